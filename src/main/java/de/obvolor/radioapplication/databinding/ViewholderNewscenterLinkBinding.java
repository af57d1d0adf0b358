/*
 * Declares the view references and bindable variables of a news center link row, plus static
 * helpers that inflate the viewholder_newscenter_link layout or bind an existing view of it. The
 * setters are abstract: a subclass stores each value and updates the views, while the getters here
 * only return the stored fields. Every inflate or bind overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one.
 */
package de.obvolor.radioapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public abstract class ViewholderNewscenterLinkBinding extends ViewDataBinding {

    /**
     * A child of the layout, separate from the root view; the root itself has no public field.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ImageView indicatorActive;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvHeadline;
    @NonNull
    public final TextView tvIntro;

    @Bindable
    protected String mTitle;
    @Bindable
    protected String mSubtitle;
    @Bindable
    protected String mDate;
    @Bindable
    protected de.obvolor.domain.model.NewsCenterNotificationLink mNewsCenterNotificationLink;
    /**
     * Held as LiveData, so a later change to its value can reach the views without the setter
     * being called again; the other variables change only through their setters.
     */
    @Bindable
    protected LiveData<Boolean> mHasBeenVisited;
    @Bindable
    protected de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks, passed on to
     * ViewDataBinding.
     */
    protected ViewholderNewscenterLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout constraintLayout, ImageView indicatorActive, TextView tvDate,
        TextView tvHeadline, TextView tvIntro) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.indicatorActive = indicatorActive;
        this.tvDate = tvDate;
        this.tvHeadline = tvHeadline;
        this.tvIntro = tvIntro;
    }

    public abstract void setTitle(@Nullable String title);
    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public abstract void setSubtitle(@Nullable String subtitle);
    @Nullable
    public String getSubtitle() {
        return mSubtitle;
    }

    public abstract void setDate(@Nullable String date);
    @Nullable
    public String getDate() {
        return mDate;
    }

    public abstract void setNewsCenterNotificationLink(@Nullable de.obvolor.domain.model.NewsCenterNotificationLink newsCenterNotificationLink);
    @Nullable
    public de.obvolor.domain.model.NewsCenterNotificationLink getNewsCenterNotificationLink() {
        return mNewsCenterNotificationLink;
    }

    /**
     * Passing null is allowed; the subclass then shows the row as not visited, because a missing
     * value unboxes to false.
     */
    public abstract void setHasBeenVisited(@Nullable LiveData<Boolean> hasBeenVisited);
    @Nullable
    public LiveData<Boolean> getHasBeenVisited() {
        return mHasBeenVisited;
    }

    public abstract void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel viewModel);
    @Nullable
    public de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewholderNewscenterLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so callers that never set one can still inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.viewholder_newscenter_link, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ViewholderNewscenterLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false and a non-null root, the root only supplies layout parameters
        // and the new view is not added to it.
        return ViewDataBinding.<ViewholderNewscenterLinkBinding>inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_newscenter_link, root, attachToRoot, component);
    }

    @NonNull
    public static ViewholderNewscenterLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.viewholder_newscenter_link, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ViewholderNewscenterLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is neither attached nor given layout parameters from a
        // parent.
        return ViewDataBinding.<ViewholderNewscenterLinkBinding>inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_newscenter_link, null, false, component);
    }

    @NonNull
    public static ViewholderNewscenterLinkBinding bind(@NonNull View view) {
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
    public static ViewholderNewscenterLinkBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the binding lookup which binding class to create for the view; the
        // result is cast to this type.
        return (ViewholderNewscenterLinkBinding)bind(component, view, de.obvolor.radioapplication.R.layout.viewholder_newscenter_link);
    }
}
