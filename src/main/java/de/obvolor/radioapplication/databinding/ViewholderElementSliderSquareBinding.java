/*
 * Declares the binding for the square slider-element layout. Its public fields are that layout's
 * animation, image, headline and intro views, and its bindable state is a media item, the page
 * view model and a player. A subclass implements the setters that move this state into the views.
 * Instances come from inflate, which creates the layout, or from bind, which attaches to a view
 * inflated from that layout. Data flows in through the setters, while the getters only return what
 * those setters stored.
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

import com.airbnb.lottie.LottieAnimationView;

import de.obvolor.domain.model.PageElement;
import de.obvolor.radioapplication.R;
import de.obvolor.radioapplication.features.pages.page.PageViewModel;
import de.jalriro.library.player.DmhPlayer;

public abstract class ViewholderElementSliderSquareBinding extends ViewDataBinding {
  /**
   * Animation view meant to reflect whether this element's media is the item the player currently
   * has.
   */
  @NonNull
  public final LottieAnimationView imagePlayings;

  @NonNull
  public final ImageView imageRectangle;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvIntro;

  /**
   * Set only by the subclass setters, which also mark the change and request a rebind; a direct
   * write to the field would not reach the views.
   */
  @Bindable
  protected PageElement.Media mMedia;

  @Bindable
  protected PageViewModel mViewModel;

  @Bindable
  protected DmhPlayer mPlayer;

  /**
   * Takes views already found by the subclass in the inflated layout, plus the count of observable
   * fields the base class must reserve.
   */
  protected ViewholderElementSliderSquareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView imagePlayings, ImageView imageRectangle,
      TextView tvHeadline, TextView tvIntro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePlayings = imagePlayings;
    this.imageRectangle = imageRectangle;
    this.tvHeadline = tvHeadline;
    this.tvIntro = tvIntro;
  }

  /**
   * Null is accepted; whatever reaches the views for a null media is decided by the subclass.
   */
  public abstract void setMedia(@Nullable PageElement.Media media);

  @Nullable
  public PageElement.Media getMedia() {
    return mMedia;
  }

  public abstract void setViewModel(@Nullable PageViewModel viewModel);

  @Nullable
  public PageViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPlayer(@Nullable DmhPlayer player);

  @Nullable
  public DmhPlayer getPlayer() {
    return mPlayer;
  }

  /**
   * Inflates with the default binding component; attachToRoot follows LayoutInflater, adding the
   * view to root immediately only when true.
   */
  @NonNull
  public static ViewholderElementSliderSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderElementSliderSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderElementSliderSquareBinding>inflateInternal(inflater, R.layout.viewholder_element_slider_square, root, attachToRoot, component);
  }

  /**
   * Inflates detached and without a parent, leaving the caller to place the returned root view.
   */
  @NonNull
  public static ViewholderElementSliderSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderElementSliderSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewholderElementSliderSquareBinding>inflateInternal(inflater, R.layout.viewholder_element_slider_square, null, false, component);
  }

  /**
   * Binds an existing view using the default component; the overload below casts the result, so
   * the view must have been inflated from this square layout.
   */
  public static ViewholderElementSliderSquareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderElementSliderSquareBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewholderElementSliderSquareBinding)bind(component, view, R.layout.viewholder_element_slider_square);
  }
}
