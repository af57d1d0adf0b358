/*
 * Binds one history list row: a media item's image, title and subtitle, a playing indicator driven
 * by the view model's isPlaying LiveData for that item's uid, and a row click that calls
 * onItemClicked. Setters and the LiveData observer only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and refreshes only the
 * views whose mask matches. The constructor maps the views and creates the click callback before
 * invalidateAll, because that first pass is what attaches the listener.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvolor.radioapplication.R;

public class ViewholderHistoryBindingImpl extends ViewholderHistoryBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The guideline has an id but no binding tag, so it is mapped by id into slot 5; this
        // matches the count of 6 passed to mapBindings and the cast of bindings[5] below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click callback with source id 1; its clicks arrive in _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback14;

    public ViewholderHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewholderHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the isPlaying LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.imagePlayings.setTag(null);
        this.imageRectangle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHeadline.setTag(null);
        this.tvIntro.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        // Runs last so the first pass sees the listener built above. Bit 0x8 makes every block in
        // executeBindings run, including setOnClickListener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every mask includes 0x8, so one full pass also covers
                // any pending media, view model or LiveData change.
                mDirtyFlags = 0x8L;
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
        // Id 7 routes to setMedia and 22 to setViewModel; any other id returns false to tell the
        // caller the variable is not part of this layout.
        if (7 == variableId) {
            setMedia((de.obvolor.domain.model.PageElement.Media) variable);
        }
        else if (22 == variableId) {
            setViewModel((de.obvolor.radioapplication.features.pages.history.HistoryViewModel) variable);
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
            // Bit 0x2 meets both the 0xf and 0xa masks. A new media therefore refreshes the image
            // and texts, re-queries isPlaying for the new uid and updates the indicator.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.history.HistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 meets only the 0xf mask: a new view model re-queries isPlaying and updates
            // visibility but leaves the image and texts alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the LiveData registered by updateLiveDataRegistration(0, ...); any
                // other slot returns false.
                return onChangeViewModelIsPlayingMediaUid((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPlayingMediaUid(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsPlayingMediaUid, int fieldId) {
        // Only fieldId 0 marks the row dirty with 0x1. That bit meets only the 0xf mask, so a
        // playing-state change touches nothing but the indicator.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear the flags under the lock, so changes arriving while binding set fresh
        // bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsPlayingFalse = false;
        java.lang.Boolean viewModelIsPlayingValue = null;
        de.obvolor.domain.model.PageElement.Media media = mMedia;
        de.obvolor.radioapplication.features.pages.history.HistoryViewModel viewModel = mViewModel;
        java.lang.String mediaUid = null;
        java.lang.String mediaImage = null;
        java.lang.String mediaSubTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPlaying = null;
        java.lang.String mediaTitle = null;

        if ((dirtyFlags & 0xfL) != 0) {
                if (media != null) {
                    // read media.uid
                    mediaUid = media.getUid();
                }
                // If the view model is null, viewModelIsPlaying stays null and null is what gets
                // registered in slot 0.
                if (viewModel != null) {
                    // read viewModel.isPlaying(mediaUid)
                    viewModelIsPlaying = viewModel.isPlaying(mediaUid);
                }

                // read updateLiveDataRegistration(0, ViewModel.isPlaying(Media.uid))
                updateLiveDataRegistration(0, viewModelIsPlaying);


                // safeUnbox maps a null Boolean to false, so a missing LiveData or an empty value
                // counts as not playing. For example, a null value gives viewModelIsPlayingFalse =
                // true.
                if (viewModelIsPlaying != null) {
                    // read ViewModel.isPlaying(Media.uid).getValue()
                    viewModelIsPlayingValue = viewModelIsPlaying.getValue();
                }


                // read ViewModel.isPlaying(Media.uid).getValue() == false
                viewModelIsPlayingFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlayingValue) == false;
        }
        if ((dirtyFlags & 0xaL) != 0) {



                // Media fields are read only when the media bit or the full bit is set. A null
                // media leaves image, title and subtitle null, and those nulls are still pushed to
                // the views.
                if (media != null) {
                    // read Media.image
                    mediaImage = media.getImage();
                    // read Media.title
                    mediaTitle = media.getTitle();
                    // read Media.subTitle
                    mediaSubTitle = media.getSubTitle();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Passes true to setGone whenever the item is not playing, for example when the value
            // is false or null.
            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.imagePlayings, viewModelIsPlayingFalse);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // fallback_1x1 is loaded from the image view's own context and handed to
            // setRoundImageFromUrl along with the possibly null URL.
            de.obvolor.radioapplication.utils.ExtensionsKt.setRoundImageFromUrl(this.imageRectangle, mediaImage, androidx.appcompat.content.res.AppCompatResources.getDrawable(imageRectangle.getContext(), R.drawable.fallback_1x1));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeadline, mediaTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, mediaSubTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener never changes, so it is set only on a full invalidate, such as the one
            // in the constructor.
            this.mboundView0.setOnClickListener(mCallback14);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Media
        de.obvolor.domain.model.PageElement.Media Media = mMedia;
        // ViewModel
        de.obvolor.radioapplication.features.pages.history.HistoryViewModel ViewModel = mViewModel;
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;



        // Fields are read at click time, so the click uses the most recently bound media and view
        // model. With no view model the click does nothing, while a null media is still passed on.
        // sourceId is not checked because only callback 1 exists.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {


            ViewModel.onItemClicked(Media);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.isPlaying(Media.uid)
        flag 1 (0x2L): Media
        flag 2 (0x4L): ViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
