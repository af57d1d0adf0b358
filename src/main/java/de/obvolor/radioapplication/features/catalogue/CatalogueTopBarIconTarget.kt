/*
 * Glide bitmap target for the catalogue's top bar icon. A loaded bitmap is tinted with the primary
 * dark color and placed on the first item of the fragment's toolbar menu. A failed load gives the
 * passed menu item the fragment's default icon for the element's page type. After success or
 * failure, the target removes itself from the fragment's targets collection.
 */
package de.obvolor.radioapplication.features.catalogue

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import de.obvolor.domain.model.TabElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.utils.tint
import de.obvolor.radioapplication.utils.toDrawable

/**
 * Tints a loaded top bar icon and puts it on the first toolbar menu item; falls back to the default page icon on failure.
 */
class CatalogueTopBarIconTarget(val fragment: CatalogueFragment, val menuItem: MenuItem, val element: TabElement) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val myTintedBitmap = resource.tint(ContextCompat.getColor(fragment.context!!, R.color.colorPrimaryDark))
        val tintedDrawable = fragment.context!!.toDrawable(myTintedBitmap)

        // The item is looked up again in the fragment's view. If there is no view or no toolbar,
        // no icon is set, but the target is still removed below.
        fragment.view?.findViewById<Toolbar>(R.id.toolbar)?.menu?.getItem(0)?.let { menuItem ->
            menuItem.icon = tintedDrawable
        }

        fragment.targets.remove(this)
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        fragment.setDefaultPageIcon(menuItem, element.type)
        fragment.targets.remove(this)
    }
}
