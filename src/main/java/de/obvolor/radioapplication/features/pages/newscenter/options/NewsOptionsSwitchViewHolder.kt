/*
 * Binds one option switch row. The holder provides its own LifecycleRegistry and serves as the
 * lifecycle owner of its binding. The title and subtitle come from the item's switch type through
 * two when expressions. Each must name every SwitchType constant, so adding a constant requires
 * new title and subtitle strings before the code compiles.
 */
package de.obvolor.radioapplication.features.pages.newscenter.options

import android.widget.TextView

import androidx.lifecycle.LifecycleRegistry

import de.obvolor.domain.model.NewsCenterOptionSwitch
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.ViewholderNewsOptionSwitchBinding
import de.obvolor.radioapplication.utils.BaseLifeCycleViewHolder

class NewsOptionsSwitchViewHolder(
    private val binding: ViewholderNewsOptionSwitchBinding,
) : BaseLifeCycleViewHolder<NewsCenterOptionSwitch>(binding.root) {

    /**
     * This holder owns the registry, and as the binding's lifecycle owner it decides when bound
     * data may update the row.
     */
    override val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    override fun bindType(item: NewsCenterOptionSwitch) {
        // Set on every bind, so the layout's expressions for settingsSwitch observe only through
        // this holder's lifecycle.
        binding.lifecycleOwner = this
        binding.settingsSwitch = item
        // The layout must contain tv_title and tv_subtitle; if either is missing, calling setText
        // on it throws.
        binding.root.findViewById<TextView>(R.id.tv_title)
            .setText(getTitle(item.switchType))
        binding.root.findViewById<TextView>(R.id.tv_subtitle)
            .setText(getSubTitle(item.switchType))
    }

    /**
     * Strings are resolved through the application context, not the row view's context.
     */
    private fun getTitle(type: NewsCenterOptionSwitch.SwitchType): String {
        return when (type) {
            NewsCenterOptionSwitch.SwitchType.NEWS ->
                binding.root.context.applicationContext.getString(R.string.info_option_news_title)
            NewsCenterOptionSwitch.SwitchType.CITYLIGHTS ->
                binding.root.context.applicationContext.getString(R.string.info_option_citylights_title)
            NewsCenterOptionSwitch.SwitchType.EVENTS ->
                binding.root.context.applicationContext.getString(R.string.info_option_events_title)
            NewsCenterOptionSwitch.SwitchType.LIVESTREAM ->
                binding.root.context.applicationContext.getString(R.string.info_option_livestream_title)
            NewsCenterOptionSwitch.SwitchType.WEATHER ->
                binding.root.context.applicationContext.getString(R.string.info_option_weather_title)
        }
    }

    /**
     * Mirrors getTitle with the subtitle strings, so a new switch type needs an entry in both.
     */
    private fun getSubTitle(type: NewsCenterOptionSwitch.SwitchType): String {
        return when (type) {
            NewsCenterOptionSwitch.SwitchType.NEWS ->
                binding.root.context.applicationContext.getString(R.string.info_option_news_subtitle)
            NewsCenterOptionSwitch.SwitchType.CITYLIGHTS ->
                binding.root.context.applicationContext.getString(R.string.info_option_citylights_subtitle)
            NewsCenterOptionSwitch.SwitchType.EVENTS ->
                binding.root.context.applicationContext.getString(R.string.info_option_events_subtitle)
            NewsCenterOptionSwitch.SwitchType.LIVESTREAM ->
                binding.root.context.applicationContext.getString(R.string.info_option_livestream_subtitle)
            NewsCenterOptionSwitch.SwitchType.WEATHER ->
                binding.root.context.applicationContext.getString(R.string.info_option_weather_subtitle)
        }
    }

}
