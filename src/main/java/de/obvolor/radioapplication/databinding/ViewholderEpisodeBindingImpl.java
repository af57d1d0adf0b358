/*
 * Binds an episode, a page view model and a player to an episode row: title and subtitle come from
 * the episode, and a playing animation is visible only while the player's current playable item id
 * equals the episode uid. Setters set dirty bits and request a rebind; executeBindings takes and
 * clears them under the lock and updates only the affected views. The player's playable-item
 * LiveData is observed as local field 0, and a click on the root layout passes the current episode
 * to the view model.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Dirty bits: 0x1 playable-item LiveData, 0x2 episode, 0x4 view model, 0x8 player, 0x10 full
 * refresh.
 */
public class ViewholderEpisodeBindingImpl extends ViewholderEpisodeBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The separator has no binding expression, so it is listed by id at slot 4 so that
        // mapBindings still finds it for the separator field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.obvolor.radioapplication.R.id.separator, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * One listener with source id 1, attached to the root on a full refresh and routed to
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback28;

    public ViewholderEpisodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 headline, 2 intro, 3 animation, 4 separator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewholderEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.imagePlayings.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHeadline.setTag(null);
        this.tvIntro.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        // The full-refresh bit makes the first pass set the texts and the indicator and attach the
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 is enough because that bit is in every mask tested in
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id changes nothing and returns false.
        if (4 == variableId) {
            setEpisode((de.obvolor.domain.model.PageElement.Episode) variable);
        }
        else if (22 == variableId) {
            setViewModel((de.obvolor.radioapplication.features.pages.page.PageViewModel) variable);
        }
        else if (11 == variableId) {
            setPlayer((de.jalriro.library.player.DmhPlayer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEpisode(@Nullable de.obvolor.domain.model.PageElement.Episode Episode) {
        this.mEpisode = Episode;
        synchronized(this) {
            // 0x2 is in both 0x1b and 0x12, so the texts and the playing match are recomputed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.page.PageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // No mask includes 0x4; the view model is read only at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setPlayer(@Nullable de.jalriro.library.player.DmhPlayer Player) {
        this.mPlayer = Player;
        synchronized(this) {
            // 0x8 is only in 0x1b, so a new player recomputes just the indicator.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlayerInfoPlayableItem((androidx.lifecycle.LiveData<de.jalriro.library.player.model.PlayableItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayerInfoPlayableItem(androidx.lifecycle.LiveData<de.jalriro.library.player.model.PlayableItem> PlayerInfoPlayableItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A change of the observed LiveData sets 0x1; returning true makes the
                        // base class schedule a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step, so bits set during the pass trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.obvolor.domain.model.PageElement.Episode episode = mEpisode;
        de.obvolor.radioapplication.features.pages.page.PageViewModel viewModel = mViewModel;
        boolean playableItemIdEpisodeUid = false;
        java.lang.String episodeSubTitle = null;
        de.jalriro.library.player.DmhPlayer player = mPlayer;
        androidx.lifecycle.LiveData<de.jalriro.library.player.model.PlayableItem> playerInfoPlayableItem = null;
        de.jalriro.library.player.model.PlayableItem playerInfoPlayableItemValue = null;
        java.lang.String episodeTitle = null;
        de.jalriro.library.player.DmhPlayer.Info playerInfo = null;
        java.lang.String episodeUid = null;
        java.lang.String playerInfoPlayableItemValueId = null;

        if ((dirtyFlags & 0x1bL) != 0) {


            // The texts are read only for episode or full-refresh changes; a LiveData-only change
            // skips them.
            if ((dirtyFlags & 0x12L) != 0) {
                if (episode != null) {
                    // read episode.subTitle
                    episodeSubTitle = episode.getSubTitle();
                    // read episode.title
                    episodeTitle = episode.getTitle();
                }
            }

                if (episode != null) {
                    // read episode.uid
                    episodeUid = episode.getUid();
                }

                if (player != null) {
                    // read player.info
                    playerInfo = player.getInfo();
                }

                if (playerInfo != null) {
                    // read player.info.playableItem
                    playerInfoPlayableItem = playerInfo.getPlayableItem();
                }

                // Re-registering moves the observer to the current player's LiveData, or drops it
                // when the chain is null.
                updateLiveDataRegistration(0, playerInfoPlayableItem);


                if (playerInfoPlayableItem != null) {
                    // read player.info.playableItem.value
                    playerInfoPlayableItemValue = playerInfoPlayableItem.getValue();
                }


                if (playerInfoPlayableItemValue != null) {
                    // read player.info.playableItem.value.id
                    playerInfoPlayableItemValueId = playerInfoPlayableItemValue.getId();
                }

                // Any null along the chain leaves the match false. Example: id "x" and uid "x"
                // give true and the animation shows; a null uid gives false.
                if (playerInfoPlayableItemValueId != null) {
                    // read player.info.playableItem.value.id.equals(episode.uid)
                    playableItemIdEpisodeUid = (playerInfoPlayableItemValueId).equals(episodeUid);
                }
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // Unlike the slider card, the match is passed as is, because setVisible shows the view
            // on true.
            de.obvolor.radioapplication.utils.ExtensionsKt.setVisible(this.imagePlayings, playableItemIdEpisodeUid);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback28);
        }
        // Example: after setEpisode alone, dirtyFlags is 0x2, so this block runs along with the
        // indicator block, while the listener block, which needs 0x10, is skipped.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeadline, episodeTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, episodeSubTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // episode
        de.obvolor.domain.model.PageElement.Episode episode = mEpisode;
        // viewModel
        de.obvolor.radioapplication.features.pages.page.PageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model and the episode are read when the click happens; without a view model the
        // click does nothing, and a null episode is passed on.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemClicked(episode);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

}
