/*
 * Registers the feature flags and the login chain, and pulls in playerModules, so loading this one
 * module also loads every playback definition.
 */
package de.obvolor.radioapplication.koin

import de.obvolor.data.repository.FeaturesRepositoryImpl
import de.obvolor.data.repository.LoginRepositoryImpl
import de.obvolor.data.source.login.LoginDataSource
import de.obvolor.domain.repositories.FeaturesRepository
import de.obvolor.domain.repositories.LoginRepository
import de.obvolor.domain.usecases.features.IsFeatureEnabledUseCase
import de.obvolor.domain.usecases.features.IsFeatureEnabledUseCaseImpl
import de.obvolor.domain.usecases.login.IsUserLogInUseCase
import de.obvolor.domain.usecases.login.IsUserLogInUseCaseImpl
import de.obvolor.domain.usecases.login.LogInUseCase
import de.obvolor.domain.usecases.login.LogInUseCaseImpl
import de.obvolor.domain.usecases.login.RegisterUseCase
import de.obvolor.domain.usecases.login.RegisterUseCaseImpl
import org.koin.dsl.module

val servicesModules = module {
    includes(playerModules)
    // rtl890 has no login: the sign-in service is a stand-in (stubs/)
    single<FeaturesRepository> { FeaturesRepositoryImpl(features = emptySet()) }
    // LoginDataSource takes no dependencies, and one instance is shared; the log-in, register and
    // logged-in use cases below are new for each request.
    single { LoginDataSource() }
    single<LoginRepository> { LoginRepositoryImpl(get()) }
    factory<IsFeatureEnabledUseCase> { IsFeatureEnabledUseCaseImpl(get()) }
    factory<IsUserLogInUseCase> { IsUserLogInUseCaseImpl(get()) }
    factory<LogInUseCase> { LogInUseCaseImpl(get()) }
    factory<RegisterUseCase> { RegisterUseCaseImpl(get()) }
}
