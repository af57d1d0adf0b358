/*
 * Binds the settings row for a player toggle. AUTOPLAY is the only switch type, and it sets the
 * switch state plus the title and subtitle texts. The holder serves as its own lifecycle owner
 * through the LifecycleRegistry created here. It assigns itself to the binding, so the layout's
 * bound data follows that lifecycle.
 */
package de.obvolor.radioapplication.features.pages.settings.viewholder

import android.widget.TextView

import androidx.lifecycle.LifecycleRegistry

import de.obvolor.domain.model.SettingsElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.ViewholderPlayerSwitchBinding
import de.obvolor.radioapplication.utils.BaseLifeCycleViewHolder

class PlayerSwitchViewHolder(private val binding: ViewholderPlayerSwitchBinding)
    : BaseLifeCycleViewHolder<SettingsElement>(binding.root) {

    /**
     * Created with this holder as owner, and used as the lifecycle that binding.lifecycleOwner
     * refers to.
     */
    override val lifecycleRegistry = LifecycleRegistry(this)

    override fun bindType(item: SettingsElement) {
        // This ties any LiveData expressions in the layout to this holder's lifecycle rather than
        // to a fragment.
        binding.lifecycleOwner = this
        val pswToBind = item as SettingsElement.PlayerSwitch
        binding.playerSwitch = pswToBind
        when(pswToBind.switchType) {
            SettingsElement.PlayerSwitch.SwitchType.AUTOPLAY -> {
                // If no viewModel has been set on the binding, the safe call yields null, so
                // isActive becomes null rather than true or false.
                binding.isActive = binding.viewModel?.isAutoplay()
                binding.root.findViewById<TextView>(R.id.tv_title).text = getTitle(pswToBind.switchType)
                binding.root.findViewById<TextView>(R.id.tv_subtitle).text = getSubTitle(pswToBind.switchType)
            }
        }
    }

    private fun getTitle(type: SettingsElement.PlayerSwitch.SwitchType): String {
        return when(type) {
            SettingsElement.PlayerSwitch.SwitchType.AUTOPLAY -> binding.root.context.applicationContext.getString(R.string.autoplay)
        }
    }

    private fun getSubTitle(type: SettingsElement.PlayerSwitch.SwitchType): String {
        return when(type) {
            SettingsElement.PlayerSwitch.SwitchType.AUTOPLAY -> binding.root.context.applicationContext.getString(R.string.start_last_active_stream)
        }
    }
}
