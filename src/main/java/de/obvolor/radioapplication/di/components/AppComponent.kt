/*
 * Root Dagger graph of the app. It is built once through Builder with the Application bound as an
 * instance. It injects RadioApplication and the Firebase messaging service, and it hands out each
 * feature subcomponent through a plus method that takes that feature's module. Subcomponents see
 * every binding of this graph plus their own module's, so bindings from AndroidModule and
 * AppDataModule are shared across features. Bindings scoped with AppScope live as long as this
 * component instance.
 */
package de.obvolor.radioapplication.di.components

import android.app.Application

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

import de.obvolor.radioapplication.di.modules.AdvertisementModule
import de.obvolor.radioapplication.di.modules.AgofModule
import de.obvolor.radioapplication.di.modules.AndroidModule
import de.obvolor.radioapplication.di.modules.AppDataModule
import de.obvolor.radioapplication.di.modules.CatalogueModule
import de.obvolor.radioapplication.di.modules.CopyFCMTokenModule
import de.obvolor.radioapplication.di.modules.HistoryModule
import de.obvolor.radioapplication.di.modules.InfoOptionsModule
import de.obvolor.radioapplication.di.modules.MediaModule
import de.obvolor.radioapplication.di.modules.NewsCenterModule
import de.obvolor.radioapplication.di.modules.OnboardingModule
import de.obvolor.radioapplication.di.modules.PermissionsModule
import de.obvolor.radioapplication.di.modules.PlayersModule
import de.obvolor.radioapplication.di.modules.SettingsModule
import de.obvolor.radioapplication.di.modules.SplashModule
import de.obvolor.radioapplication.di.modules.SwitchBackendsModule
import de.obvolor.radioapplication.di.modules.UserCentricModule
import de.obvolor.radioapplication.di.modules.WebViewModule
import de.obvolor.radioapplication.di.scopes.AppScope
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.notifications.FirebaseMessagingServiceImpl

/**
 * AppScope ties scoped bindings to this component instance, so a binding marked with it is created
 * once per built AppComponent.
 */
@Component(modules = [AndroidInjectionModule::class, AndroidModule::class, AppDataModule::class])
@AppScope
interface AppComponent : AndroidInjector<RadioApplication> {

    @Component.Builder
    interface Builder {
        fun build(): AppComponent

        fun permissionsModule(permissionsModule: PermissionsModule): Builder

        /**
         * Puts the given Application into the graph as a binding, so modules can ask for it
         * without constructing it.
         */
        @BindsInstance
        fun application(application: Application): Builder

        /**
         * Lets the caller supply the AndroidModule instance the graph will use.
         */
        fun androidModule(androidModule: AndroidModule): Builder
    }

    override fun inject(application: RadioApplication)

    /**
     * This is separate from the AndroidInjector method because the messaging service is created by
     * the system, so it must call this itself to get its fields filled.
     */
    fun inject(firebaseMessagingService: FirebaseMessagingServiceImpl)

    /**
     * Each plus call builds a new subcomponent instance, and scoped bindings inside it are not
     * shared with an instance from an earlier call.
     */
    operator fun plus(onboardingModule: OnboardingModule): OnboardingComponent

    operator fun plus(splashModule: SplashModule): SplashComponent

    operator fun plus(catalogueModule: CatalogueModule): CatalogueComponent

    operator fun plus(playersModule: PlayersModule): PlayerComponent

    operator fun plus(historyModule: HistoryModule): HistoryComponent

    operator fun plus(settingsModule: SettingsModule): SettingsComponent

    operator fun plus(newsCenterModule: NewsCenterModule): NewsCenterComponent

    operator fun plus(infoOptionsModule: InfoOptionsModule): InfoOptionsComponent

    operator fun plus(mediaModule: MediaModule): MediaComponent

    operator fun plus(userCentricModule: UserCentricModule): UsercentricComponent

    operator fun plus(agofModule: AgofModule): AgofComponent

    operator fun plus(switchBackendsModule: SwitchBackendsModule): SwitchBackendsComponent

    operator fun plus(advertisementModule: AdvertisementModule): AdvertisementComponent

    operator fun plus(webViewModule: WebViewModule): WebViewComponent

    operator fun plus(copyFCMTokenModule: CopyFCMTokenModule): CopyFCMTokenComponent

}
