/*
 * Lays items out in a horizontal row and sets each item's width from the shape type. Each
 * layout-params factory passes its result through scaledLayoutParams, so the width is fixed when
 * params are made, using the manager's width at that moment.
 */
package de.obvolor.radioapplication.utils

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.domain.model.PageElement

/**
 * Horizontal [androidx.recyclerview.widget.RecyclerView.LayoutManager] that sizes item widths
 * as a fraction of the available space depending on the shape type
 */
class SliderLayoutManager(context: Context, private var shapeType: PageElement.ShapeType, reverseLayout: Boolean = false) :
    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, reverseLayout) {

    private  fun getHorizontalSpace() = width - paddingStart - paddingEnd

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams = super.generateDefaultLayoutParams().also { scaledLayoutParams(it) }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams = super.generateLayoutParams(lp).also { scaledLayoutParams(it) }

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams = super.generateLayoutParams(c, attrs).also { scaledLayoutParams(it) }

    private fun scaledLayoutParams(layoutParams: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        when (shapeType) {
            // E.g. a 1000 px wide manager with 40 px padding per side has 920 px, so RECTANGULAR
            // items get 644 px and SQUARED 368 px; toInt drops any fraction.
            PageElement.ShapeType.RECTANGULAR -> layoutParams.width = (getHorizontalSpace() * 0.7f).toInt()
            PageElement.ShapeType.SQUARED -> layoutParams.width = (getHorizontalSpace() * 0.4f).toInt()
        }
        return layoutParams
    }
}
