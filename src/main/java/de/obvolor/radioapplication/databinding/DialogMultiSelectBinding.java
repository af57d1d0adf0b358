/*
 * Typed access to the views and bound values of the dialog_multi_select layout: a headline, a
 * radio group, four fixed radio buttons, and cancel and OK text views. Four bindable values are
 * stored in protected fields: the option strings, the selected index, the title and a
 * MultiSelectDialog. Their setters are abstract, so the subclass decides how each value reaches
 * the views and when to rebind. Each getter returns what was stored last. Every static inflate and
 * bind factory resolves to the dialog_multi_select layout.
 */
package de.obvolor.radioapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.obvolor.radioapplication.R;
import de.obvolor.radioapplication.utils.MultiSelectDialog;

import java.util.List;

public abstract class DialogMultiSelectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnActionCancel;

  @NonNull
  public final AppCompatTextView btnActionOk;

  @NonNull
  public final AppCompatRadioButton radio1;

  @NonNull
  public final AppCompatRadioButton radio2;

  @NonNull
  public final AppCompatRadioButton radio3;

  @NonNull
  public final AppCompatRadioButton radio4;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final TextView tvHeadline;

  /**
   * This stays null until setOptions is called.
   */
  @Bindable
  protected List<String> mOptions;

  /**
   * This is a boxed Integer, so null is a legal value distinct from index 0.
   */
  @Bindable
  protected Integer mSelectedIndex;

  @Bindable
  protected String mTitle;

  /**
   * The dialog object is bound alongside the data and stays null until setMultiSelectDialog is
   * called.
   */
  @Bindable
  protected MultiSelectDialog mMultiSelectDialog;

  /**
   * All eight views are stored unchanged in the public final fields, and _localFieldCount goes
   * straight to ViewDataBinding.
   */
  protected DialogMultiSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnActionCancel, AppCompatTextView btnActionOk,
      AppCompatRadioButton radio1, AppCompatRadioButton radio2, AppCompatRadioButton radio3,
      AppCompatRadioButton radio4, RadioGroup radioGroup1, TextView tvHeadline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActionCancel = btnActionCancel;
    this.btnActionOk = btnActionOk;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radio4 = radio4;
    this.radioGroup1 = radioGroup1;
    this.tvHeadline = tvHeadline;
  }

  /**
   * This is abstract, so the subclass decides how a new list reaches the radio buttons and
   * headline.
   */
  public abstract void setOptions(@Nullable List<String> options);

  @Nullable
  public List<String> getOptions() {
    return mOptions;
  }

  public abstract void setSelectedIndex(@Nullable Integer selectedIndex);

  @Nullable
  public Integer getSelectedIndex() {
    return mSelectedIndex;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setMultiSelectDialog(@Nullable MultiSelectDialog multiSelectDialog);

  @Nullable
  public MultiSelectDialog getMultiSelectDialog() {
    return mMultiSelectDialog;
  }

  @NonNull
  public static DialogMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default-component overload delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMultiSelectBinding>inflateInternal(inflater, R.layout.dialog_multi_select, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and not attached, so the caller adds the root view
    // itself.
    return ViewDataBinding.<DialogMultiSelectBinding>inflateInternal(inflater, R.layout.dialog_multi_select, null, false, component);
  }

  public static DialogMultiSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMultiSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of a dialog_multi_select layout.
    return (DialogMultiSelectBinding)bind(component, view, R.layout.dialog_multi_select);
  }
}
