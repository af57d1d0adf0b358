/*
 * Declares the viewholder_history row binding: a media item and a history view model as bindable
 * variables, with a guideline, a playing animation, an image and two text views. The setters are
 * abstract and implemented elsewhere, while the getters return the last values set. The inflate
 * and bind overloads without a component use DataBindingUtil.getDefaultComponent() and delegate to
 * the deprecated overloads, which call the ViewDataBinding helpers with this layout id.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ViewholderHistoryBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The guideline is exposed as a field even though no variable feeds it.
     */
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final com.airbnb.lottie.LottieAnimationView imagePlayings;
    public final android.widget.ImageView imageRectangle;
    public final android.widget.TextView tvHeadline;
    public final android.widget.TextView tvIntro;
    /**
     * Unlike the episode and slider bindings, there is no player variable here, and the view model
     * type is HistoryViewModel rather than PageViewModel.
     */
    @Bindable
    protected de.obvolor.domain.model.PageElement.Media mMedia;
    @Bindable
    protected de.obvolor.radioapplication.features.pages.history.HistoryViewModel mViewModel;
    protected ViewholderHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , com.airbnb.lottie.LottieAnimationView imagePlayings
        , android.widget.ImageView imageRectangle
        , android.widget.TextView tvHeadline
        , android.widget.TextView tvIntro
    ) {
        // The subclass chooses _localFieldCount, the number of observable fields it watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.imagePlayings = imagePlayings;
        this.imageRectangle = imageRectangle;
        this.tvHeadline = tvHeadline;
        this.tvIntro = tvIntro;
    }
    public abstract void setMedia(@Nullable de.obvolor.domain.model.PageElement.Media Media);
    @Nullable
    public de.obvolor.domain.model.PageElement.Media getMedia() {
        return mMedia;
    }
    public abstract void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.history.HistoryViewModel ViewModel);
    @Nullable
    public de.obvolor.radioapplication.features.pages.history.HistoryViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewholderHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ViewholderHistoryBinding>inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_history, root, attachToRoot, component);
    }
    @NonNull
    public static ViewholderHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent, so the row is not attached to any view group.
        return androidx.databinding.ViewDataBinding.<ViewholderHistoryBinding>inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_history, null, false, component);
    }
    @NonNull
    public static ViewholderHistoryBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderHistoryBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from viewholder_history; the cast
        // expects that layout.
        return (ViewholderHistoryBinding)bind(component, view, de.obvolor.radioapplication.R.layout.viewholder_history);
    }
}
