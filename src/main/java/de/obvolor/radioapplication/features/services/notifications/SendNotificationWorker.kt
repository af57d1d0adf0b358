/*
 * Shows a pushed message as a big-picture system notification from a WorkManager job. getRequest
 * packs the title, body, link, image address and message id into the work input, requires a
 * connected network and sets a linear 10-second backoff. doWork reads them back on the IO
 * dispatcher, loads the image with Coil, pads it towards 2:1 with fixRatio, and posts a
 * notification whose tap opens RadioActivity with the link and message id as extras. Every post
 * uses the same notification id, so a newer message replaces the one on screen, and failures are
 * retried until the attempt count reaches 3.
 */
package de.obvolor.radioapplication.features.services.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.RadioActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class SendNotificationWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    companion object {
        private const val ARG_MESSAGE_TITLE = "ARG_MESSAGE_TITLE"
        private const val ARG_MESSAGE_BODY = "ARG_MESSAGE_BODY"
        private const val ARG_URL_LINK = "ARG_URL_LINK"
        private const val ARG_URL_IMAGE = "ARG_URL_IMAGE"
        private const val ARG_MESSAGE_ID = "ARG_MESSAGE_ID"
        /**
         * Serves both as the message data key read by NotificationService and as the intent extra
         * key that carries the link.
         */
        const val EXTRA_URL = "url"
        const val EXTRA_GOOGLE_MESSAGE_ID = "google.message_id"
        const val NEWS_CHANNEL_ID = "de.obvolor.domain.notifications.NEWS"

        fun getRequest(
            messageTitle: String?,
            messageBody: String,
            url: String,
            imageUrl: String,
            messageId: String?
        ) =
            OneTimeWorkRequestBuilder<SendNotificationWorker>().apply {
                setInputData(
                    workDataOf(
                        ARG_MESSAGE_TITLE to messageTitle,
                        ARG_MESSAGE_BODY to messageBody,
                        ARG_URL_LINK to url,
                        ARG_URL_IMAGE to imageUrl,
                        ARG_MESSAGE_ID to messageId
                    )
                )
                setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                // With linear backoff the wait before each retry grows in steps of 10 seconds per
                // attempt already taken.
                setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10_000L, TimeUnit.MILLISECONDS
                )
            }.build()
    }


    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            val messageTitle = inputData.getString(ARG_MESSAGE_TITLE)
            val messageBody = inputData.getString(ARG_MESSAGE_BODY)
            val messageUrlLink = inputData.getString(ARG_URL_LINK)
            val messageUrlImage = inputData.getString(ARG_URL_IMAGE)
            val messageId = inputData.getString(ARG_MESSAGE_ID)

            val showOnClickIntent =
                Intent(applicationContext, RadioActivity::class.java).apply {
                    action = Intent.ACTION_MAIN
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    this.putExtra(EXTRA_URL, messageUrlLink)
                    this.putExtra(EXTRA_GOOGLE_MESSAGE_ID, messageId)
                }

            val notificationBigPictureStyle = NotificationCompat.BigPictureStyle().apply<NotificationCompat.BigPictureStyle> { // the stdlib apply, not the style's own apply(builder)
                // If the image cannot be loaded, getBitmap returns null and the style is built
                // without a picture.
                bigPicture(getBitmap(applicationContext, messageUrlImage)?.fixRatio())
                // showBigPictureWhenCollapsed exists only from Android 12 (API 31), hence the
                // version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    showBigPictureWhenCollapsed(true)
            }

            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one pending
            // intent whose extras are overwritten by the latest link and message id;
            // FLAG_IMMUTABLE marks the intent as not modifiable by whoever sends it.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                showOnClickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val notification = NotificationCompat.Builder(applicationContext, NEWS_CHANNEL_ID)
                .setStyle(notificationBigPictureStyle)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(messageBody)
                .apply { if (messageTitle != null) setContentTitle(messageTitle) }
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent).build()

            val notificationManager: NotificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(NotificationService.GOOGLE_NOTIFICATION, notification)
            Result.success()
        } catch (e: CancellationException) {
            Result.success()
        } catch (e: Throwable) {
            // runAttemptCount starts at 0, so runs 0, 1 and 2 ask for a retry and the fourth run
            // fails for good; both branches hand the error to throwOrRecord first.
            if (runAttemptCount < 3) {
                Throwable("runAttemptCount: $runAttemptCount", e).throwOrRecord()
                Result.retry()
            } else {
                Throwable("runAttemptCount: $runAttemptCount", e).throwOrRecord()
                Result.failure()
            }
        }
    }

    // Pads the bitmap with transparent space, centred, towards a 2:1 aspect ratio.
    private fun Bitmap.fixRatio(): Bitmap {
        // Example: a 400x100 image is wider than 2:1, so heightOffset is 400/2 - 100 = 100 and
        // widthOffset stays 0, giving 400x200 with the image drawn at y = 50.
        val heightOffset = if (this.width > 2 * this.height) this.width / 2 - this.height else 0
        // Example: a 300x300 image is taller than 2:1, so widthOffset is 2*300 - 300 = 300, giving
        // 600x300 with the image drawn at x = 150; integer division leaves odd widths only near
        // 2:1.
        val widthOffset = if (this.height > this.width / 2) 2 * this.height - this.width else 0

        val newBitmap = Bitmap.createBitmap(
            this.width + widthOffset,
            this.height + heightOffset,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(this, widthOffset.toFloat().div(2), heightOffset.toFloat().div(2), null)
        return newBitmap
    }

    private suspend fun getBitmap(context: Context, url: String?): Bitmap? {
        // Hardware bitmaps are turned off because fixRatio draws the result onto a software
        // Canvas, which cannot read hardware bitmaps.
        val request =
            ImageRequest.Builder(context)
                .data(url)
                .allowHardware(false)
                .diskCachePolicy(CachePolicy.ENABLED)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .build()

        // A fresh ImageLoader with an SVG decoder is built on every call, so SVG addresses can be
        // loaded as well.
        val drawable = ImageLoader.Builder(context.applicationContext)
            .components { add(SvgDecoder.Factory()) }
            .build()
            .execute(request)
            .drawable

        // Any result that is not a BitmapDrawable, including a failed load with no drawable, gives
        // null.
        return if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            null
        }
    }
}
