/*
 * Binds one news-center notification link into its data-binding layout. The holder itself is the
 * binding's lifecycle owner, so LiveData in the layout follows the holder's lifecycle, which the
 * adapter drives through markAttached, markDetached and markDestroyed.
 */
package de.obvolor.radioapplication.features.pages.newscenter.center

import androidx.lifecycle.LifecycleRegistry

import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.NewsCenterNotificationLink
import de.obvolor.radioapplication.databinding.ViewholderNewscenterLinkBinding
import de.obvolor.radioapplication.utils.BaseLifeCycleViewHolder

class NewsCenterLinkViewHolder(private val binding: ViewholderNewscenterLinkBinding) :
    BaseLifeCycleViewHolder<NewsCenterNotificationLink>(binding.root) {

    override var lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    override fun bindType(item: NewsCenterNotificationLink) {
        binding.lifecycleOwner = this
        binding.newsCenterNotificationLink = item
        binding.title = item.title
        binding.subtitle = item.subTitle
        // The date is turned into display text here through Extensions rather than in the layout.
        binding.date = Extensions.toFormattedString(item.date)
        binding.hasBeenVisited = item.hasBeenVisited
    }
}
