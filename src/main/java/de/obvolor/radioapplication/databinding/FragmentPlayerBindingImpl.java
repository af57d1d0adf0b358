/*
 * Binds the player layout to a PlayerViewModel, pushing its live values into the player views and
 * routing clicks back to it. The constructor resolves eleven views, passes eight of them to the
 * base class, creates five click callbacks that each carry a source id, and calls invalidateAll.
 * Eight LiveData properties each have a local id 0 to 7 and a dirty bit 0x1 to 0x80; a new view
 * model is bit 0x100 and invalidateAll is bit 0x200. executeBindings snapshots the bits, re-reads
 * and re-registers only the LiveData groups whose bits are set, then calls the ExtensionsKt and
 * PlayerView binding functions. _internalCallbackOnClick dispatches by source id to the current
 * view model.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvolor.radioapplication.R;

public class FragmentPlayerBindingImpl extends FragmentPlayerBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 9 and 10 are resolved by id; the remaining slots 0 to 8 are cast in the private
        // constructor below.
        sViewsWithIds.put(R.id.guideline1, 9);
        sViewsWithIds.put(R.id.menu, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView6 and mboundView8 have no public field in the base class but still get click
     * listeners in executeBindings.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView8;
    // listeners
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;

    public FragmentPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the bindings array length, covering slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the local field count, one for each observed LiveData with local ids 0 to 7.
        super(bindingComponent, root, 8
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (de.obvolor.radioapplication.features.player.PlayerView) bindings[1]
            );
        this.btnSleeptimer.setTag(null);
        this.btnSleeptimerTime.setTag(null);
        this.chromecastInactive.setTag(null);
        this.grabber.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mediaRouteButton.setTag(null);
        this.playerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 4);
        mCallback6 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 2);
        mCallback9 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 5);
        mCallback7 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 3);
        mCallback5 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        // Runs after the callbacks exist, because the 0x200 pass in executeBindings attaches them
        // to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every group mask used in executeBindings contains bit 0x200, so this single bit
                // refreshes all bindings and also attaches the listeners.
                mDirtyFlags = 0x200L;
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
        // 22 is the id of the layout's viewModel variable; any other id is reported as not set.
        if (22 == variableId) {
            setViewModel((de.obvolor.radioapplication.features.player.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.player.PlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 is part of every group mask except the listener block, so all LiveData is
            // re-read from the new view model.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number equals the index given to updateLiveDataRegistration for that LiveData,
        // which is how a change finds its dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetPlayableItem((androidx.lifecycle.LiveData<de.jalriro.library.player.model.PlayableItem>) object, fieldId);
            case 1 :
                return onChangeViewModelGetProgress((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeViewModelIsSleepTimeActive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelGetSleepCountDown((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelGetIcyMetadata((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelGetBuffer((androidx.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 6 :
                return onChangeViewModelCastState((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelGetPlaybackState((androidx.lifecycle.LiveData<android.support.v4.media.session.PlaybackStateCompat>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetPlayableItem(androidx.lifecycle.LiveData<de.jalriro.library.player.model.PlayableItem> ViewModelPlayableItem, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the field dirty; the seven handlers below
        // follow the same pattern with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetProgress(androidx.lifecycle.LiveData<java.lang.Long> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSleepTimeActive(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSleepTimeActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetSleepCountDown(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetSleepCountDown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetIcyMetadata(androidx.lifecycle.LiveData<java.lang.String> ViewModelIcyMetadata, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetBuffer(androidx.lifecycle.LiveData<java.lang.Long> ViewModelBuffer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCastState(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCastState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetPlaybackState(androidx.lifecycle.LiveData<android.support.v4.media.session.PlaybackStateCompat> ViewModelPlaybackState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during this pass set
            // new bits and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<de.jalriro.library.player.model.PlayableItem> viewModelPlayableItem = null;
        androidx.lifecycle.LiveData<java.lang.Long> viewModelProgress = null;
        java.lang.Long viewModelProgressGetValue = null;
        boolean viewModelIsSleepTimeActiveGetValue = false;
        androidx.lifecycle.LiveData<android.support.v4.media.session.PlaybackStateCompat> viewModelPlaybackState = null;
        int viewModelCastStateGetValue = 0;
        long androidxDatabindingViewDataBindingSafeUnboxViewModelBufferGetValue = 0;
        long viewModelPlayableItemGetValueGetDuration = 0;
        java.lang.Integer viewModelCastStateGetValueInt = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCastState = null;
        boolean viewModelCastStateGetValueNotEqualsOne = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetSleepCountDown = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelIcyMetadata = null;
        de.jalriro.library.player.model.PlayableItem viewModelPlayableItemGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Long> viewModelBuffer = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCastStateGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSleepTimeActive = null;
        java.lang.Boolean viewModelIsSleepTimeActiveGetValue1 = null;
        java.lang.String viewModelGetSleepCountDownGetValue = null;
        java.lang.Long viewModelBufferGetValue1 = null;
        java.lang.String viewModelIcyMetadataGetValue = null;
        long androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetValue = 0;
        boolean booleanResult1 = false;
        de.obvolor.radioapplication.features.player.PlayerViewModel viewModel = mViewModel;
        android.support.v4.media.session.PlaybackStateCompat viewModelPlaybackStateGetValue = null;
        boolean invRadioApplicationDatabindingAndroidxDatabindingViewDataBindingSafeUnboxIsTrue = false;

        // 0x3ff covers all ten bits, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x323 is playableItem 0x1, progress 0x2 and buffer 0x20 plus the view model and
            // invalidate bits; these three values are read together because setProgress needs all
            // of them.
            if ((dirtyFlags & 0x323L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPlayableItem()
                        viewModelPlayableItem = viewModel.getPlayableItem();
                        // read viewModel.getProgress()
                        viewModelProgress = viewModel.getProgress();
                        // read viewModel.getBuffer()
                        viewModelBuffer = viewModel.getBuffer();
                    }
                    // Registering even a null LiveData drops any observer left on a previous view
                    // model.
                    updateLiveDataRegistration(0, viewModelPlayableItem);
                    updateLiveDataRegistration(1, viewModelProgress);
                    updateLiveDataRegistration(5, viewModelBuffer);


                    if (viewModelPlayableItem != null) {
                        // read viewModel.getPlayableItem().getValue()
                        viewModelPlayableItemGetValue = viewModelPlayableItem.getValue();
                    }
                    if (viewModelProgress != null) {
                        // read viewModel.getProgress().getValue()
                        viewModelProgressGetValue = viewModelProgress.getValue();
                    }
                    if (viewModelBuffer != null) {
                        // read viewModel.getBuffer().getValue()
                        viewModelBufferGetValue1 = viewModelBuffer.getValue();
                    }


                    // Duration stays 0 without an item, and safeUnbox below turns a null progress
                    // or buffer into 0, so setProgress always receives three plain longs.
                    if (viewModelPlayableItemGetValue != null) {
                        // read viewModelPlayableItem.getValue().getDuration()
                        viewModelPlayableItemGetValueGetDuration = viewModelPlayableItemGetValue.getDuration();
                    }



                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgress.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressGetValue);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelBuffer.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelBufferGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBufferGetValue1);
            }
            // 0x304 is the sleep timer flag; booleanResult1 ends up as its negation. For example,
            // a null value unboxes to false, so setProgress gets false and setGone gets true.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSleepTimeActive()
                        viewModelIsSleepTimeActive = viewModel.isSleepTimeActive();
                    }
                    updateLiveDataRegistration(2, viewModelIsSleepTimeActive);


                    if (viewModelIsSleepTimeActive != null) {
                        // read viewModel.isSleepTimeActive().getValue()
                        viewModelIsSleepTimeActiveGetValue1 = viewModelIsSleepTimeActive.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSleepTimeActive().getValue())
                    viewModelIsSleepTimeActiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSleepTimeActiveGetValue1);


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSleepTimeActive().getValue())
                    invRadioApplicationDatabindingAndroidxDatabindingViewDataBindingSafeUnboxIsTrue = !viewModelIsSleepTimeActiveGetValue;



                    // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSleepTimeActive().getValue()))
                    booleanResult1 = androidx.databinding.ViewDataBinding.safeUnbox(invRadioApplicationDatabindingAndroidxDatabindingViewDataBindingSafeUnboxIsTrue);
            }
            // 0x308 refreshes the countdown text only, which may be null if the LiveData or its
            // value is missing.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSleepCountDown()
                        viewModelGetSleepCountDown = viewModel.getSleepCountDown();
                    }
                    updateLiveDataRegistration(3, viewModelGetSleepCountDown);


                    if (viewModelGetSleepCountDown != null) {
                        // read viewModel.getSleepCountDown().getValue()
                        viewModelGetSleepCountDownGetValue = viewModelGetSleepCountDown.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getIcyMetadata()
                        viewModelIcyMetadata = viewModel.getIcyMetadata();
                    }
                    updateLiveDataRegistration(4, viewModelIcyMetadata);


                    if (viewModelIcyMetadata != null) {
                        // read viewModel.getIcyMetadata().getValue()
                        viewModelIcyMetadataGetValue = viewModelIcyMetadata.getValue();
                    }
            }
            // A cast state of exactly 1 gives chromecastInactive false and mediaRouteButton true;
            // any other value, including null unboxed to 0, gives the reverse, so the two views
            // always get opposite flags.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCastState()
                        viewModelCastState = viewModel.getCastState();
                    }
                    updateLiveDataRegistration(6, viewModelCastState);


                    if (viewModelCastState != null) {
                        // read viewModel.getCastState().getValue()
                        viewModelCastStateGetValueInt = viewModelCastState.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getCastState().getValue())
                    viewModelCastStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCastStateGetValueInt);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getCastState().getValue()) == 1
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCastStateGetValue = viewModelCastStateGetValue == 1;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getCastState().getValue()) != 1
                    viewModelCastStateGetValueNotEqualsOne = viewModelCastStateGetValue != 1;
            }
            // 0x380 re-reads the playback state, which is passed to PlayerView.animate even when
            // null.
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPlaybackState()
                        viewModelPlaybackState = viewModel.getPlaybackState();
                    }
                    updateLiveDataRegistration(7, viewModelPlaybackState);


                    if (viewModelPlaybackState != null) {
                        // read viewModel.getPlaybackState().getValue()
                        viewModelPlaybackStateGetValue = viewModelPlaybackState.getValue();
                    }
            }
        }
        // Listeners are attached only on an invalidateAll pass; they read mViewModel at click
        // time, so a new view model needs no re-attach.
        if ((dirtyFlags & 0x200L) != 0) {

            this.btnSleeptimer.setOnClickListener(mCallback6);
            this.btnSleeptimerTime.setOnClickListener(mCallback5);
            this.grabber.setOnClickListener(mCallback8);
            this.mboundView6.setOnClickListener(mCallback7);
            this.mboundView8.setOnClickListener(mCallback9);
        }
        // Both sleep timer views use the same bit and receive opposite values computed above.
        if ((dirtyFlags & 0x304L) != 0) {

            de.obvolor.radioapplication.utils.ExtensionsKt.setProgress(this.btnSleeptimer, viewModelIsSleepTimeActiveGetValue);
            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.btnSleeptimerTime, booleanResult1);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSleeptimerTime, viewModelGetSleepCountDownGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.chromecastInactive, viewModelCastStateGetValueNotEqualsOne);
            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.mediaRouteButton, androidxDatabindingViewDataBindingSafeUnboxViewModelCastStateGetValue);
        }
        // 0x301 excludes progress and buffer, so setType runs only when the playable item, the
        // view model or invalidateAll changes.
        if ((dirtyFlags & 0x301L) != 0) {

            de.obvolor.radioapplication.features.player.PlayerView.setType(this.playerView, viewModelPlayableItemGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            de.obvolor.radioapplication.features.player.PlayerView.animate(this.playerView, viewModelPlaybackStateGetValue);
        }
        // 0x300 has no LiveData bit; the view model is handed over only when replaced or on a full
        // invalidate.
        if ((dirtyFlags & 0x300L) != 0) {

            de.obvolor.radioapplication.features.player.PlayerView.clickListener(this.playerView, viewModel);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            de.obvolor.radioapplication.features.player.PlayerView.titleAndArtist(this.playerView, viewModelIcyMetadataGetValue);
        }
        // Any one of playable item, progress or buffer changing resends all three values together.
        if ((dirtyFlags & 0x323L) != 0) {

            de.obvolor.radioapplication.features.player.PlayerView.setProgress(this.playerView, viewModelPlayableItemGetValueGetDuration, androidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetValue, androidxDatabindingViewDataBindingSafeUnboxViewModelBufferGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The field is read at click time, so clicks go to whichever view model is current and do
        // nothing while it is null.
        de.obvolor.radioapplication.features.player.PlayerViewModel viewModel = mViewModel;



        switch(sourceId) {
            // Ids 1 and 2 come from btnSleeptimerTime and btnSleeptimer, and both call
            // onSleepTimerClicked.
            case 1: {
                // viewModel.onSleepTimerClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSleepTimerClicked();
                }
                break;
            }
            case 2: {
                // viewModel.onSleepTimerClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSleepTimerClicked();
                }
                break;
            }
            // Ids 3 and 4 come from mboundView6 and the grabber, and both call onMenuClicked.
            case 3: {
                // viewModel.onMenuClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMenuClicked();
                }
                break;
            }
            case 4: {
                // viewModel.onMenuClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onMenuClicked();
                }
                break;
            }
            // Id 5 comes from mboundView8.
            case 5: {
                // viewModel.onHistoryClicked()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onHistoryClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.playableItem
        flag 1 (0x2L): viewModel.progress
        flag 2 (0x4L): viewModel.isSleepTimeActive
        flag 3 (0x8L): viewModel.sleepCountDown
        flag 4 (0x10L): viewModel.icyMetadata
        flag 5 (0x20L): viewModel.buffer
        flag 6 (0x40L): viewModel.castState
        flag 7 (0x80L): viewModel.playbackState
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): invalidateAll
    flag mapping end*/
}
