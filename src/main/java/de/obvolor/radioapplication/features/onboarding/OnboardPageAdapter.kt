/*
 * Shows one onboarding page as a RecyclerView list of typed elements. Because getItemViewType
 * returns the position itself, onCreateViewHolder reads the view type back as an index into
 * pageItems and chooses the layout and holder from that element's subtype. onBindViewHolder then
 * passes the element at the same index to the holder. setItems replaces the whole list, and the
 * attach and detach callbacks pass window state on to holders that track a lifecycle.
 */
package de.obvolor.radioapplication.features.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.domain.model.OnboardingPageElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.ViewholderOnboardingBulletpointBinding
import de.obvolor.radioapplication.databinding.ViewholderOnboardingDescBinding
import de.obvolor.radioapplication.databinding.ViewholderOnboardingImageBinding
import de.obvolor.radioapplication.databinding.ViewholderOnboardingTitleBinding
import de.obvolor.radioapplication.features.onboarding.viewholder.OnboardingBulletpointViewHolder
import de.obvolor.radioapplication.features.onboarding.viewholder.OnboardingDescViewHolder
import de.obvolor.radioapplication.features.onboarding.viewholder.OnboardingImageViewHolder
import de.obvolor.radioapplication.features.onboarding.viewholder.OnboardingTitleViewHolder
import de.obvolor.radioapplication.utils.BaseLifeCycleViewHolder
import de.obvolor.radioapplication.utils.BaseViewHolder

class OnboardPageAdapter : RecyclerView.Adapter<BaseViewHolder<OnboardingPageElement>>() {

    /**
     * Backing list for both the item count and binding; only setItems changes it, and it always
     * clears the list first, so old and new contents never mix.
     */
    private var pageItems: ArrayList<OnboardingPageElement> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<OnboardingPageElement> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The viewType is the adapter position, so the element at that index picks the layout; for
        // example, a Description at position 2 arrives as viewType 2 and gets a desc holder.
        return when (getItemByPosition(viewType)) {
            is OnboardingPageElement.Title -> {
                val binding: ViewholderOnboardingTitleBinding =
                    DataBindingUtil.inflate(layoutInflater, R.layout.viewholder_onboarding_title, parent, false)
                // The unchecked cast widens the holder's element type so that every branch returns
                // the adapter's common holder type.
                OnboardingTitleViewHolder(binding) as BaseViewHolder<OnboardingPageElement>
            }
            is OnboardingPageElement.Description -> {
                val binding: ViewholderOnboardingDescBinding =
                    DataBindingUtil.inflate(layoutInflater, R.layout.viewholder_onboarding_desc, parent, false)
                OnboardingDescViewHolder(binding) as BaseViewHolder<OnboardingPageElement>
            }
            is OnboardingPageElement.Icon -> {
                val binding: ViewholderOnboardingImageBinding =
                    DataBindingUtil.inflate(layoutInflater, R.layout.viewholder_onboarding_image, parent, false)
                OnboardingImageViewHolder(binding) as BaseViewHolder<OnboardingPageElement>
            }
            is OnboardingPageElement.Bulletpoint -> {
                val binding: ViewholderOnboardingBulletpointBinding =
                    DataBindingUtil.inflate(layoutInflater, R.layout.viewholder_onboarding_bulletpoint, parent, false)
                OnboardingBulletpointViewHolder(binding) as BaseViewHolder<OnboardingPageElement>
            }
            else -> {
                // Reached for any element subtype not matched above, which aborts holder creation
                // with an exception.
                throw Exception("unknown viewType: $viewType")
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<OnboardingPageElement>) {
        super.onViewAttachedToWindow(holder)
        (holder as? BaseLifeCycleViewHolder<OnboardingPageElement>)?.markAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<OnboardingPageElement>) {
        (holder as? BaseLifeCycleViewHolder<OnboardingPageElement>)?.markDetached()
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int {
        return pageItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, which onCreateViewHolder uses to look up the
        // element.
        return position
    }

    override fun onBindViewHolder(holder: BaseViewHolder<OnboardingPageElement>, position: Int) {
        // Hands the element at this position to the holder; pageItems[position] throws if the
        // position is outside the list.
        holder.bindType(pageItems[position])
    }

    internal fun setItems(items: List<OnboardingPageElement>) {
        // The removal is announced with the old size before clearing, then the insertion with the
        // new size; for example, 3 old and 5 new items give a removal of range (0, 3) and then an
        // insertion of range (0, 5).
        notifyItemRangeRemoved(0, pageItems.size)
        pageItems.clear()
        // For an empty new list only the removal is announced, so the adapter ends up with no
        // items.
        if (items.isNotEmpty()) {
            pageItems.addAll(items)
            notifyItemRangeInserted(0, items.size)
        }
    }

    private fun getItemByPosition(position: Int): OnboardingPageElement {
        return pageItems[position]
    }
}
