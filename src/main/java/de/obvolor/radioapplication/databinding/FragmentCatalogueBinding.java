/*
 * Declares the typed view binding for the catalogue fragment layout: it exposes the bottom
 * navigation bar, navigation host container, toolbar and toolbar title as final fields, and holds
 * the CatalogueViewModel that a subclass binds to them. Callers get an instance through the static
 * inflate or bind helpers, which all resolve to the fragment_catalogue layout, and then pass the
 * model in through setViewModel, after which the subclass keeps the views in step with it.
 */
package de.obvolor.radioapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.obvolor.radioapplication.R;
import de.obvolor.radioapplication.features.catalogue.CatalogueViewModel;

public abstract class FragmentCatalogueBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView bottomNavigationView;

    @NonNull
    public final FrameLayout navigationHostFragment;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Bindable so a change can be announced through notifyPropertyChanged; it stays null until a
     * subclass's setViewModel stores a model here, and getViewModel returns whatever was stored.
     */
    @Bindable
    protected CatalogueViewModel mViewModel;

    /**
     * The view arguments are already located in the inflated layout by the subclass;
     * _localFieldCount is the number of observable slots that subclass tracks.
     */
    protected FragmentCatalogueBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BottomNavigationView bottomNavigationView, FrameLayout navigationHostFragment,
        Toolbar toolbar, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigationView = bottomNavigationView;
        this.navigationHostFragment = navigationHostFragment;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Implementations must store the model in mViewModel, since getViewModel and the binding logic
     * both read it from there.
     */
    public abstract void setViewModel(@Nullable CatalogueViewModel viewModel);

    @Nullable
    public CatalogueViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the new view is not added
     * to it; the default binding component is used.
     */
    @NonNull
    public static FragmentCatalogueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_catalogue, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static FragmentCatalogueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCatalogueBinding>inflateInternal(inflater, R.layout.fragment_catalogue, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent container, so the root view takes no layout parameters from one.
     */
    @NonNull
    public static FragmentCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_catalogue, null, false, component)
     */
    @NonNull
    @Deprecated
    public static FragmentCatalogueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentCatalogueBinding>inflateInternal(inflater, R.layout.fragment_catalogue, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_catalogue instead of inflating a new one; the
     * result is cast to this type.
     */
    public static FragmentCatalogueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static FragmentCatalogueBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCatalogueBinding)bind(component, view, R.layout.fragment_catalogue);
    }
}
