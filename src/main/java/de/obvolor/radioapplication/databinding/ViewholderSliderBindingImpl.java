/*
 * Pushes a Slider element, a page view model and a player onto a slider block made of a headline,
 * an intro and a RecyclerView. Each setter stores its value, sets its own flag bit and requests a
 * rebind. executeBindings then clears the flags under the lock and picks its work by mask. Any
 * change rebuilds the list items through setSliderItems. Only a slider change or a full pass
 * rewrites the two texts and their gone state. All values are read into locals once per pass, so
 * every view in one pass sees the same inputs.
 */
package de.obvolor.radioapplication.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewholderSliderBindingImpl extends ViewholderSliderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id. All four are located through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ViewholderSliderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root layout, 1 the headline, 2 the intro and 3 the RecyclerView. The
        // constructor takes them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewholderSliderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears each lookup tag once its view is stored in a field.
        this.sliderRecyclerview.setTag(null);
        this.tvHeadline.setTag(null);
        this.tvIntro.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x8 is inside both masks, 0xf and 0x9, so a full pass rebuilds the list and
                // rewrites both texts.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Three ids are accepted, one per variable. Any other id returns false without changing
        // state.
        if (17 == variableId) {
            setSlider((de.obvolor.domain.model.PageElement.Slider) variable);
        }
        else if (22 == variableId) {
            setViewModel((de.obvolor.radioapplication.features.pages.page.PageViewModel) variable);
        }
        else if (11 == variableId) {
            setPlayer((de.jalriro.library.player.DmhPlayer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSlider(@Nullable de.obvolor.domain.model.PageElement.Slider Slider) {
        this.mSlider = Slider;
        synchronized(this) {
            // Flag 0x1 is the only input bit in mask 0x9, so only a new slider refreshes the
            // headline and intro.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.obvolor.radioapplication.features.pages.page.PageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setPlayer(@Nullable de.jalriro.library.player.DmhPlayer Player) {
        this.mPlayer = Player;
        synchronized(this) {
            // Flag 0x4 sits only in mask 0xf. For example, setPlayer alone gives 0x4: 0x4 & 0xf is
            // nonzero, so the list is rebuilt, while 0x4 & 0x9 is 0, so the texts stay as they
            // are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock keeps a setter that runs during this pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<de.obvolor.domain.model.PageElement.Media> sliderMediaList = null;
        de.obvolor.domain.model.PageElement.Slider slider = mSlider;
        de.obvolor.radioapplication.features.pages.page.PageViewModel viewModel = mViewModel;
        de.jalriro.library.player.DmhPlayer player = mPlayer;
        java.lang.String sliderTitle = null;
        java.lang.String sliderSubTitle = null;
        de.obvolor.domain.model.PageElement.ShapeType sliderShapeType = null;
        boolean sliderSubTitleEmpty = false;
        boolean sliderTitleEmpty = false;

        // Any input change enters this block, so the shape type and media list are read again even
        // when only the player or view model changed.
        if ((dirtyFlags & 0xfL) != 0) {

                if (slider != null) {
                    // read slider.shapeType
                    sliderShapeType = slider.getShapeType();
                }
                // read slider != null ? slider.mediaList : null
                sliderMediaList = ((slider != null) ? (slider.getMediaList()) : (null));
            if ((dirtyFlags & 0x9L) != 0) {

                    if (slider != null) {
                        // read slider.subTitle
                        sliderSubTitle = slider.getSubTitle();
                        // read slider.title
                        sliderTitle = slider.getTitle();
                    }


                    // read TextUtils.isEmpty(slider.subTitle)
                    sliderSubTitleEmpty = android.text.TextUtils.isEmpty(sliderSubTitle);
                    // read TextUtils.isEmpty(slider.title)
                    sliderTitleEmpty = android.text.TextUtils.isEmpty(sliderTitle);
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The same view model and player are passed to the list setup on each call, together
            // with the slider's shape and media.
            de.obvolor.radioapplication.utils.ExtensionsKt.setSliderItems(this.sliderRecyclerview, viewModel, sliderShapeType, sliderMediaList, player);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Each text is set before its empty flag goes to setGone, so the text and its
            // visibility flag always come from the same slider.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeadline, sliderTitle);
            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.tvHeadline, sliderTitleEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIntro, sliderSubTitle);
            de.obvolor.radioapplication.utils.ExtensionsKt.setGone(this.tvIntro, sliderSubTitleEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): slider
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): player
        flag 3 (0x8L): null
    flag mapping end*/
}
