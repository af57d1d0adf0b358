/*
 * Declares the binding for the viewholder_image layout: a public handle on its single image view,
 * a bindable url backing field, and static factories that either inflate R.layout.viewholder_image
 * or bind an existing view to it. Subclasses implement setUrl, which is how a URL change reaches
 * the image.
 */
package de.obvolor.radioapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.obvolor.radioapplication.R;

public abstract class ViewholderImageBinding extends ViewDataBinding {

    /**
     * The image view the url is loaded into; non-null and fixed once the constructor assigns it.
     */
    @NonNull
    public final ImageView imageRectangle;

    /**
     * Backing field for getUrl, null until set. The implementation writes it in setUrl, where the
     * change is also flagged for rebinding.
     */
    @Bindable
    protected String mUrl;

    protected ViewholderImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageView imageRectangle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageRectangle = imageRectangle;
    }

    public abstract void setUrl(@Nullable String url);

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    @NonNull
    public static ViewholderImageBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the overloads taking a component are deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewholderImageBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewholderImageBinding>inflateInternal(inflater, R.layout.viewholder_image, root,
                attachToRoot, component);
    }

    @NonNull
    public static ViewholderImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewholderImageBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a hierarchy itself.
        return ViewDataBinding.<ViewholderImageBinding>inflateInternal(inflater, R.layout.viewholder_image,
                null, false, component);
    }

    public static ViewholderImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderImageBinding bind(@NonNull View view,
                                                      @Nullable Object component) {
        // Looks up the binding for an existing view by the image layout's id and casts it to this
        // type.
        return (ViewholderImageBinding)bind(component, view, R.layout.viewholder_image);
    }
}
