/*
 * Shows the view model's FCM token in a text view and sends taps on that text view to the view
 * model. The constructor collects the root and the text view, creates one click callback and
 * forces a full rebind. Each rebind with either dirty bit set reads the token from the current
 * view model and writes it into the text view. The click listener is attached only on a full
 * rebind. The dirty bits are read and cleared under this binding's monitor.
 */
package de.obvolor.radioapplication.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvolor.radioapplication.features.shortcuts.copyfcmtoken.CopyFCMTokenViewModel;
import de.obvolor.radioapplication.generated.callback.OnClickListener;

public class ActivityCopyFcmTokenBindingImpl extends ActivityCopyFcmTokenBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null: there are no included layouts and no views found only by id, so
        // mapBindings locates the views through the layout alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    // listeners
    private final View.OnClickListener mCallback13;

    public ActivityCopyFcmTokenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gets two slots, with the root layout at 0 and the token text view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityCopyFcmTokenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets the full-rebind bit 0x2, which runs both the listener step and the
                // text step.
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
        // Only id 22 is handled. Any other id returns false.
        if (22 == variableId) {
            setViewModel((CopyFCMTokenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CopyFCMTokenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only the view-model bit is marked, so the next rebind refreshes the text and keeps
            // the existing listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so flags set while binding runs are
            // handled in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFcmToken = null;
        de.obvolor.radioapplication.features.shortcuts.copyfcmtoken.CopyFCMTokenViewModel viewModel = mViewModel;
        // Mask 0x3 matches either bit. For example, after setViewModel the flags are 0x1, and 0x1
        // & 0x3 = 0x1, so the token is read. The listener check, 0x1 & 0x2 = 0, is skipped.
        if ((dirtyFlags & 0x3L) != 0) {


                // With no view model, viewModelFcmToken stays null and the text view receives
                // null.
                if (viewModel != null) {
                    // read viewModel.fcmToken
                    viewModelFcmToken = viewModel.getFcmToken();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The token is written through the text binding adapter both after a view-model change
            // and on a full rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelFcmToken);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        de.obvolor.radioapplication.features.shortcuts.copyfcmtoken.CopyFCMTokenViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so the check and the call use the same object.
        // Taps before a view model is set are ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
