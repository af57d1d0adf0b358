/*
 * Declares the binding for the viewholder_news_option_switch layout: a switch plus title and
 * subtitle text views, with a news center option switch model and a news options view model as
 * bindable values. Getters return the protected backing fields, and the setters are abstract. The
 * inflate overloads create the layout from R.layout.viewholder_news_option_switch, and bind
 * attaches to a view that already holds it.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.obvolor.domain.model.NewsCenterOptionSwitch;
import de.obvolor.radioapplication.R;

public abstract class ViewholderNewsOptionSwitchBinding extends ViewDataBinding {

    /**
     * View handles are final and non-null, assigned once in the constructor.
     */
    @NonNull
    public final SwitchMaterial switch1;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Both bindable values start null and are read back through the getters below.
     */
    @Bindable
    protected NewsCenterOptionSwitch mSettingsSwitch;

    @Bindable
    protected de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsViewModel mViewModel;

    /**
     * Passes the local field count to ViewDataBinding and stores the three view handles in the
     * order switch, subtitle, title.
     */
    protected ViewholderNewsOptionSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  SwitchMaterial switch1, TextView tvSubtitle, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switch1 = switch1;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract, so setting the model goes through a subclass rather than writing the field
     * directly.
     */
    public abstract void setSettingsSwitch(@Nullable NewsCenterOptionSwitch settingsSwitch);

    @Nullable
    public NewsCenterOptionSwitch getSettingsSwitch() {
        return mSettingsSwitch;
    }

    public abstract void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsViewModel ViewModel);

    @Nullable
    public de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewholderNewsOptionSwitchBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, delegating to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewholderNewsOptionSwitchBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewholderNewsOptionSwitchBinding>inflateInternal(inflater, R.layout.viewholder_news_option_switch, root,
                attachToRoot, component);
    }

    @NonNull
    public static ViewholderNewsOptionSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewholderNewsOptionSwitchBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // The root is inflated with no parent and is not attached, so the caller adds it to a
        // hierarchy.
        return ViewDataBinding.<ViewholderNewsOptionSwitchBinding>inflateInternal(inflater, R.layout.viewholder_news_option_switch,
                null, false, component);
    }

    public static ViewholderNewsOptionSwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderNewsOptionSwitchBinding bind(@NonNull View view,
                                                      @Nullable Object component) {
        // Looks up the binding for an existing view by the layout id and casts the result to this
        // type.
        return (ViewholderNewsOptionSwitchBinding)bind(component, view, R.layout.viewholder_news_option_switch);
    }
}
