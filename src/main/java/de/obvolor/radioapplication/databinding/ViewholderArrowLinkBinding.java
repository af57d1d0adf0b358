/*
 * Gives typed access to a settings row layout: an image field named switch1, a headline text and
 * an intro text. It holds four bindable variables: the SettingsElement, a title, a subtitle and
 * the SettingsViewModel. The static factories either inflate R.layout.viewholder_arrow_link or
 * attach to an existing view, with the component-free overloads passing DataBindingUtil's default
 * component. The setters are abstract; the subclass stores each value and decides which views it
 * updates, and the getters return the last value set, or null before any is set.
 */
package de.obvolor.radioapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.obvolor.domain.model.SettingsElement;
import de.obvolor.radioapplication.R;
import de.obvolor.radioapplication.features.pages.settings.SettingsViewModel;

public abstract class ViewholderArrowLinkBinding extends ViewDataBinding {
  /**
   * An ImageView despite its name; the subclass only looks it up by id and binds nothing to it.
   */
  @NonNull
  public final ImageView switch1;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvIntro;

  /**
   * Not shown in any view; the subclass hands it to the view model's onItemClicked when the row is
   * clicked.
   */
  @Bindable
  protected SettingsElement mElement;

  @Bindable
  protected String mTitle;

  /**
   * The subclass writes it into tvIntro and passes whether it is null to setGone.
   */
  @Bindable
  protected String mSubtitle;

  @Bindable
  protected SettingsViewModel mViewModel;

  protected ViewholderArrowLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView switch1, TextView tvHeadline, TextView tvIntro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switch1 = switch1;
    this.tvHeadline = tvHeadline;
    this.tvIntro = tvIntro;
  }

  public abstract void setElement(@Nullable SettingsElement element);

  @Nullable
  public SettingsElement getElement() {
    return mElement;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewholderArrowLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderArrowLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row layout into root, and attaches it there only when attachToRoot is true.
    return ViewDataBinding.<ViewholderArrowLinkBinding>inflateInternal(inflater, R.layout.viewholder_arrow_link, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderArrowLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderArrowLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout params applied.
    return ViewDataBinding.<ViewholderArrowLinkBinding>inflateInternal(inflater, R.layout.viewholder_arrow_link, null, false, component);
  }

  @NonNull
  public static ViewholderArrowLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderArrowLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the row layout.
    return (ViewholderArrowLinkBinding)bind(component, view, R.layout.viewholder_arrow_link);
  }
}
