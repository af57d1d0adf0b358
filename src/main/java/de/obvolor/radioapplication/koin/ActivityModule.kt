package de.obvolor.radioapplication.koin

import de.obvolor.data.repository.PermissionRepositoryImpl
import de.obvolor.data.source.usercentrics.UsercentricsDataSource
import de.obvolor.data.source.usercentrics.UsercentricsDataSourceImpl
import de.obvolor.domain.repositories.PermissionRepository
import de.obvolor.domain.usecases.permissions.ArePermissionsSetUseCase
import de.obvolor.domain.usecases.permissions.ArePermissionsSetUseCaseImpl
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCase
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCaseImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val activityModule = module {
    includes(dataModules, googleModules)
    single<UsercentricsDataSource> { UsercentricsDataSourceImpl(androidContext()) }
    single<PermissionRepository> { PermissionRepositoryImpl(get()) }
    factory<ArePermissionsSetUseCase> { ArePermissionsSetUseCaseImpl(get()) }
    factory<UpdatePermissionsUseCase> { UpdatePermissionsUseCaseImpl(get()) }
}
