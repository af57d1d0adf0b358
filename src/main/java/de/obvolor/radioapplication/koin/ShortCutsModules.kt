/*
 * Defines the shortcut screens that switch the backend and copy the FCM token, each with a single
 * repository, factories for its use cases and an unscoped view model. Unlike the screen view
 * models, these two are not in a named scope, so any ViewModelStore owner can resolve them
 * directly.
 */
package de.obvolor.radioapplication.koin

import de.obvolor.data.repository.CopyFCMTokenRepositoryImpl
import de.obvolor.data.repository.SwitchBackendsRepositoryImpl
import de.obvolor.domain.repositories.CopyFCMTokenRepository
import de.obvolor.domain.repositories.SwitchBackendsRepository
import de.obvolor.domain.usecases.choosebackend.GetAllBackendUrlsUseCase
import de.obvolor.domain.usecases.choosebackend.GetAllBackendUrlsUseCaseImpl
import de.obvolor.domain.usecases.choosebackend.GetBackendIndexUseCase
import de.obvolor.domain.usecases.choosebackend.GetBackendIndexUseCaseImpl
import de.obvolor.domain.usecases.choosebackend.SetBackendIndexUseCase
import de.obvolor.domain.usecases.choosebackend.SetBackendIndexUseCaseImpl
import de.obvolor.domain.usecases.fcmtoken.GetFCMTokenUseCase
import de.obvolor.domain.usecases.fcmtoken.GetFCMTokenUseCaseImpl
import de.obvolor.domain.usecases.fcmtoken.SetFCMTokenUseCase
import de.obvolor.domain.usecases.fcmtoken.SetFCMTokenUseCaseImpl
import de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendViewModel
import de.obvolor.radioapplication.features.shortcuts.copyfcmtoken.CopyFCMTokenViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val shortCutsModules = module {
    single<SwitchBackendsRepository> { SwitchBackendsRepositoryImpl(get()) }
    factory<GetAllBackendUrlsUseCase> { GetAllBackendUrlsUseCaseImpl(get()) }
    factory<GetBackendIndexUseCase> { GetBackendIndexUseCaseImpl(get()) }
    factory<SetBackendIndexUseCase> { SetBackendIndexUseCaseImpl(get()) }
    // The view model's three get() calls are filled by constructor type, so the list, read and
    // write use cases can be declared in any order.
    viewModel { ChooseBackendViewModel(get(), get(), get()) }

    // The FCM token follows the same shape: one shared repository, a get and a set use case made
    // per request, and a view model over one dependency.
    single<CopyFCMTokenRepository> { CopyFCMTokenRepositoryImpl(get()) }
    factory<GetFCMTokenUseCase> { GetFCMTokenUseCaseImpl(get()) }
    factory<SetFCMTokenUseCase> { SetFCMTokenUseCaseImpl(get()) }
    viewModel { CopyFCMTokenViewModel(get()) }
}
