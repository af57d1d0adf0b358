/*
 * Declares the typed view references and the bindable view model for the fragment_player layout,
 * plus static factories that inflate or bind that layout. The overloads without a component pass
 * DataBindingUtil's default component to their deprecated counterparts. Those call
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_player and cast the result to
 * this type. A subclass fills the final fields through the protected constructor and implements
 * setViewModel.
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

import de.obvolor.radioapplication.R;

public abstract class FragmentPlayerBinding extends ViewDataBinding {

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView btnSleeptimer;

    @NonNull
    public final android.widget.TextView btnSleeptimerTime;

    @NonNull
    public final android.widget.ImageView chromecastInactive;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView grabber;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline1;

    @NonNull
    public final androidx.mediarouter.app.MediaRouteButton mediaRouteButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView menu;

    /**
     * Written by the subclass's setViewModel and read back by getViewModel; it may be null.
     */
    @Bindable
    protected de.obvolor.radioapplication.features.player.PlayerViewModel mViewModel;
    @NonNull
    public final de.obvolor.radioapplication.features.player.PlayerView playerView;
    /**
     * _localFieldCount tells the base class how many observable fields the subclass will register;
     * the remaining arguments are the already resolved views.
     */
    protected FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, com.airbnb.lottie.LottieAnimationView btnSleeptimer, android.widget.TextView btnSleeptimerTime, android.widget.ImageView chromecastInactive, com.airbnb.lottie.LottieAnimationView grabber, androidx.constraintlayout.widget.Guideline guideline1, androidx.mediarouter.app.MediaRouteButton mediaRouteButton, androidx.appcompat.widget.AppCompatTextView menu, de.obvolor.radioapplication.features.player.PlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSleeptimer = btnSleeptimer;
        this.btnSleeptimerTime = btnSleeptimerTime;
        this.chromecastInactive = chromecastInactive;
        this.grabber = grabber;
        this.guideline1 = guideline1;
        this.mediaRouteButton = mediaRouteButton;
        this.menu = menu;
        this.playerView = playerView;
    }
    /**
     * Implementations store the value in mViewModel and schedule a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable de.obvolor.radioapplication.features.player.PlayerViewModel viewModel);

    @Nullable
    public de.obvolor.radioapplication.features.player.PlayerViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot decides whether the inflated tree is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, null, false, component);
    }
    @NonNull
    public static FragmentPlayerBinding bind(@NonNull View view) {
        // Binds an already inflated fragment_player view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPlayerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_player; the layout id is passed so
        // the runtime can choose the matching binding class.
        return (FragmentPlayerBinding)bind(component, view, R.layout.fragment_player);
    }
}
