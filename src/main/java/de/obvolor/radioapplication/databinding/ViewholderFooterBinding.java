/*
 * Declares the viewholder_footer layout binding: one intro TextView and a bindable String text,
 * with an abstract setter that the Impl class implements and a getter that returns the last value
 * set. The inflate and bind overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which go through
 * the ViewDataBinding helpers with this layout id.
 */
package de.obvolor.radioapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ViewholderFooterBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Set once from the mapped layout and never reassigned.
     */
    public final android.widget.TextView tvIntro;
    @Bindable
    protected String mText;
    /**
     * The Impl class passes 0 for _localFieldCount because the footer observes nothing.
     */
    protected ViewholderFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvIntro
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvIntro = tvIntro;
    }
    public abstract void setText(@Nullable String Text);
    @Nullable
    public String getText() {
        return mText;
    }

    @NonNull
    public static ViewholderFooterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderFooterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated footer is added to root.
        return androidx.databinding.ViewDataBinding.<ViewholderFooterBinding>inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_footer, root, attachToRoot, component);
    }
    @NonNull
    public static ViewholderFooterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewholderFooterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent, so the footer is not attached.
        return androidx.databinding.ViewDataBinding.<ViewholderFooterBinding>inflateInternal(inflater, de.obvolor.radioapplication.R.layout.viewholder_footer, null, false, component);
    }
    @NonNull
    public static ViewholderFooterBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderFooterBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from viewholder_footer.
        return (ViewholderFooterBinding)bind(component, view, de.obvolor.radioapplication.R.layout.viewholder_footer);
    }
}
