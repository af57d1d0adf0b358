/*
 * Binds a settings row whose subtitle shows the currently chosen sound quality or buffer size. The
 * title is resolved once from optionType. The subtitle is filled by an observer on the matching
 * view model LiveData, registered with this holder as lifecycle owner, so it is rewritten whenever
 * the stored value changes. getSubTitle converts the observed string into an enum and then into a
 * localized label.
 */
package de.obvolor.radioapplication.features.pages.settings.viewholder

import android.widget.TextView

import androidx.lifecycle.LifecycleRegistry

import de.obvolor.domain.model.BufferSize
import de.obvolor.domain.model.SettingsElement
import de.obvolor.domain.model.SoundQuality
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.ViewholderSettingsOptionBinding
import de.obvolor.radioapplication.utils.BaseLifeCycleViewHolder

class SelectOptionViewHolder(private val binding:ViewholderSettingsOptionBinding)
    : BaseLifeCycleViewHolder<SettingsElement>(binding.root) {

    override val lifecycleRegistry = LifecycleRegistry(this)

    override fun bindType(item: SettingsElement) {
        binding.lifecycleOwner = this
        // Throws ClassCastException unless the item is a SettingsOption.
        val selectOption = item as SettingsElement.SettingsOption
        binding.settingOption = selectOption
        binding.root.findViewById<TextView>(R.id.tv_title).text = getTitle(selectOption.optionType)
        when(selectOption.optionType) {
            SettingsElement.SettingsOption.OptionType.SOUND_QUALITY -> {
                // The !! requires viewModel to be set on the binding before bindType runs,
                // otherwise a NullPointerException is thrown. Passing this as owner ties delivery
                // of values to the holder's lifecycle.
                binding.viewModel!!.getSoundQuality().observe(this) {
                    binding.root.findViewById<TextView>(R.id.tv_subtitle).text = getSubTitle(selectOption.optionType, it)
                }
            }
            SettingsElement.SettingsOption.OptionType.BUFFER_SIZE -> {
                binding.viewModel!!.getBufferSize().observe(this) {
                    binding.root.findViewById<TextView>(R.id.tv_subtitle).text = getSubTitle(selectOption.optionType, it)
                }
            }
        }
    }

    /**
     * Covers both OptionType values, each with its own title resource.
     */
    private fun getTitle(type: SettingsElement.SettingsOption.OptionType): String {
        return when(type) {
            SettingsElement.SettingsOption.OptionType.SOUND_QUALITY -> binding.root.context.applicationContext.getString(R.string.sound_quality)
            SettingsElement.SettingsOption.OptionType.BUFFER_SIZE -> binding.root.context.applicationContext.getString(R.string.buffer_size)
        }
    }

    /**
     * selected must be the exact name of an enum constant, since valueOf throws
     * IllegalArgumentException for anything else, including a case mismatch. For example,
     * SOUND_QUALITY with "MEDIUM" yields the sound_quality_medium string. BUFFER_SIZE with
     * "REGULAR" yields the buffer_size_normal string.
     */
    private fun getSubTitle(type: SettingsElement.SettingsOption.OptionType, selected: String): String {
        return when(type) {
            SettingsElement.SettingsOption.OptionType.SOUND_QUALITY -> {
                when(SoundQuality.valueOf(selected)) {
                    SoundQuality.HIGH -> binding.root.context.applicationContext.getString(R.string.sound_quality_high)
                    SoundQuality.MEDIUM -> binding.root.context.applicationContext.getString(R.string.sound_quality_medium)
                    SoundQuality.LOW -> binding.root.context.applicationContext.getString(R.string.sound_quality_low)
                }
            }
            SettingsElement.SettingsOption.OptionType.BUFFER_SIZE -> {
                when(BufferSize.valueOf(selected)) {
                    BufferSize.SMALL -> binding.root.context.applicationContext.getString(R.string.buffer_size_small)
                    BufferSize.REGULAR -> binding.root.context.applicationContext.getString(R.string.buffer_size_normal)
                    BufferSize.BIG -> binding.root.context.applicationContext.getString(R.string.buffer_size_big)
                }
            }
        }
    }
}
