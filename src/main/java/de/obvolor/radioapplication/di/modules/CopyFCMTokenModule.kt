/*
 * Wires the copy-token shortcut screen: a GetFCMTokenUseCaseImpl is built over the injected
 * CopyFCMTokenRepository, and that use case is captured by a ViewModelFactory lambda that
 * constructs CopyFCMTokenViewModel.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.repositories.CopyFCMTokenRepository
import de.obvolor.domain.usecases.fcmtoken.GetFCMTokenUseCase
import de.obvolor.domain.usecases.fcmtoken.GetFCMTokenUseCaseImpl
import de.obvolor.radioapplication.features.shortcuts.copyfcmtoken.CopyFCMTokenViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory

@Module
class CopyFCMTokenModule {

    @Provides
    internal fun provideGetFCMTokenUseCase(
        repository: CopyFCMTokenRepository,
    ): GetFCMTokenUseCase {
        return GetFCMTokenUseCaseImpl(repository)
    }

    /**
     * This provider is unscoped, so Dagger calls it for each request and wraps the given use case
     * in a new factory every time.
     */
    @Provides
    fun provideViewModelProvider(
        getFCMTokenUseCase: GetFCMTokenUseCase,
    ): ViewModelProvider.Factory {
        return ViewModelFactory { CopyFCMTokenViewModel(getFCMTokenUseCase) }
    }

}
