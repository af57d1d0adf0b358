/*
 * Gives typed handles on the views of the activity_choose_backends layout and holds the view model
 * bound to it. Each static inflate or bind factory ends in ViewDataBinding with that one layout
 * resource, and the overloads without a component pass DataBindingUtil's default component.
 * Setting the view model is abstract, so a subclass decides how a new value reaches the views, and
 * the getter returns whatever was stored last.
 */
package de.obvolor.radioapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.obvolor.radioapplication.R;
import de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendViewModel;

public abstract class ActivityChooseBackendsBinding extends ViewDataBinding {
  /**
   * The subclass constructor hands in this button. It is final, so it refers to the same view for
   * the binding's whole life.
   */
  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final ListView listView;

  /**
   * The subclass's setViewModel writes this field, and it stays null until one is set.
   */
  @Bindable
  protected ChooseBackendViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding. Both views are expected to come from the
   * same inflated root.
   */
  protected ActivityChooseBackendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAction, ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.listView = listView;
  }

  public abstract void setViewModel(@Nullable ChooseBackendViewModel viewModel);

  @Nullable
  public ChooseBackendViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityChooseBackendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseBackendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the caller still has to add the returned root view to a parent.
    return ViewDataBinding.<ActivityChooseBackendsBinding>inflateInternal(inflater, R.layout.activity_choose_backends, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseBackendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseBackendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and no attachment, so the caller must place the root view
    // itself.
    return ViewDataBinding.<ActivityChooseBackendsBinding>inflateInternal(inflater, R.layout.activity_choose_backends, null, false, component);
  }

  public static ActivityChooseBackendsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseBackendsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an activity_choose_backends layout.
    return (ActivityChooseBackendsBinding)bind(component, view, R.layout.activity_choose_backends);
  }
}
