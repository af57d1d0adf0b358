/*
 * Binds a history page layout to a HistoryViewModel and keeps its RecyclerView in step with the
 * view model's items LiveData. The constructor resolves four views into a bindings array, passes
 * the RecyclerView, toolbar and title to the base class, and calls invalidateAll to schedule a
 * first pass. setViewModel and changes to the observed items list only set bits in mDirtyFlags and
 * request a rebind. executeBindings then snapshots and clears those bits, re-registers the
 * observer on viewModel.getItems(), and hands the current list to ExtensionsKt.setHistory. Every
 * read or write of mDirtyFlags happens under this object's monitor.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.jalriro.android.rtl890.R;

public class FragmentPageHistoryBindingImpl extends FragmentPageHistoryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 and 3 match the Toolbar and TextView casts in the private constructor below.
        sViewsWithIds.put(R.id.history_toolbar, 2);
        sViewsWithIds.put(R.id.history_toolbar_title, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPageHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the length of the bindings array, so indices 0 to 3 are the only valid slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPageHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: only the items LiveData, local id 0, is observed.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.historyRecyclerview.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this call no bits would be set and the list would stay unbound until the view
        // model changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any earlier bits are replaced; 0x4 alone still
                // satisfies the 0x7 mask in executeBindings.
                mDirtyFlags = 0x4L;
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
        // Id 22 is the one variable this layout declares; any other id returns false so the caller
        // can tell it was not taken.
        if (22 == variableId) {
            setViewModel((de.obvolor.radioapplication.features.pages.history.HistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.history.HistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model, which forces items to be re-read and re-registered.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the items LiveData registered by updateLiveDataRegistration(0, ...) in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetItems((androidx.lifecycle.LiveData<java.util.List<de.obvolor.domain.model.PageElement.MediaHistory>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetItems(androidx.lifecycle.LiveData<java.util.List<de.obvolor.domain.model.PageElement.MediaHistory>> ViewModelItems, int fieldId) {
        // Only fieldId 0, the whole-object change, marks items dirty; any other id is ignored and
        // returns false.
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
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change arriving mid-pass
            // sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<de.obvolor.domain.model.PageElement.MediaHistory> viewModelItemsGetValue = null;
        de.obvolor.radioapplication.features.pages.history.HistoryViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<de.obvolor.domain.model.PageElement.MediaHistory>> viewModelItems = null;

        // Mask 0x7 covers all three bits, so a new item list, a new view model or invalidateAll
        // each lead to a full reload.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getItems()
                    viewModelItems = viewModel.getItems();
                }
                // Called even with null so that the observer on a previous view model's LiveData
                // is dropped.
                updateLiveDataRegistration(0, viewModelItems);


                if (viewModelItems != null) {
                    // read viewModel.getItems().getValue()
                    viewModelItemsGetValue = viewModelItems.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null when the view model, its LiveData or the LiveData's current value is
            // null.
            de.obvolor.radioapplication.utils.ExtensionsKt.setHistory(this.historyRecyclerview, viewModelItemsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
