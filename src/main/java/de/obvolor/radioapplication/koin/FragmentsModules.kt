/*
 * Declares the Koin definitions for the screens: each screen's view model sits in a scope named
 * after it, so it can only be resolved through a Koin scope opened with that qualifier. The
 * settings and news-center use cases are plain factories at module level. Every get() is matched
 * by the type of the constructor parameter it fills, so each dependency must be defined in some
 * loaded module. A few view models also take values from the caller or from string resources.
 */
package de.obvolor.radioapplication.koin

import de.obvolor.domain.usecases.newscenter.DismissTopicsInfoUseCase
import de.obvolor.domain.usecases.newscenter.DismissTopicsInfoUseCaseImpl
import de.obvolor.domain.usecases.newscenter.GetNewsCenterOptionsPageUseCase
import de.obvolor.domain.usecases.newscenter.GetNewsCenterOptionsPageUseCaseImpl
import de.obvolor.domain.usecases.newscenter.SetInterestStateUseCase
import de.obvolor.domain.usecases.newscenter.SetInterestStateUseCaseImpl
import de.obvolor.domain.usecases.settings.GetSettingsPageUseCase
import de.obvolor.domain.usecases.settings.GetSettingsPageUseCaseImpl
import de.obvolor.domain.usecases.settings.SetSoundQualityStateUseCase
import de.obvolor.domain.usecases.settings.SetSoundQualityStateUseCaseImpl
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.atoms.login.LoginViewModel
import de.obvolor.radioapplication.ui.components.atoms.register.RegisterViewModel
import de.obvolor.radioapplication.ui.screens.advertisement.AdvertisementViewModel
import de.obvolor.radioapplication.ui.screens.article.ArticleViewModel
import de.obvolor.radioapplication.ui.screens.favorites.FavoritesViewModel
import de.obvolor.radioapplication.ui.screens.firstlogin.FirstLoginViewModel
import de.obvolor.radioapplication.ui.screens.history.HistoryViewModel
import de.obvolor.radioapplication.ui.screens.home.HomeViewModel
import de.obvolor.radioapplication.ui.screens.loginwall.LoginWallViewModel
import de.obvolor.radioapplication.ui.screens.onboarding.OnBoardingViewModel
import de.obvolor.radioapplication.ui.screens.podcast.PodcastViewModel
import de.obvolor.radioapplication.ui.screens.settings.SettingsViewModel
import de.obvolor.radioapplication.ui.screens.splash.SplashViewModel
import de.obvolor.radioapplication.ui.screens.topicsinfo.TopicsInfoViewModel
import de.obvolor.radioapplication.ui.screens.usercentrics.UsercentricsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Loading this module only registers the definitions; nothing is created until a scope asks for
 * its view model.
 */
val fragmentsModules = module {
    // The viewModel DSL ties each instance to the ViewModelStore of the owner that asks for it, so
    // the instance survives configuration changes within that owner.
    scope(named("splashScope")) { viewModel { SplashViewModel(get(), get()) } }
    scope(named("firstLoginScope")) { viewModel { FirstLoginViewModel(get()) } }
    scope(named("loginWallScope")) { viewModel { LoginWallViewModel(get()) } }
    scope(named("loginScope")) { viewModel { LoginViewModel(get()) } }
    scope(named("registerScope")) { viewModel { RegisterViewModel(get()) } }
    scope(named("onboardingScope")) { viewModel { OnBoardingViewModel(get(), get()) } }
    scope(named("podcastScope")) {
        // The id is not in the graph: the caller must pass it with parametersOf as the first
        // parameter, so passing none, or a value that is not a String, makes resolution fail.
        viewModel { (id: String) -> PodcastViewModel(id, get(), get(), get()) }
    }
    scope(named("advertisementScope")) { viewModel { AdvertisementViewModel(get(), get(), get()) } }
    scope(named("articleScope")) {
        // Both values come from the caller in this order, URL first and title second; since both
        // are Strings, swapping them in parametersOf would swap them here too.
        viewModel { (encodedUrl: String, encodedTitle: String) -> ArticleViewModel(encodedUrl, encodedTitle, get()) }
    }
    scope(named("usercentricsScope")) {
        viewModel { UsercentricsViewModel(get()) }
    }
    scope(named("historyScope")) {
        // The title is read from the context registered with Koin each time the view model is
        // created, so it follows that context's resources at creation time.
        viewModel { HistoryViewModel(androidContext().getString(R.string.history_title), get(), get(), get(), get(), get()) }
    }
    scope(named("favoritesScope")) {
        viewModel { FavoritesViewModel(androidContext().getString(R.string.favorites_title), get(), get(), get(), get(), get(), get()) }
    }
    scope(named("exploreScope")) {
        viewModel { HomeViewModel(get(), get(), get(), get(), get(), get()) }
    }
    // These use cases sit outside settingsScope, so any scope can resolve them, and a factory
    // gives each request a new instance.
    factory<GetSettingsPageUseCase> { GetSettingsPageUseCaseImpl(get()) }
    factory<SetSoundQualityStateUseCase> { SetSoundQualityStateUseCaseImpl(get()) }
    factory<GetNewsCenterOptionsPageUseCase> { GetNewsCenterOptionsPageUseCaseImpl(get()) }
    factory<SetInterestStateUseCase> { SetInterestStateUseCaseImpl(get()) }
    factory<DismissTopicsInfoUseCase> { DismissTopicsInfoUseCaseImpl(get()) }
    scope(named("settingsScope")) { viewModel { SettingsViewModel(get(), get(), get(), get(), get(), get(), get()) } }
    scope(named("topicsInfoScope")) { viewModel { TopicsInfoViewModel(get()) } }
}
