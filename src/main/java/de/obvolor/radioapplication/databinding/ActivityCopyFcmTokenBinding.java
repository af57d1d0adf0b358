/*
 * Holds the view model for the activity_copy_fcm_token layout and supplies the static inflate and
 * bind factories for it. No views are exposed as public fields. The setter is abstract, so the
 * subclass controls how a new value reaches the views, and the getter returns the last stored
 * value.
 */
package de.obvolor.radioapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.obvolor.radioapplication.R;
import de.obvolor.radioapplication.features.shortcuts.copyfcmtoken.CopyFCMTokenViewModel;

public abstract class ActivityCopyFcmTokenBinding extends ViewDataBinding {
  /**
   * This stays null until setViewModel is called.
   */
  @Bindable
  protected CopyFCMTokenViewModel mViewModel;

  /**
   * The constructor takes no view arguments, so the subclass keeps any view references itself.
   */
  protected ActivityCopyFcmTokenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable CopyFCMTokenViewModel viewModel);

  @Nullable
  public CopyFCMTokenViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCopyFcmTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCopyFcmTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCopyFcmTokenBinding>inflateInternal(inflater, R.layout.activity_copy_fcm_token, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCopyFcmTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCopyFcmTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and not attached, so the caller must add the returned
    // root to a view hierarchy.
    return ViewDataBinding.<ActivityCopyFcmTokenBinding>inflateInternal(inflater, R.layout.activity_copy_fcm_token, null, false, component);
  }

  public static ActivityCopyFcmTokenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCopyFcmTokenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of an activity_copy_fcm_token layout.
    return (ActivityCopyFcmTokenBinding)bind(component, view, R.layout.activity_copy_fcm_token);
  }
}
