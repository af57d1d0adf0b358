/*
 * Dagger component in ServiceScope that builds its graph from the Room, SharedPreferences and
 * player modules and injects into StreamingService and DmhPlayerImpl; scoped bindings are created
 * once per component instance.
 */
package de.jalriro.library.player.di.components

import dagger.Component

import de.jalriro.library.player.DmhPlayerImpl
import de.jalriro.library.player.StreamingService
import de.jalriro.library.player.di.modules.PlayerModule
import de.jalriro.library.player.di.modules.RoomModule
import de.jalriro.library.player.di.modules.SharedPreferencesModule
import de.jalriro.library.player.di.scopes.ServiceScope

@ServiceScope
@Component(
        modules = [RoomModule::class, SharedPreferencesModule::class, PlayerModule::class]
)
interface ServiceComponent {

    fun inject(service: StreamingService)
    fun inject(player: DmhPlayerImpl)
}
