/*
 * Fills a news center link row with date, headline and intro texts and a visited indicator driven
 * by a LiveData<Boolean>, and sends clicks on the whole row to NewsCenterViewModel.onItemClicked.
 * Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * then updates only the views whose mask meets a set bit. The visited LiveData is observed as
 * local field 0, so a new value sets bit 0x1 without any setter call, while the link and view
 * model are read only when the row is clicked.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvolor.radioapplication.R;

public class ViewholderNewscenterLinkBindingImpl extends ViewholderNewscenterLinkBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The inner constraintLayout is found by id into slot 5; slots 0 to 4 (root, indicator,
        // headline, date, intro) have no id entry.
        sViewsWithIds.put(R.id.constraintLayout, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ViewholderNewscenterLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the bindings array size: the root, the four bound views and the inner layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewholderNewscenterLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the hasBeenVisited LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.indicatorActive.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate.setTag(null);
        this.tvHeadline.setTag(null);
        this.tvIntro.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first pass sets all texts, the indicator and the row click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 belongs to no variable and lies inside every mask in executeBindings,
                // so it refreshes all views and attaches the click listener.
                mDirtyFlags = 0x40L;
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
        // Each id matches the one its setter passes to notifyPropertyChanged; an unknown id
        // returns false.
        if (5 == variableId) {
            setHasBeenVisited((androidx.lifecycle.LiveData<java.lang.Boolean>) variable);
        }
        else if (9 == variableId) {
            setNewsCenterNotificationLink((de.obvolor.domain.model.NewsCenterNotificationLink) variable);
        }
        else if (2 == variableId) {
            setDate((java.lang.String) variable);
        }
        else if (20 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (22 == variableId) {
            setViewModel((de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel) variable);
        }
        else if (18 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHasBeenVisited(@Nullable androidx.lifecycle.LiveData<java.lang.Boolean> HasBeenVisited) {
        // Registers the new LiveData as local field 0 before storing it, which replaces the
        // observer on the previous one (null leaves nothing observed), so only the current
        // LiveData can mark the row dirty.
        updateLiveDataRegistration(0, HasBeenVisited);
        this.mHasBeenVisited = HasBeenVisited;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setNewsCenterNotificationLink(@Nullable de.obvolor.domain.model.NewsCenterNotificationLink NewsCenterNotificationLink) {
        this.mNewsCenterNotificationLink = NewsCenterNotificationLink;
        synchronized(this) {
            // Bits 0x2 and 0x10 (view model) appear in no mask of executeBindings; a new link or
            // view model updates no view and is only read by the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setDate(@Nullable java.lang.String Date) {
        this.mDate = Date;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Example: after setTitle the flags are 0x8; 0x8 & 0x48 = 0x8 updates the headline,
            // while 0x8 & 0x44 = 0 and 0x8 & 0x60 = 0 leave date and intro untouched.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHasBeenVisited((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHasBeenVisited(androidx.lifecycle.LiveData<java.lang.Boolean> HasBeenVisited, int fieldId) {
        // Field id 0 sets bit 0x1, inside mask 0x41, so the next pass refreshes the indicator;
        // true asks the base class for a rebind.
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
            // Copying and clearing under the lock lets changes made during this pass set fresh
            // bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> hasBeenVisited = mHasBeenVisited;
        java.lang.Boolean hasBeenVisitedGetValue = null;
        de.obvolor.domain.model.NewsCenterNotificationLink newsCenterNotificationLink = mNewsCenterNotificationLink;
        java.lang.String date = mDate;
        java.lang.String title = mTitle;
        de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel viewModel = mViewModel;
        java.lang.String subtitle = mSubtitle;
        boolean hasBeenVisitedSafeUnbox = false;

        // Mask 0x41 is the visited bit or the full-refresh bit; a null LiveData or null value
        // leaves hasBeenVisitedGetValue null, and safeUnbox makes that false.
        if ((dirtyFlags & 0x41L) != 0) {



                if (hasBeenVisited != null) {
                    // read hasBeenVisited.getValue()
                    hasBeenVisitedGetValue = hasBeenVisited.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(hasBeenVisited.getValue())
                hasBeenVisitedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(hasBeenVisitedGetValue);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // The indicator helper receives false whenever no LiveData or no value is present.
            de.obvolor.radioapplication.utils.ExtensionsKt.hasBeenVisited(this.indicatorActive, hasBeenVisitedSafeUnbox);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
        }
        // Masks 0x44, 0x48 and 0x60 each pair one text variable's bit with the full-refresh bit
        // 0x40; null strings are passed to setText as they are.
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, date);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeadline, title);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, subtitle);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel viewModel = mViewModel;
        // newsCenterNotificationLink
        de.obvolor.domain.model.NewsCenterNotificationLink newsCenterNotificationLink = mNewsCenterNotificationLink;



        // Both values are read at click time; with no view model the click is dropped, while a
        // null link is still passed to onItemClicked.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClicked(newsCenterNotificationLink);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasBeenVisited
        flag 1 (0x2L): newsCenterNotificationLink
        flag 2 (0x4L): date
        flag 3 (0x8L): title
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): subtitle
        flag 6 (0x40L): null
    flag mapping end*/
}
