/*
 * Holds the single description TextView and the text variable of an onboarding description row,
 * with static helpers that inflate viewholder_onboarding_desc or bind an existing view of it.
 * setText is abstract, so a subclass must store the value and update description; getText only
 * returns the stored field. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overload that takes one.
 */
package de.obvolor.radioapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ViewholderOnboardingDescBinding extends ViewDataBinding {

    /**
     * The only view reference exposed by this binding.
     */
    @NonNull
    public final TextView description;

    /**
     * Last value handed to setText; null until set.
     */
    @Bindable
    protected String mText;

    /**
     * _localFieldCount is the number of observable fields tracked by the subclass, passed on to
     * ViewDataBinding.
     */
    protected ViewholderOnboardingDescBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView description) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
    }

    public abstract void setText(@Nullable String text);
    @Nullable
    public String getText() {
        return mText;
    }

    @NonNull
    public static ViewholderOnboardingDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so callers that never set one can still inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.viewholder_onboarding_desc, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ViewholderOnboardingDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false and a non-null root, the root only supplies layout parameters
        // and the view is not added to it.
        return ViewDataBinding.<ViewholderOnboardingDescBinding>inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_onboarding_desc, root, attachToRoot, component);
    }

    @NonNull
    public static ViewholderOnboardingDescBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.viewholder_onboarding_desc, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ViewholderOnboardingDescBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is neither attached nor given parent layout parameters.
        return ViewDataBinding.<ViewholderOnboardingDescBinding>inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_onboarding_desc, null, false, component);
    }

    @NonNull
    public static ViewholderOnboardingDescBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; the default component is passed along.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ViewholderOnboardingDescBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the binding lookup which binding class to create; the result is cast
        // to this type.
        return (ViewholderOnboardingDescBinding)bind(component, view, de.obvolor.radioapplication.R.layout.viewholder_onboarding_desc);
    }
}
