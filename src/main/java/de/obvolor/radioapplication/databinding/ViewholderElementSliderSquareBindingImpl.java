/*
 * Binds one media item, a page view model and a player to a square slider card. The card's title,
 * subtitle and image come from the media, and a playing animation shows only while the player's
 * current playable item id equals the media uid. Each setter ORs a bit into mDirtyFlags and
 * requests a rebind; executeBindings later takes and clears those bits under the object's lock and
 * updates only the views whose inputs changed. The player's playable-item LiveData is observed as
 * local field 0, so when it changes the indicator is recomputed. A click on the root layout passes
 * the current media to the view model.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Dirty bits used below: 0x1 playable-item LiveData, 0x2 media, 0x4 view model, 0x8 player, 0x10
 * full refresh.
 */
public class ViewholderElementSliderSquareBindingImpl extends ViewholderElementSliderSquareBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created once in the constructor with source id 1, so every root click reaches
     * _internalCallbackOnClick; it is attached only on a full refresh.
     */
    private final android.view.View.OnClickListener mCallback11;

    public ViewholderElementSliderSquareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots from the tagged views: 0 root layout, 1 image, 2 headline, 3
        // intro, 4 animation; the constructor below casts them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewholderElementSliderSquareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the playable-item LiveData,
        // registered as id 0.
        super(bindingComponent, root, 1
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The tags that mapBindings used to find these views are cleared once the views are held
        // in fields.
        this.imagePlayings.setTag(null);
        this.imageRectangle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHeadline.setTag(null);
        this.tvIntro.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit so the first pass fills every view and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, but nothing is lost because 0x10 lies in every
                // mask that executeBindings tests.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for the next executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps a variable id to its typed setter; for an unknown id nothing changes and false
        // tells the caller the variable does not belong to this layout.
        if (7 == variableId) {
            setMedia((de.obvolor.domain.model.PageElement.Media) variable);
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
    public void setMedia(@Nullable de.obvolor.domain.model.PageElement.Media Media) {
        this.mMedia = Media;
        synchronized(this) {
            // 0x2 lies in both the 0x1b and 0x12 masks, so a new media item refreshes the texts,
            // the image and the playing indicator.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.page.PageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in no mask in executeBindings because the view model is read only when a
            // click happens, so no view needs updating.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setPlayer(@Nullable de.jalriro.library.player.DmhPlayer Player) {
        this.mPlayer = Player;
        synchronized(this) {
            // 0x8 lies in 0x1b but not in 0x12, so a new player recomputes only the playing
            // indicator.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData that executeBindings registers through
        // updateLiveDataRegistration(0, ...); no other field is observed.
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
                        // Returning true makes the base class schedule a rebind for bit 0x1.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking the bits and zeroing them in one locked step means a setter that runs during this
        // pass sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.obvolor.domain.model.PageElement.Media media = mMedia;
        de.obvolor.radioapplication.features.pages.page.PageViewModel viewModel = mViewModel;
        java.lang.String mediaTitle = null;
        boolean playableItemIdMediaUidInverse = false;
        java.lang.String mediaUid = null;
        de.jalriro.library.player.DmhPlayer player = mPlayer;
        androidx.lifecycle.LiveData<de.jalriro.library.player.model.PlayableItem> playerInfoPlayableItem = null;
        de.jalriro.library.player.model.PlayableItem playerInfoPlayableItemValue = null;
        de.jalriro.library.player.DmhPlayer.Info playerInfo = null;
        boolean playableItemIdMediaUid = false;
        boolean mediaTitleEmpty = false;
        java.lang.String mediaSubTitle = null;
        boolean mediaSubTitleEmpty = false;
        java.lang.String mediaImage = null;
        java.lang.String playableItemId = null;

        // Example: after only setPlayer, dirtyFlags is 0x8; 0x8 & 0x1b is nonzero but 0x8 & 0x12
        // is zero, so the indicator is recomputed while the texts and image stay as they are.
        if ((dirtyFlags & 0x1bL) != 0) {

                if (media != null) {
                    // read media.uid
                    mediaUid = media.getUid();
                }

                if (player != null) {
                    // read player.info
                    playerInfo = player.getInfo();
                }

                if (playerInfo != null) {
                    // read player.info.playableItem
                    playerInfoPlayableItem = playerInfo.getPlayableItem();
                }

                // The registration is redone every time, so a new player moves the observer to its
                // LiveData, and a null chain removes the observer.
                updateLiveDataRegistration(0, playerInfoPlayableItem);


                if (playerInfoPlayableItem != null) {
                    // read player.info.playableItem.value
                    playerInfoPlayableItemValue = playerInfoPlayableItem.getValue();
                }


                if (playerInfoPlayableItemValue != null) {
                    // read player.info.playableItem.value.id
                    playableItemId = playerInfoPlayableItemValue.getId();
                }

                // A null id, null value or null LiveData leaves the match false. Example: id "a"
                // with uid "a" gives true, so the inverse is false and the animation is visible; a
                // null uid never matches.
                if (playableItemId != null) {
                    // read player.info.playableItem.value.id.equals(media.uid)
                    playableItemIdMediaUid = playableItemId.equals(mediaUid);
                }
                    // read !player.info.playableItem.value.id.equals(media.uid)
                    playableItemIdMediaUidInverse = !(playableItemIdMediaUid);

            // Nested under 0x1b because its bits 0x2 and 0x10 are a subset of that mask.
            // TextUtils.isEmpty is true for null or "", so a missing title or subtitle hides its
            // view.
            if ((dirtyFlags & 0x12L) != 0) {

                if (media != null) {
                    // read media.image
                    mediaImage = media.getImage();
                    // read media.title
                    mediaTitle = media.getTitle();
                    // read media.subTitle
                    mediaSubTitle = media.getSubTitle();
                }


                // read TextUtils.isEmpty(media.title)
                mediaTitleEmpty = android.text.TextUtils.isEmpty(mediaTitle);
                // read TextUtils.isEmpty(media.subTitle)
                mediaSubTitleEmpty = android.text.TextUtils.isEmpty(mediaSubTitle);
            }
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // The inverse is passed because setGone hides the view on true, which leaves the
            // animation visible only on a match.
            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.imagePlayings, playableItemIdMediaUidInverse);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The fallback_1x1 drawable is passed along with the image URL, which may be null when
            // no media is set.
            de.obvolor.radioapplication.utils.ExtensionsKt.setRoundImageFromUrl(this.imageRectangle, mediaImage, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.imageRectangle.getContext(), de.obvolor.radioapplication.R.drawable.fallback_1x1));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeadline, mediaTitle);
            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.tvHeadline, mediaTitleEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, mediaSubTitle);
            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.tvIntro, mediaSubTitleEmpty);
        }
        // The listener never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback11);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        de.obvolor.radioapplication.features.pages.page.PageViewModel viewModel = mViewModel;
        // media
        de.obvolor.domain.model.PageElement.Media media = mMedia;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model and the media are copied into locals when the click happens. Without a
        // view model the click is ignored; a null media item is still passed on.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemClicked(media);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

}
