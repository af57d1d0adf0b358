/*
 * Child graph that injects PlayerFragment; PlayersModule bindings marked PlayerScope are kept once
 * per instance of this subcomponent.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.PlayersModule
import de.obvolor.radioapplication.di.scopes.PlayerScope
import de.obvolor.radioapplication.features.player.PlayerFragment

@Subcomponent(modules = [(PlayersModule::class)])
@PlayerScope
interface PlayerComponent{

    fun inject(fragment: PlayerFragment)

}
