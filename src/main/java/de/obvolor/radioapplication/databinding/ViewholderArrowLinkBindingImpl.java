/*
 * Binds one settings row. The title goes into tvHeadline. The subtitle goes into tvIntro, and
 * whether it is null is passed to setGone. A click anywhere on the row calls
 * viewModel.onItemClicked(element). No LiveData is observed, so the views change only when one of
 * the four setters runs or invalidateAll is called. Each setter sets its own bit: title 0x1,
 * element 0x2, viewModel 0x4 and subtitle 0x8, while 0x10 means full refresh.
 */
package de.obvolor.radioapplication.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.obvolor.radioapplication.R;

@SuppressWarnings("unchecked")
public class ViewholderArrowLinkBindingImpl extends ViewholderArrowLinkBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps switch1's id to slot 3 of the bindings array.
    sViewsWithIds.put(R.id.switch1, 3);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback2;

  public ViewholderArrowLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ViewholderArrowLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields: all inputs arrive through setters, so onFieldChange below always returns
    // false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvHeadline.setTag(null);
    this.tvIntro.setTag(null);
    setRootTag(root);
    // Must exist before the full-refresh pass, which attaches it to the row's root layout.
    mCallback2 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 passes the 0x18, 0x10 and 0x11 checks, so the first pass sets both texts and the
        // click listener.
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Each id matches the notifyPropertyChanged call in its setter: 20 is title, 3 is element, 22
    // is viewModel and 18 is subtitle. Any other id returns false.
    if (20 == variableId) {
      setTitle((java.lang.String) variable);
    }
    else if (3 == variableId) {
      setElement((de.obvolor.domain.model.SettingsElement) variable);
    }
    else if (22 == variableId) {
      setViewModel((de.obvolor.radioapplication.features.pages.settings.SettingsViewModel) variable);
    }
    else if (18 == variableId) {
      setSubtitle((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTitle(@Nullable java.lang.String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }
  /**
   * No branch of executeBindings tests 0x2 or 0x4. The click callback reads mElement and
   * mViewModel when the click happens, so new values for them need no view update.
   */
  public void setElement(@Nullable de.obvolor.domain.model.SettingsElement Element) {
    this.mElement = Element;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.settings.SettingsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }
  public void setSubtitle(@Nullable java.lang.String Subtitle) {
    this.mSubtitle = Subtitle;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;
    de.obvolor.domain.model.SettingsElement element = mElement;
    de.obvolor.radioapplication.features.pages.settings.SettingsViewModel viewModel = mViewModel;
    java.lang.String subtitle = mSubtitle;
    boolean subtitle_null = false;

    // 0x18 is subtitle (0x8) | full refresh (0x10).
    if ((dirtyFlags & 0x18L) != 0) {



        // read subtitle == null
        subtitle_null = (subtitle) == (null);
    }

    // The listener is attached only on a full refresh and is never replaced.
    if ((dirtyFlags & 0x10L) != 0) {

        this.mboundView0.setOnClickListener(mCallback2);
    }
    // 0x11 is title (0x1) | full refresh (0x10).
    if ((dirtyFlags & 0x11L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeadline, title);
    }
    if ((dirtyFlags & 0x18L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, subtitle);
        // For example, subtitle "x" sets the text and calls setGone(tvIntro, false); a null
        // subtitle sets a null text and calls setGone(tvIntro, true).
        de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.tvIntro, subtitle_null);
    }
  }
  /**
   * sourceId is not read, because this row has a single click source.
   */
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    de.obvolor.radioapplication.features.pages.settings.SettingsViewModel viewModel = mViewModel;
    // element
    de.obvolor.domain.model.SettingsElement element = mElement;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    // With no view model the click is dropped; a null element is still passed on when a model is
    // set.
    if (viewModelJavaLangObjectNull) {




      viewModel.onItemClicked(element);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): title
      flag 1 (0x2L): element
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): subtitle
      flag 4 (0x10L): null
    flag mapping end*/
}
