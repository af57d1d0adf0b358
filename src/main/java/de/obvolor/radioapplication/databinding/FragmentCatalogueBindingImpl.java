/*
 * Binds a CatalogueViewModel to the catalogue layout: the toolbar title follows the model's title
 * LiveData, and the bottom navigation indicator follows its news center id and indicator
 * visibility LiveData. Each change source sets one bit in mDirtyFlags: the model itself through
 * setViewModel, the three LiveData through onFieldChange, everything at once through
 * invalidateAll. executeBindings later takes and clears those bits, re-registers the LiveData
 * observers and refreshes only the views whose bits are set. The constructor calls invalidateAll
 * so the first pass fills every view.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.jalriro.android.rtl890.R;

public class FragmentCatalogueBindingImpl extends FragmentCatalogueBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression are mapped by id to fixed slots of the
        // bindings array: the toolbar to 3 and the navigation host to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(de.obvolor.radioapplication.R.id.navigation_host_fragment, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCatalogueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array, indices 0 to 4: the root, the title and the bottom
        // navigation at 0 to 2, plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCatalogueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData slots, matching registrations 0 to 2 in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Views located through layout tags have those tags cleared once mapped, and setRootTag
        // ties the root view to this binding.
        this.bottomNavigationView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // Sets only bit 0x10, which every mask in executeBindings includes, so the first pass
        // updates every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone already selects every branch of
                // executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits from invalidateAll or setViewModel
            // whose rebind has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 22, the same id setViewModel announces, is accepted; any other id
        // returns false so the caller knows it was ignored, and a value of the wrong type fails at
        // the cast.
        if (22 == variableId) {
            setViewModel((de.obvolor.radioapplication.features.catalogue.CatalogueViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.obvolor.radioapplication.features.catalogue.CatalogueViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls inside both the 0x1d and 0x1a masks, so a new model, null included,
            // refreshes the title and the indicator and re-registers all three LiveData observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData changes; slot numbers follow the
        // updateLiveDataRegistration calls, and an unknown slot returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNewsCenterId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelGetTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelNewsCenterIndicatorIsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNewsCenterId(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelNewsCenterId, int fieldId) {
        // fieldId 0 reports a change of the LiveData's value; setting bit 0x1 and returning true
        // asks the base class for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetTitle, int fieldId) {
        // Same pattern with bit 0x2, which only the 0x1a title mask reads.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewsCenterIndicatorIsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNewsCenterIndicatorIsVisible, int fieldId) {
        // Same pattern with bit 0x4, which the 0x1d indicator mask reads.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving while views are updated
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.obvolor.radioapplication.features.catalogue.CatalogueViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelNewsCenterIndicatorIsVisibleGetValue = null;
        boolean viewModelNewsCenterIndicatorIsVisibleSafeUnbox = false;
        java.lang.String viewModelGetTitleGetValue = null;
        java.lang.Integer viewModelNewsCenterIdGetValue = null;
        int viewModelNewsCenterIdSafeUnbox = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelNewsCenterId = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNewsCenterIndicatorIsVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetTitle = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1d is 0x1 | 0x4 | 0x8 | 0x10: a change of the news center id, of the indicator
            // visibility, of the model, or a full invalidation; a title change alone (0x2) skips
            // this block.
            if ((dirtyFlags & 0x1dL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getNewsCenterId()
                        viewModelNewsCenterId = viewModel.getNewsCenterId();
                        // read viewModel.getNewsCenterIndicatorIsVisible()
                        viewModelNewsCenterIndicatorIsVisible = viewModel.getNewsCenterIndicatorIsVisible();
                    }
                    // Registration runs on every pass through this block, so observers follow the
                    // LiveData of the current model; with a null model both slots receive null.
                    updateLiveDataRegistration(0, viewModelNewsCenterId);
                    updateLiveDataRegistration(2, viewModelNewsCenterIndicatorIsVisible);


                    // Missing LiveData or null values become 0 and false through safeUnbox, so a
                    // null model passes id 0 and false to the indicator adapter.
                    if (viewModelNewsCenterId != null) {
                        // read viewModel.getNewsCenterId().getValue()
                        viewModelNewsCenterIdGetValue = viewModelNewsCenterId.getValue();
                    }
                if (viewModelNewsCenterIndicatorIsVisible != null) {
                    // read viewModel.getNewsCenterIndicatorIsVisible().getValue()
                    viewModelNewsCenterIndicatorIsVisibleGetValue = viewModelNewsCenterIndicatorIsVisible.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getNewsCenterId().getValue())
                viewModelNewsCenterIdSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNewsCenterIdGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getNewsCenterIndicatorIsVisible().getValue())
                viewModelNewsCenterIndicatorIsVisibleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNewsCenterIndicatorIsVisibleGetValue);
            }
            // 0x1a is 0x2 | 0x8 | 0x10. Example: when only the news center id fires, dirtyFlags is
            // 0x1 and 0x1 & 0x1a is 0, so the title is neither read nor rewritten.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTitle()
                        viewModelGetTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(1, viewModelGetTitle);


                // A null model or LiveData leaves the text null, and that null is what setText
                // receives for the title view.
                if (viewModelGetTitle != null) {
                    // read viewModel.getTitle().getValue()
                    viewModelGetTitleGetValue = viewModelGetTitle.getValue();
                }
            }
        }
        // Writes reuse the masks of the reads, so a view is written only when its inputs were read
        // in this same pass.
        if ((dirtyFlags & 0x1dL) != 0) {

            de.obvolor.radioapplication.utils.ExtensionsKt.setBottomNavigationViewIndicatorVisibility(this.bottomNavigationView, viewModelNewsCenterIdSafeUnbox, viewModelNewsCenterIndicatorIsVisibleSafeUnbox);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, viewModelGetTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.newsCenterId
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.newsCenterIndicatorIsVisible
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
