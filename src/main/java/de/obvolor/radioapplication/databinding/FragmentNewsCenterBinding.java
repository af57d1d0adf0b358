/*
 * Declares the typed view binding for the news center fragment layout: it exposes the action
 * button, intro image, intro title, intro container, page list and toolbar as final fields and
 * holds the NewsCenterViewModel that a subclass binds to them. The static inflate and bind helpers
 * all resolve to the fragment_news_center layout; after getting an instance, callers pass the
 * model in through setViewModel.
 */
package de.obvolor.radioapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.obvolor.radioapplication.R;
import de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel;

public abstract class FragmentNewsCenterBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnAction;

    @NonNull
    public final AppCompatImageView introImage;

    @NonNull
    public final TextView introTitle;

    @NonNull
    public final ConstraintLayout newsCenterIntro;

    @NonNull
    public final RecyclerView pageRecyclerview;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Read by the subclass when binding and when the action button is clicked; stays null until
     * setViewModel stores a model.
     */
    @Bindable
    protected NewsCenterViewModel mViewModel;

    /**
     * The view arguments are already located in the inflated layout; _localFieldCount is the
     * number of observable slots the subclass tracks.
     */
    protected FragmentNewsCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatButton btnAction, AppCompatImageView introImage, TextView introTitle,
        ConstraintLayout newsCenterIntro, RecyclerView pageRecyclerview, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction = btnAction;
        this.introImage = introImage;
        this.introTitle = introTitle;
        this.newsCenterIntro = newsCenterIntro;
        this.pageRecyclerview = pageRecyclerview;
        this.toolbar = toolbar;
    }

    /**
     * Implementations must store the model in mViewModel, since getViewModel and the binding logic
     * read it from there.
     */
    public abstract void setViewModel(@Nullable NewsCenterViewModel viewModel);

    @Nullable
    public NewsCenterViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the view is not added to
     * it; the default binding component is used.
     */
    @NonNull
    public static FragmentNewsCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_news_center, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static FragmentNewsCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentNewsCenterBinding>inflateInternal(inflater, R.layout.fragment_news_center, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent container, so no layout parameters are taken from one.
     */
    @NonNull
    public static FragmentNewsCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_news_center, null, false, component)
     */
    @NonNull
    @Deprecated
    public static FragmentNewsCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentNewsCenterBinding>inflateInternal(inflater, R.layout.fragment_news_center, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_news_center instead of inflating a new one; the
     * result is cast to this type.
     */
    public static FragmentNewsCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static FragmentNewsCenterBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentNewsCenterBinding)bind(component, view, R.layout.fragment_news_center);
    }
}
