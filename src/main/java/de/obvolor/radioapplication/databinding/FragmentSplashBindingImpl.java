/*
 * Ties the splash screen's loading animation and retry button to a SplashViewModel. It observes
 * two LiveData: isLoading, flag 0x1 in slot 0, and events, flag 0x2 in slot 1. The model is flag
 * 0x4 and full refresh is 0x8. executeBindings passes the negated loading value to setGone for
 * ivLoading and passes the latest event to retryVisibility for ivRetry. It attaches the click
 * listener only on a full refresh; the click then calls retry on whatever model is current at that
 * moment.
 */
package de.obvolor.radioapplication.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.jalriro.android.rtl890.R;

@SuppressWarnings("unchecked")
public class FragmentSplashBindingImpl extends FragmentSplashBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps image_view's id to slot 3 of the bindings array, where the constructor reads the plain
    // ImageView.
    sViewsWithIds.put(R.id.image_view, 3);
  }

  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback12;

  public FragmentSplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentSplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 observed fields: slot 0 is isLoading and slot 1 is events.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[3]
        , (com.airbnb.lottie.LottieAnimationView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
        );
    this.ivLoading.setTag(null);
    this.ivRetry.setTag(null);
    this.root.setTag(null);
    // Here root is the constructor parameter, which shadows the field; this.root on the line above
    // is the field.
    setRootTag(root);
    // Created before invalidateAll because the full-refresh pass reads mCallback12 to attach it to
    // ivRetry; 1 is the sourceId that comes back in _internalCallbackOnClick.
    mCallback12 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 passes the 0xd, 0xe and 0x8 checks, so the first pass sets loading, retry visibility
        // and the click listener.
        mDirtyFlags = 0x8L;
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
    // 22 is the viewModel id; any other variable id returns false.
    if (22 == variableId) {
      setViewModel((de.obvolor.radioapplication.features.splash.SplashViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable de.obvolor.radioapplication.features.splash.SplashViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 falls in both 0xd and 0xe, so a model swap re-reads isLoading and events and moves
      // both observers.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot numbers match those given to updateLiveDataRegistration below.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelEvents((de.obvolor.radioapplication.utils.SingleLiveEvent<de.obvolor.radioapplication.features.splash.SplashViewModel.Event>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
    // Only fieldId 0 marks the loading bit and asks for a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEvents(de.obvolor.radioapplication.utils.SingleLiveEvent<de.obvolor.radioapplication.features.splash.SplashViewModel.Event> ViewModelEvents, int fieldId) {
    // Marks the events bit, which drives the retry image's visibility.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under the lock keeps changes made during this pass for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean viewModelIsLoadingGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsLoading = null;
    boolean viewModelIsLoadingGetValueBooleanNot = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = false;
    de.obvolor.radioapplication.utils.SingleLiveEvent<de.obvolor.radioapplication.features.splash.SplashViewModel.Event> viewModelEvents = null;
    de.obvolor.radioapplication.features.splash.SplashViewModel viewModel = mViewModel;
    de.obvolor.radioapplication.features.splash.SplashViewModel.Event viewModelEventsGetValue = null;

    // 0xd is loading (0x1) | model (0x4) | full refresh (0x8).
    if ((dirtyFlags & 0xdL) != 0) {



        if (viewModel != null) {
          // read viewModel.isLoading()
          viewModelIsLoading = viewModel.isLoading();
        }
        // Registered even when null, so slot 0 follows the current model or is emptied when it is
        // absent.
        updateLiveDataRegistration(0, viewModelIsLoading);


        if (viewModelIsLoading != null) {
          // read viewModel.isLoading().getValue()
          viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
        }


        // read !viewModel.isLoading().getValue()
        viewModelIsLoadingGetValueBooleanNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
        // read androidx.databinding.ViewDataBinding.safeUnbox(!viewModel.isLoading().getValue())
        androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValueBooleanNot);
    }
    // 0xe is events (0x2) | model (0x4) | full refresh (0x8).
    if ((dirtyFlags & 0xeL) != 0) {



        if (viewModel != null) {
          // read viewModel.getEvents()
          viewModelEvents = viewModel.getEvents();
        }
        // The events object is observed in slot 1 like any other LiveData, and its current value
        // is read with getValue.
        updateLiveDataRegistration(1, viewModelEvents);


        if (viewModelEvents != null) {
          // read viewModel.getEvents().getValue()
          viewModelEventsGetValue = viewModelEvents.getValue();
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // safeUnbox turns a null Boolean into false before the negation: a value of true gives
        // setGone(ivLoading, false), while false or null gives setGone(ivLoading, true).
        de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.ivLoading, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue);
    }
    if ((dirtyFlags & 0x8L) != 0) {

        // Attached only on a full refresh, not on a model swap; the callback reads mViewModel at
        // click time, so it follows later models without being reattached.
        this.ivRetry.setOnClickListener(mCallback12);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        // The event may be null when there is no model or no value yet; it is passed on as is.
        de.obvolor.radioapplication.utils.ExtensionsKt.retryVisibility(this.ivRetry, viewModelEventsGetValue);
    }
  }
  /**
   * sourceId is not read, because this binding has a single click source.
   */
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    de.obvolor.radioapplication.features.splash.SplashViewModel viewModel = mViewModel;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    // With no model, a click on the retry image does nothing.
    if (viewModelJavaLangObjectNull) {




      viewModel.retry();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.isLoading
      flag 1 (0x2L): viewModel.events
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
