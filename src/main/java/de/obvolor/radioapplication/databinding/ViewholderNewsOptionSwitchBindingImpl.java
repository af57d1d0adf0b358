/*
 * Binds a settings row whose Material switch mirrors a LiveData<Boolean> taken from a
 * NewsCenterOptionSwitch, and forwards switch clicks to a NewsOptionsViewModel. Setters and
 * LiveData change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, and updates just the views whose bits were
 * set. The click listener built in the constructor reads the current switch model and view model
 * at click time, so either can be replaced without attaching the listener again.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.jalriro.android.rtl890.R;

public class ViewholderNewsOptionSwitchBindingImpl extends ViewholderNewsOptionSwitchBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings needs only the id map below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Title and subtitle are located by resource id into slots 2 and 3 of the bindings array;
     * slots 0 and 1 (root and switch) are found without an id entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_subtitle, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;

    public ViewholderNewsOptionSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array: root, switch, title and subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewholderNewsOptionSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only field 0, the switch model's active
        // LiveData, is tracked.
        super(bindingComponent, root, 1
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and switch tags are cleared once the views are mapped, since only the lookup
        // needed them.
        this.mboundView0.setTag(null);
        this.switch1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings sets both the checked state and the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 has no variable behind it and means a full refresh; plain assignment is
                // enough because 0x8 lies inside every mask tested in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 16 and 22 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false, telling the caller this layout has no such variable.
        if (16 == variableId) {
            setSettingsSwitch((de.obvolor.domain.model.NewsCenterOptionSwitch) variable);
        }
        else if (22 == variableId) {
            setViewModel((de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSettingsSwitch(@Nullable de.obvolor.domain.model.NewsCenterOptionSwitch SettingsSwitch) {
        this.mSettingsSwitch = SettingsSwitch;
        synchronized(this) {
            // Bit 0x2 lies in mask 0xb, so a new switch model makes the next pass read its active
            // LiveData and move the observer onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in no view mask: swapping the view model changes no view and only decides
            // which object the next click reaches.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...)
                // in executeBindings.
                return onChangeSettingsSwitchActive((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSettingsSwitchActive(androidx.lifecycle.LiveData<java.lang.Boolean> SettingsSwitchActive, int fieldId) {
        // Field id 0 sets bit 0x1, which is inside mask 0xb, so the next pass re-reads the value
        // and updates the switch; returning true tells the base class a rebind is needed.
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
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean settingsSwitchActiveSettingsSwitchGetValue = null;
        boolean settingsSwitchActiveSafeUnbox = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> settingsSwitchActive = null;
        de.obvolor.domain.model.NewsCenterOptionSwitch settingsSwitch = mSettingsSwitch;
        de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsViewModel viewModel = mViewModel;

        // Mask 0xb = 0x1 (value changed) | 0x2 (new switch model) | 0x8 (full refresh); e.g. after
        // setSettingsSwitch the flags are 0x2, and 0x2 & 0xb = 0x2, so this block runs.
        if ((dirtyFlags & 0xbL) != 0) {



                if (settingsSwitch != null) {
                    // read settingsSwitch.active
                    settingsSwitchActive = settingsSwitch.isActive();
                }
                // Runs even when settingsSwitchActive is null, so a null switch model also stops
                // observing the previous LiveData.
                updateLiveDataRegistration(0, settingsSwitchActive);


                // A null LiveData or a LiveData holding null leaves null here, which safeUnbox
                // turns into false, so the switch shows unchecked.
                if (settingsSwitchActive != null) {
                    // read settingsSwitch.active.getValue()
                    settingsSwitchActiveSettingsSwitchGetValue = settingsSwitchActive.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(settingsSwitch.active.getValue())
                settingsSwitchActiveSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(settingsSwitchActiveSettingsSwitchGetValue);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switch1, settingsSwitchActiveSafeUnbox);
        }
        // Only the full-refresh bit attaches the listener; the same listener object is kept, so
        // ordinary passes skip this.
        if ((dirtyFlags & 0x8L) != 0) {

            this.switch1.setOnClickListener(mCallback21);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // settingsSwitch
        de.obvolor.domain.model.NewsCenterOptionSwitch settingsSwitch = mSettingsSwitch;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsViewModel viewModel = mViewModel;



        // With no view model set the click is dropped; a null switch model is still passed to
        // onItemClicked.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClicked(settingsSwitch);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingsSwitch.active
        flag 1 (0x2L): settingsSwitch
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
