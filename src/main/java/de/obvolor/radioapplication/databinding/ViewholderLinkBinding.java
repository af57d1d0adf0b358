/*
 * Declares the binding for the viewholder_link layout: one action button plus four bindable
 * values, namely the button link element, its color tint, the button text and the page view model.
 * Getters read the protected backing fields, and the abstract setters are left to an
 * implementation that flags changes for rebinding. The static inflate and bind factories create or
 * attach a binding for R.layout.viewholder_link.
 */
package de.obvolor.radioapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.obvolor.domain.model.PageElement;
import de.obvolor.radioapplication.R;

public abstract class ViewholderLinkBinding extends ViewDataBinding {

    /**
     * The button that shows the text, takes the tint and receives clicks.
     */
    @NonNull
    public final AppCompatButton btnAction;

    /**
     * Backing fields are protected so the implementation can write them in its setters; each is
     * null until set.
     */
    @Bindable
    protected PageElement.ButtonLinK mElement;

    @Bindable
    protected PageElement.ColorTint mColorTint;

    @Bindable
    protected String mText;

    @Bindable
    protected de.obvolor.radioapplication.features.pages.page.PageViewModel mViewModel;

    protected ViewholderLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppCompatButton btnAction) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction = btnAction;
    }

    /**
     * Implemented by a subclass that also marks the value dirty and requests a rebind.
     */
    public abstract void setElement(@Nullable PageElement.ButtonLinK element);

    @Nullable
    public PageElement.ButtonLinK getElement() {
        return mElement;
    }

    public abstract void setColorTint(@Nullable PageElement.ColorTint colorTint);

    @Nullable
    public PageElement.ColorTint getColorTint() {
        return mColorTint;
    }

    public abstract void setText(@Nullable String text);

    @Nullable
    public String getText() {
        return mText;
    }

    public abstract void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.page.PageViewModel ViewModel);

    @Nullable
    public de.obvolor.radioapplication.features.pages.page.PageViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewholderLinkBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewholderLinkBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewholderLinkBinding>inflateInternal(inflater, R.layout.viewholder_link, root,
                attachToRoot, component);
    }

    @NonNull
    public static ViewholderLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewholderLinkBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller adds the returned root to a
        // hierarchy.
        return ViewDataBinding.<ViewholderLinkBinding>inflateInternal(inflater, R.layout.viewholder_link,
                null, false, component);
    }

    public static ViewholderLinkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderLinkBinding bind(@NonNull View view,
                                                      @Nullable Object component) {
        // Looks up the binding for an existing view by the link layout's id and casts it to this
        // type.
        return (ViewholderLinkBinding)bind(component, view, R.layout.viewholder_link);
    }
}
