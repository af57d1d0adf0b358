/*
 * Supplies a named factory for UsercentricsViewModel, built from a permissions-update use case and
 * a use case that decides whether advertisements are shown.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.usecases.advertisement.GetShouldAdvertisementBeShownUseCase
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCase
import de.obvolor.radioapplication.features.usercentrics.UsercentricsViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory
import javax.inject.Named

/**
 * The "Permissions" qualifier keeps this factory apart from other ViewModelProvider.Factory
 * bindings, so injection sites must ask for the same name.
 */
@Module
class UserCentricModule {

    /**
     * Provides an instance of {@link ViewModelProvider.Factory}.
     */
    @Provides
    @Named("Permissions")
    fun provideUsercentricsViewModelProvider(
        updatePermissionsUseCase: UpdatePermissionsUseCase,
        shouldAdvertisementBeShownUseCase: GetShouldAdvertisementBeShownUseCase,
                                             ): ViewModelProvider.Factory {

        // Both use cases are captured by the lambda and passed in unchanged each time the factory
        // builds a view model.
        return ViewModelFactory {
            UsercentricsViewModel(updatePermissionsUseCase, shouldAdvertisementBeShownUseCase)
        }
    }
}
