package de.obvolor.radioapplication.koin

import org.koin.dsl.module

val shortCutsModules = module {
}
