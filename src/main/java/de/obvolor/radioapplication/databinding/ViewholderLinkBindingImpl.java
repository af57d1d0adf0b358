/*
 * Binds a link row's button: text and color tint are pushed into btnAction when they change, and
 * clicks go to the page view model's onItemClicked with the bound element. Each setter stores its
 * value, ORs its own dirty bit and requests a rebind. executeBindings then applies only the blocks
 * whose mask meets the taken bits. Element and view model are never written to views; they are
 * read when a click arrives.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewholderLinkBindingImpl extends ViewholderLinkBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click callback with source id 1, delivered to _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback29;

    public ViewholderLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views are mapped, the root at slot 0 and the button at slot 1; there are no
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewholderLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            );
        this.btnAction.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        // Sets 0x10, so the first pass installs the click listener and applies text and tint.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 3 selects the element, 22 the view model, 1 the color tint and 19 the text; any other
        // id returns false.
        boolean variableSet = true;
        if (3 == variableId) {
            setElement((de.obvolor.domain.model.PageElement.ButtonLinK) variable);
        }
        else if (22 == variableId) {
            setViewModel((de.obvolor.radioapplication.features.pages.page.PageViewModel) variable);
        }
        else if (1 == variableId) {
            setColorTint((de.obvolor.domain.model.PageElement.ColorTint) variable);
        }
        else if (19 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setElement(@Nullable de.obvolor.domain.model.PageElement.ButtonLinK Element) {
        this.mElement = Element;
        synchronized(this) {
            // Bit 0x1 is in none of the masks in executeBindings, so a new element only matters at
            // the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.page.PageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is likewise in no mask; the view model is only read at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setColorTint(@Nullable de.obvolor.domain.model.PageElement.ColorTint ColorTint) {
        this.mColorTint = ColorTint;
        synchronized(this) {
            // Bit 0x4 meets mask 0x14, which re-runs colorStyle on the button.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            // Bit 0x8 meets mask 0x18 and updates the button text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable fields are registered, so no field change can mark this row
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear under the lock; bits set during binding trigger a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.obvolor.domain.model.PageElement.ButtonLinK element = mElement;
        de.obvolor.radioapplication.features.pages.page.PageViewModel viewModel = mViewModel;
        de.obvolor.domain.model.PageElement.ColorTint colorTint = mColorTint;
        java.lang.String text = mText;

        // The listener never changes, so it is set only on a full invalidate.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnAction.setOnClickListener(mCallback29);
        }
        // Example: after setText alone the taken flags are 0x8. Since 0x8 & 0x18 is non-zero the
        // text is set, and since 0x8 & 0x14 is zero the tint is skipped.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnAction, text);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            de.obvolor.radioapplication.utils.ExtensionsKt.colorStyle(this.btnAction, colorTint);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Element
        de.obvolor.domain.model.PageElement.ButtonLinK element = mElement;
        // viewModel
        de.obvolor.radioapplication.features.pages.page.PageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reads the latest element and view model at click time. With no view model the click is
        // ignored, while a null element is still passed on.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemClicked(element);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): element
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): colorTint
        flag 3 (0x8L): text
        flag 4 (0x10L): null
    flag mapping end*/
}
