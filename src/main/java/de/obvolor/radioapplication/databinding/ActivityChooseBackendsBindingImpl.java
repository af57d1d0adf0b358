/*
 * Keeps the choose-backends button wired to the view model's accept action. Construction maps the
 * root's views into an array, fills the inherited fields, creates one click callback and marks a
 * full rebind. executeBindings attaches that callback only on a full rebind, and a click forwards
 * to onAccepted on whichever view model is set at that moment. The setter and executeBindings both
 * touch mDirtyFlags, so every read and write of it happens under this binding's monitor.
 */
package de.obvolor.radioapplication.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendViewModel;
import de.obvolor.radioapplication.generated.callback.OnClickListener;
import de.jalriro.android.rtl890.R;

public class ActivityChooseBackendsBindingImpl extends ActivityChooseBackendsBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This maps the list view id to slot 2 of the bindings array, and mapBindings fills the
        // other slots.
        sViewsWithIds.put(R.id.list_view, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback24;

    public ActivityChooseBackendsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for three slots: the root at 0, the button at 1 and the list view
        // at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityChooseBackendsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.ListView) bindings[2]
            );
        // The button and root tags are cleared, and setRootTag then links the root view to this
        // binding.
        this.btnAction.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new OnClickListener(this, 1);
        // This sets the full-rebind flag, so the first executeBindings attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten rather than ORed, because in this binding the only
                // work executeBindings does is guarded by bit 0x2.
                mDirtyFlags = 0x2L;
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
        // Only variable id 22 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (22 == variableId) {
            setViewModel((ChooseBackendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ChooseBackendViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This ORs in bit 0x1 only. executeBindings does nothing for 0x1 alone, because the
            // click handler reads mViewModel when the click happens.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 22 are notified before the rebind is scheduled.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so flags set while binding runs are
            // kept for the next pass. For example, flags of 0x3 give a snapshot of 0x3 and leave
            // the field at 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is attached only on the full-rebind bit. A later setViewModel, with
            // flags 0x1, keeps the existing listener.
            this.btnAction.setOnClickListener(mCallback24);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so the check and the call use the same object. A
        // click before any view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onAccepted();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
