/*
 * Keeps the advertisement screen's image, title, subheader and action button in step with LiveData
 * exposed by an AdvertisementViewModel, and forwards button clicks to that model. setViewModel and
 * every LiveData change set bits in mDirtyFlags under the object lock. executeBindings later takes
 * and clears those bits. It re-reads and re-registers only the LiveData their masks cover, then
 * writes only the affected views. Six observation slots feed onFieldChange, which turns a slot
 * number into its dirty bit.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.jalriro.android.rtl890.R;

public class FragmentAdvertisementBindingImpl extends FragmentAdvertisementBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the toolbar is located by id, at slot 5; it has no binding expressions.
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The action button is not exposed by the base class; its text, visibility and click listener
     * are all set in this class.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView4;
    // click listeners
    private final android.view.View.OnClickListener mCallback27;

    public FragmentAdvertisementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAdvertisementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields give six LiveData slots, numbered 0 to 5, which are the same numbers
        // used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.ivImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatButton) bindings[4];
        this.mboundView4.setTag(null);
        this.tvSubheader.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every top-level mask executeBindings tests (0xd1, 0xc6, 0xc8,
                // 0xe0, 0xc2), so this bit alone re-reads every LiveData and attaches the click
                // listener.
                mDirtyFlags = 0x80L;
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
        // Only variable id 22 is accepted; any other id returns false and the model stays
        // unchanged.
        if (22 == variableId) {
            setViewModel((de.obvolor.radioapplication.features.pages.advertisement.AdvertisementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.advertisement.AdvertisementViewModel ViewModel) {
        // Bit 0x40 is also in every data mask, so a new model causes all of its LiveData to be
        // fetched and registered again. A null model leaves every value null, which hides the
        // button and the subheader.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the LiveData was registered under; each slot maps to one dirty
        // bit, for example slot 5 (title) to 0x20 and slot 0 (image-is-square) to 0x1.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetImageIsSquare((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelButtonText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSubHeader((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelGetImageUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetImageIsSquare(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelGetImageIsSquare
, int fieldId) {
        // fieldId 0 means the LiveData's value changed: the bit is set and true asks for a rebind,
        // while any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonText(androidx.lifecycle.LiveData<java.lang.String> ViewModelButtonText
, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUrl(androidx.lifecycle.LiveData<java.lang.String> ViewModelUrl
, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubHeader(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubHeader
, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetImageUrl(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetImageUrl
, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle
, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means an emission during this pass sets
            // a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGetImageIsSquare = null;
        de.obvolor.radioapplication.features.pages.advertisement.AdvertisementViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelButtonText = null;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelSubHeaderGetValue = null;
        java.lang.Boolean viewModelGetImageIsSquareGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubHeader = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUrl = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetImageUrl = null;
        java.lang.String viewModelGetImageUrlGetValue = null;
        java.lang.String viewModelButtonTextGetValue = null;
        java.lang.String viewModelUrlGetValue = null;
        android.graphics.drawable.Drawable viewModelIsSquareDrawableGetValue = null;
        boolean viewModelSubHeaderGetValueJavaLangObjectNull = false;
        boolean viewModelButtonTextGetValueJavaLangObjectNull = false;
        boolean viewModelUrlGetValueJavaLangObjectNull = false;
        boolean buttonGone = false;

        if ((dirtyFlags & 0xffL) != 0) {

            // 0xd1 covers a full rebind, a new model, or a change to the square flag or the image
            // url; both are read together because the single image call needs both values.
            if ((dirtyFlags & 0xd1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getImageIsSquare()
                        viewModelGetImageIsSquare = viewModel.getImageIsSquare();
                        // read viewModel.getImageUrl()
                        viewModelGetImageUrl = viewModel.getImageUrl();
                    }
                    // Registering in slots 0 and 4 makes the binding observe these LiveData, so
                    // later emissions reach onFieldChange through those slot numbers.
                    updateLiveDataRegistration(0, viewModelGetImageIsSquare);
                    updateLiveDataRegistration(4, viewModelGetImageUrl);

                    if (viewModelGetImageIsSquare != null) {
                        // read viewModel.getImageIsSquare().getValue()
                        viewModelGetImageIsSquareGetValue = viewModelGetImageIsSquare.getValue();
                    }
                    if (viewModelGetImageUrl != null) {
                        // read viewModel.getImageUrl().getValue()
                        viewModelGetImageUrlGetValue = viewModelGetImageUrl.getValue();
                    }

                    // read safeUnbox(viewModel.getImageIsSquare().getValue())
                    boolean viewModelGetImageIsSquareGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetImageIsSquareGetValue);
                // safeUnbox maps a null square flag to false, so an unset value picks the 2:1
                // placeholder; the outcome is also recorded in the local flags as 0x200 (true) or
                // 0x100 (false).
                if((dirtyFlags & 0xd1L) != 0) {
                    if(viewModelGetImageIsSquareGetValueUnboxed) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // square images fall back to the 1:1 placeholder, others to the 2:1 one
                    viewModelIsSquareDrawableGetValue = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivImage.getContext(),
                            viewModelGetImageIsSquareGetValueUnboxed ? de.obvolor.radioapplication.R.drawable.fallback_1x1 : de.obvolor.radioapplication.R.drawable.fallback_2x1);
            }
            // 0xc6 covers button-text or url changes as well as a full rebind, because visibility
            // depends on both; the text is read first because it decides whether the url is
            // needed.
            if ((dirtyFlags & 0xc6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getButtonText()
                        viewModelButtonText = viewModel.getButtonText();
                    }
                    updateLiveDataRegistration(1, viewModelButtonText);

                    if (viewModelButtonText != null) {
                        // read viewModel.getButtonText().getValue()
                        viewModelButtonTextGetValue = viewModelButtonText.getValue();
                    }

                    // read viewModel.getButtonText().getValue() == null
                    viewModelButtonTextGetValueJavaLangObjectNull = (viewModelButtonTextGetValue) == (null);
                if((dirtyFlags & 0xc6L) != 0) {
                    if(viewModelButtonTextGetValueJavaLangObjectNull) {
                            // These bits change only the local copy; 0x400 then opens the url
                            // block below for this pass.
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSubHeader()
                        viewModelSubHeader = viewModel.getSubHeader();
                    }
                    // The subheader is registered in slot 3, so its emissions set 0x8 and refresh
                    // only the subheader's text and visibility.
                    updateLiveDataRegistration(3, viewModelSubHeader);

                    if (viewModelSubHeader != null) {
                        // read viewModel.getSubHeader().getValue()
                        viewModelSubHeaderGetValue = viewModelSubHeader.getValue();
                    }

                    // read viewModel.getSubHeader().getValue() == null
                    viewModelSubHeaderGetValueJavaLangObjectNull = (viewModelSubHeaderGetValue) == (null);
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTitle()
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(5, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.getTitle().getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            // the url is only looked at while a button text is present
            if ((dirtyFlags & 0x400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getUrl()
                        viewModelUrl = viewModel.getUrl();
                    }
                    updateLiveDataRegistration(2, viewModelUrl);

                    if (viewModelUrl != null) {
                        // read viewModel.getUrl().getValue()
                        viewModelUrlGetValue = viewModelUrl.getValue();
                    }

                    // read viewModel.getUrl().getValue() == null
                    viewModelUrlGetValueJavaLangObjectNull = (viewModelUrlGetValue) == (null);
            }
            // With text "Open" and a null url, bit 0x400 is set, the url reads as null and
            // buttonGone becomes true. With a null text the url is never read and buttonGone is
            // true at once.
            if ((dirtyFlags & 0xc6L) != 0) {
                    // hide the button when it has no text or no url
                    buttonGone = viewModelButtonTextGetValueJavaLangObjectNull ? true : viewModelUrlGetValueJavaLangObjectNull;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xd1L) != 0) {
            // The url and placeholder come from the same pass; a null url still reaches
            // setImageFromUrl along with the placeholder.
            de.obvolor.radioapplication.utils.ExtensionsKt.setImageFromUrl(this.ivImage, viewModelGetImageUrlGetValue, viewModelIsSquareDrawableGetValue);
        }
        // The click listener is attached only on a full invalidation, as the listener field never
        // changes.
        if ((dirtyFlags & 0x80L) != 0) {
            this.mboundView4.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Mask 0xc2 leaves out the url bit 0x4, so a url change updates the button's
            // visibility without rewriting its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelButtonTextGetValue);
        }
        if ((dirtyFlags & 0xc6L) != 0) {
            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.mboundView4, buttonGone);
        }
        // A null subheader both clears the text and hides the view, using the null check made in
        // the 0xc8 block.
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubheader, viewModelSubHeaderGetValue);
            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.tvSubheader, viewModelSubHeaderGetValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        de.obvolor.radioapplication.features.pages.advertisement.AdvertisementViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is not checked because only one listener exists. The model is copied to a local
        // so it cannot become null between the check and onButtonClicked, and with no model set
        // the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onButtonClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getImageIsSquare()
        flag 1 (0x2L): viewModel.getButtonText()
        flag 2 (0x4L): viewModel.getUrl()
        flag 3 (0x8L): viewModel.getSubHeader()
        flag 4 (0x10L): viewModel.getImageUrl()
        flag 5 (0x20L): viewModel.getTitle()
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.getImageIsSquare().getValue() is false
        flag 9 (0x200L): viewModel.getImageIsSquare().getValue() is true
        flag 10 (0x400L): viewModel.getButtonText().getValue() != null
        flag 11 (0x800L): viewModel.getButtonText().getValue() == null
    flag mapping end*/
}
