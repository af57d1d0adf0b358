/*
 * Declares the typed binding for a settings section header, with one headline view and a bindable
 * title string. The implementation class supplies setTitle, which stores the string and schedules
 * a rebind that copies it into tvHeadline. The static factories inflate or bind the
 * viewholder_settings_section_title layout, and the overloads without a component use
 * DataBindingUtil's default one.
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

public abstract class ViewholderSettingsSectionTitleBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvHeadline;
    @Bindable
    protected String mTitle;

    protected ViewholderSettingsSectionTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvHeadline
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvHeadline = tvHeadline;
    }
    /**
     * The subclass stores the title and schedules the text update. getTitle only returns the
     * stored value, which may be null.
     */
    public abstract void setTitle(@Nullable String title);
    @Nullable
    public String getTitle() {
        return mTitle;
    }
    @NonNull
    public static ViewholderSettingsSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderSettingsSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the section title layout and casts it. The cast holds because this layout's
        // binding class is this type.
        return (ViewholderSettingsSectionTitleBinding)ViewDataBinding.inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_settings_section_title, root, attachToRoot, component);
    }
    @NonNull
    public static ViewholderSettingsSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderSettingsSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Creates a detached header with no parent, so no parent layout parameters are applied.
        return (ViewholderSettingsSectionTitleBinding)ViewDataBinding.inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_settings_section_title, null, false, component);
    }
    public static ViewholderSettingsSectionTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderSettingsSectionTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view. The cast assumes it was inflated from the section title
        // layout.
        return (ViewholderSettingsSectionTitleBinding)bind(component, view, de.obvolor.radioapplication.R.layout.viewholder_settings_section_title);
    }
}
