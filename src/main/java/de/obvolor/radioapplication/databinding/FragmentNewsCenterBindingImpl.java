/*
 * Binds a NewsCenterViewModel to the news center layout. Three LiveData feed it: the notification
 * list drives the intro container and the page list, while the visited and notifications-enabled
 * flags choose the intro texts, their visibility, the button text and whether the intro image is
 * hidden. Changes set bits in mDirtyFlags through setViewModel, onFieldChange and invalidateAll,
 * and executeBindings takes and clears them, re-registers the observers and updates only the views
 * whose bits are set. Clicks on the action button come back through _internalCallbackOnClick and
 * reach the model's onNewsCenterButtonClicked.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.jalriro.android.rtl890.R;

/**
 * Implements the click Listener so the button listener built in the constructor can call back into
 * this binding.
 */
public class FragmentNewsCenterBindingImpl extends FragmentNewsCenterBinding implements de.obvolor.radioapplication.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the toolbar is mapped by id, to slot 8; all other bound views occupy slots 0 to 7.
        sViewsWithIds.put(R.id.toolbar, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView4 and mboundView6 have no public field and are reached only through the bindings
     * array: 4 gets the no-notifications visibility adapter, 6 gets the intro subtitle text.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public FragmentNewsCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills nine slots, indices 0 to 8: tagged views at 0 to 7 and the toolbar at
        // 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentNewsCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots, matching LiveData registrations 0 to 2 and the cases of
        // onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            );
        // Layout tags used to find these views are cleared once mapped, and setRootTag ties the
        // root view to this binding.
        this.btnAction.setTag(null);
        this.introImage.setTag(null);
        this.introTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.newsCenterIntro.setTag(null);
        this.pageRecyclerview.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new de.obvolor.radioapplication.generated.callback.OnClickListener(this, 1);
        // The listener must exist before the first pass, which attaches it under bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x10, which every mask in executeBindings includes, so the next pass
                // refreshes every view and reattaches the click listener.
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

    /**
     * Accepts only variable id 22, the id setViewModel announces; any other id returns false, and
     * a wrong value type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in the 0x19, 0x1e, 0x1c and 0x1a masks, so a new or null model rereads
            // all three LiveData and refreshes every bound view but not the click listener, which
            // needs 0x10.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateLiveDataRegistration calls: 0 the notification list, 1 the
        // visited flag, 2 the enabled flag; an unknown slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNewsCenterNotifications((androidx.lifecycle.LiveData<java.util.List<de.obvolor.domain.model.NewsCenterNotificationLink>>) object, fieldId);
            case 1 :
                return onChangeViewModelNewsOptionsHaveBeenVisited((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelAreNotificationsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNewsCenterNotifications(androidx.lifecycle.LiveData<java.util.List<de.obvolor.domain.model.NewsCenterNotificationLink>> ViewModelNewsCenterNotifications, int fieldId) {
        // A value change (fieldId 0) sets bit 0x1, which only the 0x19 mask reads; returning true
        // requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewsOptionsHaveBeenVisited(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelNewsOptionsHaveBeenVisited, int fieldId) {
        // Bit 0x2 reaches the 0x1e and 0x1a masks: button text, text visibilities and the intro
        // image.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAreNotificationsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAreNotificationsEnabled, int fieldId) {
        // Bit 0x4 reaches the 0x1e and 0x1c masks: button text, text visibilities and the intro
        // strings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes arriving during this pass set
        // new bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel viewModel = mViewModel;
        boolean viewModelNewsOptionsHaveBeenVisitedSafeUnbox = false;
        boolean viewModelAreNotificationsEnabledSafeUnbox = false;
        boolean viewModelNewsCenterNotificationsNotEmpty = false;
        java.util.List<de.obvolor.domain.model.NewsCenterNotificationLink> viewModelNewsCenterNotificationsGetValue = null;
        java.lang.String introSubtitleText = null;
        java.lang.String introTitleText = null;
        androidx.lifecycle.LiveData<java.util.List<de.obvolor.domain.model.NewsCenterNotificationLink>> viewModelNewsCenterNotifications = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNewsOptionsHaveBeenVisited = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAreNotificationsEnabled = null;
        java.lang.Boolean viewModelNewsOptionsHaveBeenVisitedGetValue = null;
        java.lang.Boolean viewModelAreNotificationsEnabledGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x1 | 0x8 | 0x10: the list changed, the model changed, or everything was
            // invalidated.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getNewsCenterNotifications()
                        viewModelNewsCenterNotifications = viewModel.getNewsCenterNotifications();
                    }
                    updateLiveDataRegistration(0, viewModelNewsCenterNotifications);


                    // A null model, LiveData or list counts as size 0; for example a list of 3
                    // links gives 3 != 0, so notEmpty is true.
                    if (viewModelNewsCenterNotifications != null) {
                        // read viewModel.getNewsCenterNotifications().getValue()
                        viewModelNewsCenterNotificationsGetValue = viewModelNewsCenterNotifications.getValue();
                    }


                // read viewModel.getNewsCenterNotifications().getValue().size() != 0
                viewModelNewsCenterNotificationsNotEmpty = (viewModelNewsCenterNotificationsGetValue != null ? viewModelNewsCenterNotificationsGetValue.size() : 0) != 0;
            }
            // 0x1e is 0x2 | 0x4 | 0x8 | 0x10; both flags are read together because the button and
            // visibility adapters take both.
            if ((dirtyFlags & 0x1eL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getNewsOptionsHaveBeenVisited()
                        viewModelNewsOptionsHaveBeenVisited = viewModel.getNewsOptionsHaveBeenVisited();
                        // read viewModel.getAreNotificationsEnabled()
                        viewModelAreNotificationsEnabled = viewModel.getAreNotificationsEnabled();
                    }
                    updateLiveDataRegistration(1, viewModelNewsOptionsHaveBeenVisited);
                    updateLiveDataRegistration(2, viewModelAreNotificationsEnabled);


                    if (viewModelNewsOptionsHaveBeenVisited != null) {
                        // read viewModel.getNewsOptionsHaveBeenVisited().getValue()
                        viewModelNewsOptionsHaveBeenVisitedGetValue = viewModelNewsOptionsHaveBeenVisited.getValue();
                    }
                    // Null values unbox to false below, so a missing model is treated as not
                    // visited and notifications disabled.
                    if (viewModelAreNotificationsEnabled != null) {
                        // read viewModel.getAreNotificationsEnabled().getValue()
                        viewModelAreNotificationsEnabledGetValue = viewModelAreNotificationsEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getNewsOptionsHaveBeenVisited().getValue())
                    viewModelNewsOptionsHaveBeenVisitedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNewsOptionsHaveBeenVisitedGetValue);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getAreNotificationsEnabled().getValue())
                    viewModelAreNotificationsEnabledSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAreNotificationsEnabledGetValue);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelAreNotificationsEnabledSafeUnbox) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                // 0x1c is 0x4 | 0x8 | 0x10. Example: enabled true picks the stay_informed title
                // and subtitle strings, while false or null picks the allow_notifications pair.
                if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.areNotificationsEnabled ? news_center_stay_informed_subtitle : news_center_allow_notifications_subtitle
                    introSubtitleText = ((viewModelAreNotificationsEnabledSafeUnbox) ? (mboundView6.getResources().getString(de.obvolor.radioapplication.R.string.news_center_stay_informed_subtitle)) : (mboundView6.getResources().getString(de.obvolor.radioapplication.R.string.news_center_allow_notifications_subtitle)));
                    // read viewModel.areNotificationsEnabled ? news_center_stay_informed_title : news_center_allow_notifications_title
                    introTitleText = introTitle.getResources().getString((viewModelAreNotificationsEnabledSafeUnbox) ? (de.obvolor.radioapplication.R.string.news_center_stay_informed_title) : (de.obvolor.radioapplication.R.string.news_center_allow_notifications_title));
                }
            }
        }
        // Only invalidateAll sets 0x10, so the listener is attached on the first pass and after
        // full invalidations, not on each data change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnAction.setOnClickListener(mCallback22);
        }
        // Every adapter here takes both flags; the title-visibility adapter is applied to both the
        // intro title and the subtitle view.
        if ((dirtyFlags & 0x1eL) != 0) {

            de.obvolor.radioapplication.utils.ExtensionsKt.setNewsCenterButtonText(this.btnAction, viewModelNewsOptionsHaveBeenVisitedSafeUnbox, viewModelAreNotificationsEnabledSafeUnbox);
            de.obvolor.radioapplication.utils.ExtensionsKt.setVisibilityOfTitleText(this.introTitle, viewModelNewsOptionsHaveBeenVisitedSafeUnbox, viewModelAreNotificationsEnabledSafeUnbox);
            de.obvolor.radioapplication.utils.ExtensionsKt.setVisibilityOfNoNotificationsText(this.mboundView4, viewModelNewsOptionsHaveBeenVisitedSafeUnbox, viewModelAreNotificationsEnabledSafeUnbox);
            de.obvolor.radioapplication.utils.ExtensionsKt.setVisibilityOfTitleText(this.mboundView6, viewModelNewsOptionsHaveBeenVisitedSafeUnbox, viewModelAreNotificationsEnabledSafeUnbox);
        }
        // The intro image depends on the visited flag alone, hence the narrower 0x1a mask, 0x2 |
        // 0x8 | 0x10.
        if ((dirtyFlags & 0x1aL) != 0) {

            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.introImage, viewModelNewsOptionsHaveBeenVisitedSafeUnbox);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introTitle, introTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, introSubtitleText);
        }
        // The list itself, possibly null, goes to the page list adapter, and the notEmpty result
        // goes to setGone for the intro container.
        if ((dirtyFlags & 0x19L) != 0) {

            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.newsCenterIntro, viewModelNewsCenterNotificationsNotEmpty);
            de.obvolor.radioapplication.utils.ExtensionsKt.setNewsCenterNotifications(this.pageRecyclerview, viewModelNewsCenterNotificationsGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the model at click time, so a model replaced after binding is the one called, and
        // with no model the click does nothing; sourceId goes unchecked because this binding
        // creates a single listener, with id 1.
        de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onNewsCenterButtonClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.newsCenterNotifications
        flag 1 (0x2L): viewModel.newsOptionsHaveBeenVisited
        flag 2 (0x4L): viewModel.areNotificationsEnabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flags 5-8 (0x20L-0x100L): branches of viewModel.areNotificationsEnabled
    flag mapping end*/
}
