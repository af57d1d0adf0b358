/*
 * Declares the typed binding for the history page layout, exposing its RecyclerView, Toolbar and
 * toolbar title TextView and a bindable HistoryViewModel slot. Callers get an instance from the
 * static inflate or bind factories, which pass the fragment_page_history layout to
 * ViewDataBinding. The concrete subclass fills the fields and reacts to setViewModel.
 */
package de.obvolor.radioapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.obvolor.radioapplication.R;
import de.obvolor.radioapplication.features.pages.history.HistoryViewModel;

public abstract class FragmentPageHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView historyRecyclerview;

  @NonNull
  public final Toolbar historyToolbar;

  @NonNull
  public final TextView historyToolbarTitle;

  /**
   * Holds the last model given to setViewModel and is returned by getViewModel; null until one is
   * set.
   */
  @Bindable
  protected HistoryViewModel mViewModel;

  protected FragmentPageHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView historyRecyclerview, Toolbar historyToolbar, TextView historyToolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyRecyclerview = historyRecyclerview;
    this.historyToolbar = historyToolbar;
    this.historyToolbarTitle = historyToolbarTitle;
  }

  /**
   * Implemented by the concrete binding; null is allowed.
   */
  public abstract void setViewModel(@Nullable HistoryViewModel viewModel);

  @Nullable
  public HistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the new view is added to root at once. With false, root only supplies
   * layout parameters and the caller adds the view.
   */
  @NonNull
  @Deprecated
  public static FragmentPageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPageHistoryBinding>inflateInternal(inflater, R.layout.fragment_page_history, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, so layout parameters on the root are not resolved against a
   * container.
   */
  @NonNull
  public static FragmentPageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPageHistoryBinding>inflateInternal(inflater, R.layout.fragment_page_history, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_page_history, using the default component; the
   * cast below assumes that layout.
   */
  public static FragmentPageHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPageHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPageHistoryBinding)bind(component, view, R.layout.fragment_page_history);
  }
}
