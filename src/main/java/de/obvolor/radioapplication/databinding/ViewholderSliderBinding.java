/*
 * Declares the typed binding for a slider block, with a horizontal list view, a headline, an intro
 * and three bindable inputs: the slider element, the page view model and a player. The
 * implementation decides which views to refresh from the inputs that changed. The static factories
 * inflate or bind the viewholder_slider layout, and the overloads without a component use the
 * default one. Callers set the three variables and let the binding push them to the views.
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

public abstract class ViewholderSliderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView sliderRecyclerview;
    @NonNull
    public final android.widget.TextView tvHeadline;
    @NonNull
    public final android.widget.TextView tvIntro;
    /**
     * Holds the title, subtitle, shape type and media list that the implementation reads.
     */
    @Bindable
    protected de.obvolor.domain.model.PageElement.Slider mSlider;
    @Bindable
    protected de.obvolor.radioapplication.features.pages.page.PageViewModel mViewModel;
    /**
     * Passed through to the slider item setup together with the view model, so that the list's
     * items can use the player.
     */
    @Bindable
    protected de.jalriro.library.player.DmhPlayer mPlayer;

    protected ViewholderSliderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView sliderRecyclerview
        , android.widget.TextView tvHeadline
        , android.widget.TextView tvIntro
    ) {
        // The three views are resolved before this constructor runs. The local field count tells
        // the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.sliderRecyclerview = sliderRecyclerview;
        this.tvHeadline = tvHeadline;
        this.tvIntro = tvIntro;
    }
    public abstract void setSlider(@Nullable de.obvolor.domain.model.PageElement.Slider slider);
    @Nullable
    public de.obvolor.domain.model.PageElement.Slider getSlider() {
        return mSlider;
    }
    public abstract void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.page.PageViewModel viewModel);
    @Nullable
    public de.obvolor.radioapplication.features.pages.page.PageViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Each of the three setters marks its own dirty bit in the implementation, so changing only
     * the player does not rewrite the text views.
     */
    public abstract void setPlayer(@Nullable de.jalriro.library.player.DmhPlayer player);
    @Nullable
    public de.jalriro.library.player.DmhPlayer getPlayer() {
        return mPlayer;
    }
    @NonNull
    public static ViewholderSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the slider is added to root. root also supplies the layout
        // parameters.
        return (ViewholderSliderBinding)ViewDataBinding.inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_slider, root, attachToRoot, component);
    }
    @NonNull
    public static ViewholderSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Produces a detached slider with no parent layout parameters.
        return (ViewholderSliderBinding)ViewDataBinding.inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_slider, null, false, component);
    }
    public static ViewholderSliderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderSliderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from viewholder_slider.
        return (ViewholderSliderBinding)bind(component, view, de.obvolor.radioapplication.R.layout.viewholder_slider);
    }
}
