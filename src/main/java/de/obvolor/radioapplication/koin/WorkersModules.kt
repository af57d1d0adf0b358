/*
 * Registers TrackPageWorker with Koin's WorkManager integration and provides one WorkManager for
 * the Koin context.
 */
package de.obvolor.radioapplication.koin

import androidx.work.WorkManager
import de.obvolor.radioapplication.features.workers.basicmeasurements.TrackPageWorker
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module

val workersModules = module {
    worker { TrackPageWorker(get(), get(), get()) }
    single { WorkManager.getInstance(androidContext()) }
}
