/*
 * Declares the view references and the view-model slot for the advertisement layout and leaves the
 * update logic to a subclass that implements setViewModel. The static inflate and bind methods
 * create the binding for R.layout.fragment_advertisement or attach it to an existing view.
 * Overloads without a component use DataBindingUtil's default component, and the deprecated
 * overloads take one explicitly.
 */
package de.obvolor.radioapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.obvolor.radioapplication.R;
import de.obvolor.radioapplication.features.pages.advertisement.AdvertisementViewModel;

public abstract class FragmentAdvertisementBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvSubheader;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Kept here so getViewModel works; only the subclass setter assigns it and schedules a rebind.
   */
  @Bindable
  protected AdvertisementViewModel mViewModel;

  protected FragmentAdvertisementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivImage, Toolbar toolbar, AppCompatTextView tvSubheader,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.toolbar = toolbar;
    this.tvSubheader = tvSubheader;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable AdvertisementViewModel viewModel);

  @Nullable
  public AdvertisementViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root supplies layout params but the inflated view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdvertisementBinding>inflateInternal(inflater, R.layout.fragment_advertisement, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and gets no layout params from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAdvertisementBinding>inflateInternal(inflater, R.layout.fragment_advertisement, null, false, component);
  }

  public static FragmentAdvertisementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdvertisementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_advertisement layout, since the
    // lookup is keyed by that layout id.
    return (FragmentAdvertisementBinding)bind(component, view, R.layout.fragment_advertisement);
  }
}
