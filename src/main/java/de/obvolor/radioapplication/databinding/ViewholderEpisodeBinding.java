/*
 * Declares the views and bindable variables of the viewholder_episode row: an episode, a page view
 * model and a player, plus the playing animation, a separator and two text views. The setters are
 * abstract and the Impl class implements them; the getters return whatever was last set. The
 * inflate and bind overloads without a component delegate to the deprecated ones with
 * DataBindingUtil.getDefaultComponent(), which create or attach the binding through the
 * ViewDataBinding helpers for this layout id.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ViewholderEpisodeBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The view fields are final and are set once from the views that the Impl class finds when it
     * maps the layout.
     */
    public final com.airbnb.lottie.LottieAnimationView imagePlayings;
    public final android.view.View separator;
    public final android.widget.TextView tvHeadline;
    public final android.widget.TextView tvIntro;
    /**
     * The three variables are protected so the Impl class can read them directly in
     * executeBindings and in click handling; all three may be null.
     */
    @Bindable
    protected de.obvolor.domain.model.PageElement.Episode mEpisode;
    @Bindable
    protected de.obvolor.radioapplication.features.pages.page.PageViewModel mViewModel;
    @Bindable
    protected de.jalriro.library.player.DmhPlayer mPlayer;
    /**
     * _localFieldCount is the number of observable fields the binding watches; the Impl class
     * passes 1 for the player's playable-item LiveData.
     */
    protected ViewholderEpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView imagePlayings
        , android.view.View separator
        , android.widget.TextView tvHeadline
        , android.widget.TextView tvIntro
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imagePlayings = imagePlayings;
        this.separator = separator;
        this.tvHeadline = tvHeadline;
        this.tvIntro = tvIntro;
    }
    /**
     * Setting the episode refreshes the texts and the playing match; the Impl class records this
     * in its dirty bits.
     */
    public abstract void setEpisode(@Nullable de.obvolor.domain.model.PageElement.Episode Episode);
    @Nullable
    public de.obvolor.domain.model.PageElement.Episode getEpisode() {
        return mEpisode;
    }
    public abstract void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.page.PageViewModel ViewModel);
    @Nullable
    public de.obvolor.radioapplication.features.pages.page.PageViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setPlayer(@Nullable de.jalriro.library.player.DmhPlayer Player);
    @Nullable
    public de.jalriro.library.player.DmhPlayer getPlayer() {
        return mPlayer;
    }

    @NonNull
    public static ViewholderEpisodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderEpisodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates viewholder_episode and returns the binding created for it, cast to this type.
        return androidx.databinding.ViewDataBinding.<ViewholderEpisodeBinding>inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_episode, root, attachToRoot, component);
    }
    @NonNull
    public static ViewholderEpisodeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderEpisodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the row is inflated on its own and is not attached to any view
        // group.
        return androidx.databinding.ViewDataBinding.<ViewholderEpisodeBinding>inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_episode, null, false, component);
    }
    @NonNull
    public static ViewholderEpisodeBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderEpisodeBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast expects the view to come from viewholder_episode, the layout id passed here.
        return (ViewholderEpisodeBinding)bind(component, view, de.obvolor.radioapplication.R.layout.viewholder_episode);
    }
}
