/*
 * Keeps the onboarding screen's button and page list in step with an OnboardingViewModel and
 * forwards button clicks to it. setViewModel and the model's button text and items LiveData set
 * bits in mDirtyFlags and request a rebind. executeBindings clears the mask under the lock,
 * re-reads only the affected values, re-registers the LiveData observers, and writes the button
 * text and the RecyclerView items. A click listener created once in the constructor is attached on
 * the first full binding pass. It calls back into _internalCallbackOnClick, which invokes the
 * model's onButtonPressed.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentOnboardingBindingImpl extends FragmentOnboardingBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; mapBindings finds all three bound views through their layout
        // tags.
        sViewsWithIds = null;
    }
    /**
     * Listener with source id 1 that forwards clicks on btnContinue to _internalCallbackOnClick on
     * this binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views map to indexes 0 (root layout), 1 (page list) and 2 (continue button). The
        // two local field slots are 0 for the button text LiveData and 1 for the items LiveData.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.btnContinue.setTag(null);
        this.pageRecyclerview.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the listener is in place when a binding pass attaches
        // it.
        mCallback1 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x8 attaches the click listener. It also lies within 0xd and 0xe, so both
            // values are read as well.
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
        // Only id 22 maps to setViewModel; any other id returns false.
        if (22 == variableId) {
            setViewModel((de.obvolor.radioapplication.features.onboarding.OnboardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.onboarding.OnboardingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in 0xd and 0xe but not in 0x8. Swapping models therefore refreshes the text
            // and the items but keeps the existing click listener, which already reads mViewModel
            // at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetBtnText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelGetItems((androidx.lifecycle.LiveData<java.util.List<de.obvolor.domain.model.OnboardingPageElement>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetBtnText(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetItems(androidx.lifecycle.LiveData<java.util.List<de.obvolor.domain.model.OnboardingPageElement>> ViewModelGetItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the mask under the lock means a change that arrives during this
            // pass sets fresh bits and gets its own rebind, rather than being lost.
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelGetBtnTextGetValue = null;
        java.util.List<de.obvolor.domain.model.OnboardingPageElement> viewModelGetItemsGetValue = null;
        de.obvolor.radioapplication.features.onboarding.OnboardingViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetBtnText = null;
        androidx.lifecycle.LiveData<java.util.List<de.obvolor.domain.model.OnboardingPageElement>> viewModelGetItems = null;

        // Example: a button text emission sets 0x1. 0x1 & 0xd is nonzero, so this block runs,
        // while 0x1 & 0xe and 0x1 & 0x8 are both zero.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getBtnText()
                    viewModelGetBtnText = viewModel.getBtnText();
                }
            updateLiveDataRegistration(0, viewModelGetBtnText);


                if (viewModelGetBtnText != null) {
                    // read viewModel.getBtnText().getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelGetBtnTextGetValue = viewModelGetBtnText.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getItems()
                    viewModelGetItems = viewModel.getItems();
                }
            updateLiveDataRegistration(1, viewModelGetItems);


                if (viewModelGetItems != null) {
                    // read viewModel.getItems().getValue()
                    viewModelGetItemsGetValue = viewModelGetItems.getValue();
                }
        }
        // Only a full invalidation, such as the one in the constructor, sets 0x8. The listener is
        // therefore attached on the first pass and not set again on later data changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnContinue.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnContinue, androidxDatabindingViewDataBindingSafeUnboxViewModelGetBtnTextGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            de.obvolor.radioapplication.utils.ExtensionsKt.setOnboardPageItems(this.pageRecyclerview, viewModelGetItemsGetValue);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        de.obvolor.radioapplication.features.onboarding.OnboardingViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Clicks before a model is set, or after it is set to null, do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onButtonPressed();
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
