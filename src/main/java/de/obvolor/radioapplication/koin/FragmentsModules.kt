package de.obvolor.radioapplication.koin

import de.obvolor.radioapplication.ui.screens.usercentrics.UsercentricsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val fragmentsModules = module {
    scope(named("usercentricsScope")) {
        viewModel { UsercentricsViewModel(get()) }
    }
}
