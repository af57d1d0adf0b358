/*
 * getRequest builds a one-time request that carries the page title as input, needs a connected
 * network and retries with linear backoff. doWork sends that title through
 * TrackingRepository.logPage on the IO dispatcher, but only when basic measurement is enabled in
 * the build. Cancellation counts as success, while other failures are recorded and retried up to a
 * limit.
 */
package de.obvolor.radioapplication.features.workers.basicmeasurements

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.BuildConfig
import de.obvolor.domain.repositories.TrackingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/** Sends the basic measurement of a page view (the screens enqueue it on resume). */
class TrackPageWorker(
    context: Context,
    params: WorkerParameters,
    private val trackingRepository: TrackingRepository
) : CoroutineWorker(context, params) {

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"

        fun getRequest(title: String) =
            OneTimeWorkRequestBuilder<TrackPageWorker>().apply {
                setInputData(workDataOf(ARG_TITLE to title))
                setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                // With linear backoff the delay grows by 10 s per attempt: 10 s, then 20 s, then
                // 30 s.
                setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10_000L, TimeUnit.MILLISECONDS
                )
            }.build()
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            if (BuildConfig.BASIC_MEASUREMENT_ENABLED)
                // A missing title throws here and takes the retry path.
                trackingRepository.logPage(inputData.getString(ARG_TITLE)!!)
            Result.success()
        } catch (e: CancellationException) {
            Result.success()
        } catch (e: Throwable) {
            Throwable("runAttemptCount: $runAttemptCount", e).throwOrRecord()
            // runAttemptCount starts at 0, so failures on attempts 0, 1 and 2 retry, and a failure
            // on attempt 3 ends the work: four attempts in all.
            if (runAttemptCount < 3) Result.retry() else Result.failure()
        }
    }
}
