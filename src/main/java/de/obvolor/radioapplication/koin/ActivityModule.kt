package de.obvolor.radioapplication.koin

import org.koin.dsl.module

val activityModule = module {
    includes(dataModules)
}
