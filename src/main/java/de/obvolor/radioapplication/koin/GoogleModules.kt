/*
 * Wires the check for Google Play services from a data source bound to the Koin context, through
 * one shared repository, to a use case created anew for each request.
 */
package de.obvolor.radioapplication.koin

import de.obvolor.data.repository.GoogleRepositoryImpl
import de.obvolor.data.source.google.GooglePlayServicesDataSource
import de.obvolor.data.source.google.GooglePlayServicesDataSourceImpl
import de.obvolor.domain.repositories.GoogleRepository
import de.obvolor.domain.usecases.google.CheckGooglePlayServicesUseCase
import de.obvolor.domain.usecases.google.CheckGooglePlayServicesUseCaseImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Google Play services: whether the device has them. */
val googleModules = module {
    // single makes one data source for the whole app, holding the context given to Koin at
    // startup.
    single<GooglePlayServicesDataSource> { GooglePlayServicesDataSourceImpl(androidContext()) }
    single<GoogleRepository> { GoogleRepositoryImpl(get()) }
    factory<CheckGooglePlayServicesUseCase> { CheckGooglePlayServicesUseCaseImpl(get()) }
}
