/*
 * Glide bitmap target for one catalogue tab's menu item. On success, the bitmap is tinted with the
 * primary dark color and set as the item's icon. On failure, the fragment applies its default icon
 * for that tab's page type. In both cases the target then removes itself from the fragment's
 * targets collection.
 */
package de.obvolor.radioapplication.features.catalogue

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MenuItem

import androidx.core.content.ContextCompat

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import de.obvolor.domain.model.TabElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.utils.tint
import de.obvolor.radioapplication.utils.toDrawable

/**
 * Tints a loaded tab icon and puts it on the given menu item; falls back to the default page icon on failure.
 */
class CatalogueTabIconTarget(val fragment: CatalogueFragment, val menuItem: MenuItem, val data: List<TabElement>, val index: Int) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val myTintedBitmap = resource.tint(ContextCompat.getColor(fragment.context!!, R.color.colorPrimaryDark))
        val tintedDrawable = fragment.context!!.toDrawable(myTintedBitmap)
        menuItem.icon = tintedDrawable
        fragment.targets.remove(this)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // The page type comes from data[index], so index must be a valid position in data, or this
        // throws before the default icon is set.
        fragment.setDefaultPageIcon(menuItem, data[index].type)
        fragment.targets.remove(this)
    }
}
