/*
 * Binds a settings option row to a SettingsOption and the settings view model. Each setter stores
 * its value, sets a dirty bit and requests a rebind. executeBindings only attaches a click
 * listener to the root layout, and it does so only on a full pass. No text or image is set from
 * the option here. A tap anywhere on the row reaches _internalCallbackOnClick through
 * mClickCallback4. That method passes the current option to the view model, which is read at tap
 * time.
 */
package de.obvolor.radioapplication.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.jalriro.android.rtl890.R;

public class ViewholderSettingsOptionBindingImpl extends ViewholderSettingsOptionBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // All three child views are found by id: title goes to slot 1, subtitle to slot 2 and
        // switch1 to slot 3. The root layout alone carries a binding tag, in slot 0.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_subtitle, 2);
        sViewsWithIds.put(de.obvolor.radioapplication.R.id.switch1, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback4;

    public ViewholderSettingsOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewholderSettingsOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the arguments matches the base constructor: switch1 comes from slot 3,
        // subtitle from slot 2, title from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's lookup tag now that it sits in slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback4 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        // Called after mClickCallback4 is built so that the first pass can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 0x4, which is the one executeBindings checks to attach the row
                // listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flags, so a pending setter call counts
            // as work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids outside this layout's two variables return false and leave the binding unchanged.
        if (15 == variableId) {
            setSettingOption((de.obvolor.domain.model.SettingsElement.SettingsOption) variable);
        }
        else if (22 == variableId) {
            setViewModel((de.obvolor.radioapplication.features.pages.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingOption(@Nullable de.obvolor.domain.model.SettingsElement.SettingsOption SettingOption) {
        // The field is written before the flag is set, so a pass that sees bit 0x1 also sees the
        // new option.
        this.mSettingOption = SettingOption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under the same id that setVariable accepts for the option.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.settings.SettingsViewModel ViewModel) {
        // Flag 0x2 is recorded, but no mask in executeBindings uses it. The new view model is
        // still used on the next tap.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock keeps a setter that runs during this
            // pass from being lost.
            mDirtyFlags = 0;
        }
        de.obvolor.domain.model.SettingsElement.SettingsOption settingOption = mSettingOption;
        de.obvolor.radioapplication.features.pages.settings.SettingsViewModel viewModel = mViewModel;

        // Only a full pass attaches the listener. With setSettingOption alone the flags are 0x1,
        // and 0x1 & 0x4 is 0, so nothing is done.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(mClickCallback4);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // settingOption
        de.obvolor.domain.model.SettingsElement.SettingsOption settingOption = mSettingOption;
        // viewModel
        de.obvolor.radioapplication.features.pages.settings.SettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Both fields are copied before the check so that a concurrent setter cannot swap the view
        // model between the check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // A null option is passed through unchanged. Without a view model the tap does
            // nothing.
            viewModel.onItemClicked(settingOption);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingOption
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
