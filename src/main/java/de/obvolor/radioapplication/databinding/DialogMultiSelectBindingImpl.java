/*
 * Binds a dialog layout with four radio options. It puts up to four option strings on the radio
 * buttons, checks the one that matches selectedIndex and shows a title. Clicks on the radios, OK
 * and Cancel go to a MultiSelectDialog. Each setter stores its value, sets a dirty bit and
 * requests a rebind; executeBindings later takes and clears those bits and updates only the views
 * whose masks match. Clicks come back through _internalCallbackOnClick by source id and read the
 * dialog at click time, so the dialog can be set after the listeners are attached.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvolor.radioapplication.R;

public class DialogMultiSelectBindingImpl extends DialogMultiSelectBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the radio group is registered by id, at slot 8 of the nine-slot binding array; it has
     * no binding expressions. sIncludes is null because the layout includes no other layouts.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.radioGroup1, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click listeners
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Each listener wraps this binding together with a source id, and that id, not the field name,
     * picks the branch of _internalCallbackOnClick; for example, mCallback15 carries id 1 and is
     * attached to radio1.
     */
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback18;

    public DialogMultiSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a nine-slot array, which the private
        // constructor then splits into typed view references.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogMultiSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no variable here is observable, so onFieldChange never has
        // a change to report.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing each tag removes the marker that mapBindings used to find the view, so no view
        // keeps that marker afterwards.
        this.btnActionCancel.setTag(null);
        this.btnActionOk.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radio1.setTag(null);
        this.radio2.setTag(null);
        this.radio3.setTag(null);
        this.radio4.setTag(null);
        this.tvHeadline.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 3);
        mCallback15 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        mCallback19 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 5);
        mCallback20 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 6);
        mCallback16 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 2);
        mCallback18 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 4);
        // Marks the one-time listener setup as pending; no setter sets flag 0x10, so without this
        // call the listeners would never be attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x10 is part of every mask
                // executeBindings tests (0x11, 0x12, 0x18). This one bit therefore rebinds the
                // selection, the option texts, the title and the listeners. It also replaces the
                // all-ones value the field starts with.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits from setters whose values have not
            // been applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The variable id picks the setter and an unknown id returns false; a value of the wrong
        // type fails its cast with ClassCastException.
        if (13 == variableId) {
            setSelectedIndex((java.lang.Integer) variable);
        }
        else if (10 == variableId) {
            setOptions((java.util.List<java.lang.String>) variable);
        }
        else if (8 == variableId) {
            setMultiSelectDialog((de.obvolor.radioapplication.utils.MultiSelectDialog) variable);
        }
        else if (20 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedIndex(@Nullable java.lang.Integer SelectedIndex) {
        // The value is stored before the dirty bit is set under the lock, so when executeBindings
        // consumes the bit it sees the new value.
        this.mSelectedIndex = SelectedIndex;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setOptions(@Nullable java.util.List<java.lang.String> Options) {
        this.mOptions = Options;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setMultiSelectDialog(@Nullable de.obvolor.radioapplication.utils.MultiSelectDialog MultiSelectDialog) {
        // Bit 0x4 is in no mask that executeBindings tests, because the dialog is read only when a
        // click arrives, not while views are updated.
        this.mMultiSelectDialog = MultiSelectDialog;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter called while the views are
        // updating sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer selectedIndex = mSelectedIndex;
        java.util.List<java.lang.String> options = mOptions;
        java.lang.String title = mTitle;
        boolean selectedIndexZero = false;
        boolean selectedIndexOne = false;
        boolean selectedIndexTwo = false;
        boolean selectedIndexThree = false;
        java.lang.String optionsItem0 = null;
        java.lang.String optionsItem1 = null;
        java.lang.String optionsItem2 = null;
        java.lang.String optionsItem3 = null;

        if ((dirtyFlags & 0x11L) != 0) {
            // safeUnbox turns a null index into 0, so a missing selection checks radio1. With
            // selectedIndex 2 only selectedIndexTwo is true: radio3 is checked and the other three
            // are unchecked. A value outside 0 to 3 unchecks all four.
            int selectedIndexUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(selectedIndex);
            selectedIndexZero = selectedIndexUnboxed == 0;
            selectedIndexOne = selectedIndexUnboxed == 1;
            selectedIndexTwo = selectedIndexUnboxed == 2;
            selectedIndexThree = selectedIndexUnboxed == 3;
        }
        // getFromList gives null for an index past the end of the list, so a three-item list
        // leaves radio4 without text, and items after the fourth are ignored. A null list skips
        // this block, and all four radios get null text.
        if ((dirtyFlags & 0x12L) != 0 && options != null) {
            optionsItem0 = getFromList(options, 0);
            optionsItem1 = getFromList(options, 1);
            optionsItem2 = getFromList(options, 2);
            optionsItem3 = getFromList(options, 3);
        }

        // Listeners are attached only on a full invalidation; the listener fields are final, so
        // there is never a new one to swap in.
        if ((dirtyFlags & 0x10L) != 0) {
            this.btnActionCancel.setOnClickListener(mCallback20);
            this.btnActionOk.setOnClickListener(mCallback19);
            this.radio1.setOnClickListener(mCallback15);
            this.radio2.setOnClickListener(mCallback16);
            this.radio3.setOnClickListener(mCallback17);
            this.radio4.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radio1, selectedIndexZero);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radio2, selectedIndexOne);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radio3, selectedIndexTwo);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radio4, selectedIndexThree);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radio1, optionsItem0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radio2, optionsItem1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radio3, optionsItem2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radio4, optionsItem3);
        }
        // Mask 0x18 covers a title change or a full rebind; a null title is passed on to the
        // headline as is.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeadline, title);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Each case copies the dialog to a local once, so a concurrent setMultiSelectDialog cannot
        // make it null between the check and the call; with no dialog set, the click does nothing.
        switch (sourceId) {
        case 1: {
            // localize variables for thread safety
            de.obvolor.radioapplication.utils.MultiSelectDialog multiSelectDialog = mMultiSelectDialog;
            // multiSelectDialog != null
            boolean multiSelectDialogJavaLangObjectNull = false;
            multiSelectDialogJavaLangObjectNull = (multiSelectDialog) != (null);
            if (multiSelectDialogJavaLangObjectNull) {
                // All four radio buttons report to the same handler and pass the clicked view, so
                // the dialog can tell which option was chosen.
                multiSelectDialog.onSplitTypeChanged(callbackArg_0);
            }
        break;
        }
        case 2: {
            de.obvolor.radioapplication.utils.MultiSelectDialog multiSelectDialog = mMultiSelectDialog;
            // multiSelectDialog != null
            boolean multiSelectDialogJavaLangObjectNull = false;
            multiSelectDialogJavaLangObjectNull = (multiSelectDialog) != (null);
            if (multiSelectDialogJavaLangObjectNull) {
                multiSelectDialog.onSplitTypeChanged(callbackArg_0);
            }
        break;
        }
        case 3: {
            de.obvolor.radioapplication.utils.MultiSelectDialog multiSelectDialog = mMultiSelectDialog;
            // multiSelectDialog != null
            boolean multiSelectDialogJavaLangObjectNull = false;
            multiSelectDialogJavaLangObjectNull = (multiSelectDialog) != (null);
            if (multiSelectDialogJavaLangObjectNull) {
                multiSelectDialog.onSplitTypeChanged(callbackArg_0);
            }
        break;
        }
        case 4: {
            de.obvolor.radioapplication.utils.MultiSelectDialog multiSelectDialog = mMultiSelectDialog;
            // multiSelectDialog != null
            boolean multiSelectDialogJavaLangObjectNull = false;
            multiSelectDialogJavaLangObjectNull = (multiSelectDialog) != (null);
            if (multiSelectDialogJavaLangObjectNull) {
                multiSelectDialog.onSplitTypeChanged(callbackArg_0);
            }
        break;
        }
        case 5: {
            de.obvolor.radioapplication.utils.MultiSelectDialog multiSelectDialog = mMultiSelectDialog;
            // multiSelectDialog != null
            boolean multiSelectDialogJavaLangObjectNull = false;
            multiSelectDialogJavaLangObjectNull = (multiSelectDialog) != (null);
            if (multiSelectDialogJavaLangObjectNull) {
                // Source 5 is the OK button and source 6 is Cancel; neither handler receives the
                // view.
                multiSelectDialog.onAcceptedPressed();
            }
        break;
        }
        case 6: {
            de.obvolor.radioapplication.utils.MultiSelectDialog multiSelectDialog = mMultiSelectDialog;
            // multiSelectDialog != null
            boolean multiSelectDialogJavaLangObjectNull = false;
            multiSelectDialogJavaLangObjectNull = (multiSelectDialog) != (null);
            if (multiSelectDialogJavaLangObjectNull) {
                multiSelectDialog.onCancelPressed();
            }
        break;
        }
        default:
        break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectedIndex
        flag 1 (0x2L): options
        flag 2 (0x4L): multiSelectDialog
        flag 3 (0x8L): title
        flag 4 (0x10L): null
    flag mapping end*/
}
