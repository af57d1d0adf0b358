/*
 * Keeps the settings page views in step with a SettingsViewModel by way of a bit mask of dirty
 * flags. Setting the model, a change in its title or items LiveData, or invalidateAll each sets a
 * bit and requests a rebind. executeBindings later takes the mask and clears it under the lock. It
 * then re-reads only the LiveData whose own bit, model bit or full-refresh bit is set,
 * re-registers their observers, and writes the title into toolbarTitle and the list into the
 * recycler view. The meaning of each bit is listed in the mapping comment at the end of the class.
 */
package de.obvolor.radioapplication.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.jalriro.android.rtl890.R;

@SuppressWarnings("unchecked")
public class FragmentSettingsPageBindingImpl extends FragmentSettingsPageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps the toolbar's id to slot 3 of the bindings array filled by mapBindings, which is where
    // the constructor below reads the Toolbar from.
    sViewsWithIds.put(R.id.toolbar, 3);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentSettingsPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
    // 4 is the length of the bindings array: slots 0 to 3, holding the root layout, title,
    // recycler view and toolbar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentSettingsPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of observed fields: slot 0 for the title LiveData and slot 1 for the items
    // LiveData, matching the ids passed to updateLiveDataRegistration.
    super(bindingComponent, root, 2
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.pageRecyclerview.setTag(null);
    this.toolbarTitle.setTag(null);
    // Links the root view back to this binding once the field references are in place.
    setRootTag(root);
    // Sets the full-refresh bit so that the first binding pass writes every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of OR-ing, because 0x8 alone already passes both masks: 0x8 & 0xd = 0x8
        // and 0x8 & 0xe = 0x8, so title and items are both refreshed.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the all-ones starting value, counts as a pending rebind.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 22 is the viewModel variable id, the same id setViewModel notifies. Any other id returns
    // false, so the caller can tell that the variable does not belong to this layout.
    if (22 == variableId) {
      setViewModel((de.obvolor.radioapplication.features.pages.settings.SettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.settings.SettingsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 is part of both 0xd and 0xe, so a new model, or null, refreshes the title and the
      // items together.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 is the title and 1 is the
    // items. An unknown slot returns false and marks nothing.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelGetTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelGetItems((androidx.lifecycle.LiveData<java.util.List<de.obvolor.domain.model.SettingsElement>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelGetTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelGetTitle, int fieldId) {
    // Only fieldId 0 marks the title bit. Returning true asks the caller to schedule a rebind;
    // false leaves the flags untouched.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelGetItems(androidx.lifecycle.LiveData<java.util.List<de.obvolor.domain.model.SettingsElement>> ViewModelGetItems, int fieldId) {
    // Same rule as for the title, but the items bit 0x2 is set, so only the 0xe branches run on
    // the next pass.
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
    // The flags are copied and cleared inside the lock, so a change that arrives during binding
    // sets fresh bits for the next pass and is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelGetTitleGetValue = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelGetTitle = null;
    java.util.List<de.obvolor.domain.model.SettingsElement> viewModelGetItemsGetValue = null;
    de.obvolor.radioapplication.features.pages.settings.SettingsViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<java.util.List<de.obvolor.domain.model.SettingsElement>> viewModelGetItems = null;

    // 0xd is title (0x1) | model (0x4) | full refresh (0x8); a change in items alone (0x2) skips
    // this block.
    if ((dirtyFlags & 0xdL) != 0) {



        if (viewModel != null) {
          // read viewModel.getTitle()
          viewModelGetTitle = viewModel.getTitle();
        }
        // Called even when the LiveData is null, so slot 0 follows the current model's title or is
        // emptied when there is no model.
        updateLiveDataRegistration(0, viewModelGetTitle);


        if (viewModelGetTitle != null) {
          // read viewModel.getTitle().getValue()
          viewModelGetTitleGetValue = viewModelGetTitle.getValue();
        }
    }
    // 0xe is items (0x2) | model (0x4) | full refresh (0x8); a change in the title alone skips
    // this block.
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
    if ((dirtyFlags & 0xeL) != 0) {

        // With no model or no LiveData value, null is passed to setSettingsItems.
        de.obvolor.radioapplication.utils.ExtensionsKt.setSettingsItems(this.pageRecyclerview, viewModelGetItemsGetValue);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // A null title reaches the TextView adapter unchanged.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, viewModelGetTitleGetValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.title
      flag 1 (0x2L): viewModel.items
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
