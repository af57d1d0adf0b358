/*
 * Builds the media notifications for the player's playing, paused and stopped states from the
 * current metadata of a MediaSessionCompat. Each public builder makes a MediaStyle tied to the
 * session token and passes it to getBase, which fills in the shared title, text, icons and
 * intents. The builder then appends its transport buttons and a "type" extra naming the state
 * before building. The button order matters, because the compact-view indexes in each MediaStyle
 * point at positions in that order.
 */
package de.jalriro.library.player.utils

import android.app.Notification
import android.content.Context
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import de.jalriro.library.player.R
import java.util.Locale

class PlayerNotification(
    private val context: Context,
    private val mediaSession: MediaSessionCompat,
) {

    /**
     * Suspends because the large icon is loaded through Extensions.getBitmap. The style is passed
     * in rather than set by each caller so that the device check below can skip it in one place.
     */
    private suspend fun getBase(mediaStyle: MediaStyle): NotificationCompat.Builder {
        val mediaControl = mediaSession.controller
        // The controller's metadata is read without a null check, so the session must have
        // metadata set before any notification is built.
        val description = mediaControl.metadata.description

        // fromHtml turns markup in the title and subtitle into plain text, so a title of
        // "<b>Live</b>" shows as "Live". Swiping the notification away sends a stop media-button
        // event, and tapping it opens the session's activity.
        return NotificationCompat.Builder(context, "de.obvolor.player.CHANNEL_ID")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(HtmlCompat.fromHtml(description.title.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
            .setContentText(HtmlCompat.fromHtml(description.subtitle.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
            .setDeleteIntent(
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                    context,
                    PlaybackStateCompat.ACTION_STOP,
                ),
            )
            .setContentIntent(mediaControl.sessionActivity)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setLargeIcon(
                with(Extensions) {
                    context.getBitmap(description.iconUri.toString())
                },
            )
            .also {
                // The media style is not applied on Huawei devices
                val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
                // The style is applied only when both conditions hold, on API level 22 or higher.
                if (!manufacturer.contains("huawei") && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    it.setStyle(mediaStyle)
                }
            }
    }

    /**
     * A stream cannot be paused or sought, so it gets a single stop button. Other media get
     * rewind, pause and fast-forward. Both branches tag the notification with type "PLAY".
     */
    suspend fun getPlayNotification(isAudioStream: Boolean): Notification {
        return if (!isAudioStream) {
            // Indexes 0, 1 and 2 refer to the three actions below in the order they are added, so
            // all of them stay visible when the notification is collapsed.
            val mediaStyle = MediaStyle()
                .setShowActionsInCompactView(0, 1, 2)
                .setMediaSession(mediaSession.sessionToken)
            getBase(
                mediaStyle = mediaStyle,
            )
                .addAction(
                    R.drawable.ic_timeminus,
                    TIME_MINUS,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context,
                        PlaybackStateCompat.ACTION_REWIND,
                    ),
                )
                .addAction(
                    R.drawable.ic_pause,
                    PAUSE,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context,
                        PlaybackStateCompat.ACTION_PAUSE,
                    ),
                )
                .addAction(
                    R.drawable.ic_timeplus,
                    TIME_PLUS,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context,
                        PlaybackStateCompat.ACTION_FAST_FORWARD,
                    ),
                )
                .addExtras(
                    bundleOf("type" to "PLAY"),
                )
                .build()
        } else {
            // Index 0 is the stop action, the only button added in this branch.
            val mediaStyle = MediaStyle()
                .setShowActionsInCompactView(0)
                .setMediaSession(mediaSession.sessionToken)

            getBase(
                mediaStyle = mediaStyle,
            )
                .addAction(
                    R.drawable.ic_stop,
                    STOP,
                    MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context,
                        PlaybackStateCompat.ACTION_STOP,
                    ),
                )
                .addExtras(
                    bundleOf("type" to "PLAY"),
                )
                .build()
        }
    }

    /**
     * Mirrors the non-stream playing layout, with play in the middle slot in place of pause, and
     * is tagged "PAUSE".
     */
    suspend fun getPauseNotification(): Notification {
        val mediaStyle = MediaStyle()
            .setShowActionsInCompactView(0, 1, 2)
            .setMediaSession(mediaSession.sessionToken)

        return getBase(
            mediaStyle = mediaStyle,
        )
            .addAction(
                R.drawable.ic_timeminus,
                TIME_MINUS,
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                    context,
                    PlaybackStateCompat.ACTION_REWIND,
                ),
            )
            .addAction(
                R.drawable.ic_play,
                PLAY,
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                    context,
                    PlaybackStateCompat.ACTION_PLAY,
                ),
            )
            .addAction(
                R.drawable.ic_timeplus,
                TIME_PLUS,
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                    context,
                    PlaybackStateCompat.ACTION_FAST_FORWARD,
                ),
            )
            .addExtras(
                bundleOf("type" to "PAUSE"),
            )
            .build()
    }

    /**
     * Offers only play, at compact index 0, and is tagged "STOP".
     */
    suspend fun getStopNotification(): Notification {
        val mediaStyle = MediaStyle()
            .setShowActionsInCompactView(0)
            .setMediaSession(mediaSession.sessionToken)

        return getBase(
            mediaStyle = mediaStyle,
        )
            .addAction(
                R.drawable.ic_play,
                PLAY,
                MediaButtonReceiver.buildMediaButtonPendingIntent(
                    context,
                    PlaybackStateCompat.ACTION_PLAY,
                ),
            )
            .addExtras(
                bundleOf("type" to "STOP"),
            )
            .build()
    }

    /**
     * These strings are the visible titles of the notification actions.
     */
    companion object {
        const val PLAY = "Play"
        const val PAUSE = "Pause"
        const val STOP = "Stop"
        const val TIME_MINUS = "Timeminus"
        const val TIME_PLUS = "Timeplus"
    }
}
