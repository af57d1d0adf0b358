/*
 * Declares the typed binding for the settings option row, with public view fields, bindable fields
 * for the option and the view model, and static factories. The subclass implements the abstract
 * setters. The factories inflate or bind the viewholder_settings_option layout and cast the result
 * to this type. Overloads without a component use DataBindingUtil's default component. Callers
 * therefore get a binding whose views are already resolved and only need to set the two variables.
 */
package de.obvolor.radioapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract so that callers depend on the typed fields and setters, while dirty tracking and the
 * view updates live in the implementation.
 */
public abstract class ViewholderSettingsOptionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView switch1;
    @NonNull
    public final android.widget.TextView tvSubtitle;
    @NonNull
    public final android.widget.TextView tvTitle;
    @Bindable
    protected de.obvolor.domain.model.SettingsElement.SettingsOption mSettingOption;
    @Bindable
    protected de.obvolor.radioapplication.features.pages.settings.SettingsViewModel mViewModel;

    protected ViewholderSettingsOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView switch1
        , android.widget.TextView tvSubtitle
        , android.widget.TextView tvTitle
    ) {
        // The views are resolved before this constructor runs and are handed in ready to use. The
        // local field count tells the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.switch1 = switch1;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }
    /**
     * The implementation stores the value, marks it dirty and schedules a rebind; the getter below
     * only reads the stored field.
     */
    public abstract void setSettingOption(@Nullable de.obvolor.domain.model.SettingsElement.SettingsOption settingOption);
    @Nullable
    public de.obvolor.domain.model.SettingsElement.SettingsOption getSettingOption() {
        return mSettingOption;
    }
    public abstract void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.settings.SettingsViewModel viewModel);
    @Nullable
    public de.obvolor.radioapplication.features.pages.settings.SettingsViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ViewholderSettingsOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component so that all inflation goes through inflateInternal
        // with this layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderSettingsOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root. Either way, root supplies the layout
        // parameters.
        return (ViewholderSettingsOptionBinding)ViewDataBinding.inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_settings_option, root, attachToRoot, component);
    }
    @NonNull
    public static ViewholderSettingsOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderSettingsOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent, so the view is created detached and without parent layout parameters.
        return (ViewholderSettingsOptionBinding)ViewDataBinding.inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_settings_option, null, false, component);
    }
    public static ViewholderSettingsOptionBinding bind(@NonNull View view) {
        // For a view that is already inflated. The cast assumes the view comes from
        // viewholder_settings_option.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderSettingsOptionBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewholderSettingsOptionBinding)bind(component, view, de.obvolor.radioapplication.R.layout.viewholder_settings_option);
    }
}
