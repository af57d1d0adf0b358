package de.obvolor.radioapplication.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Recycler view holder that binds an item of type [T]
 */
abstract class BaseViewHolder<T>(mBinding: View) : RecyclerView.ViewHolder(mBinding) {

    /**
     * Called with the item this holder's view should show.
     */
    abstract fun bindType(item: T)
}
