/*
 * A MediaSessionCompat that, on creation, turns on queue commands, sends media buttons to
 * MediaButtonReceiver and sets a session activity. It then sends custom session events, each with
 * one value in a Bundle under a fixed key, and reads the current controller metadata. The metadata
 * helpers return null or false when the metadata or a field is missing, and record an exception in
 * those cases.
 */
package de.jalriro.library.player

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat

import androidx.core.os.bundleOf
import androidx.media.session.MediaButtonReceiver

import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.jalriro.library.player.model.MediaType

class MediaSessionDMH(context: Context, tag: String) : MediaSessionCompat(context, tag) {

    init {
        setFlags(FLAG_HANDLES_QUEUE_COMMANDS)
        // The broadcast intent names MediaButtonReceiver explicitly; the PendingIntent uses
        // request code 0 and no flags.
        setMediaButtonReceiver(PendingIntent.getBroadcast(context, 0,
            Intent(Intent.ACTION_MEDIA_BUTTON).apply { setClass(context, MediaButtonReceiver::class.java) }, 0))

        // The intent has the package name as its action and no component, so the system picks the
        // activity that declares that action. FLAG_UPDATE_CURRENT updates an existing matching
        // PendingIntent.
        setSessionActivity(PendingIntent.getActivity(context, 0, Intent().apply { action = context.packageName }, PendingIntent.FLAG_UPDATE_CURRENT))
    }

    /**
     * Each send method pairs a fixed event name with a fixed argument key, and receivers must use
     * the same strings. The remaining sleep time is sent as a Long.
     */
    fun sendRemainingSleepTime(remainingTime: Long) {
        val args = bundleOf(Pair("ARG_SLEEP_TIME_REMAINING_TIME", remainingTime))
        sendSessionEvent("EVENT_REMAINING_SLEEP_TIME", args)
    }

    fun sendIsSleepTimeActive(isActive: Boolean) {
        val args = bundleOf(Pair("ARG_SLEEP_TIME_ACTIVE", isActive))
        sendSessionEvent("EVENT_IS_SLEEP_TIME_ACTIVE", args)
    }

    fun sendIsAutoplay(isActive: Boolean) {
        val args = bundleOf(Pair("ARG_IS_AUTOPLAY_ENABLED", isActive))
        sendSessionEvent("EVENT_IS_AUTOPLAY", args)
    }

    fun sendBufferSize(bufferSize: Int) {
        val args = bundleOf(Pair("ARG_BUFFER_SIZE", bufferSize))
        sendSessionEvent("EVENT_BUFFER_SIZE", args)
    }

    /**
     * The whole list goes in one bundle entry, and an empty list is sent as is.
     */
    fun sendPlaylistMediaIds(mediaIds: List<String>) {
        val args = bundleOf(Pair("ARG_PLAYLIST_MEDIA_IDS", mediaIds))
        sendSessionEvent("EVENT_PLAYLIST_MEDIA_IDS", args)
    }

    fun sendPlaylistIndex(index: Int) {
        val args = bundleOf(Pair("ARG_PLAYLIST_INDEX", index))
        sendSessionEvent("EVENT_PLAYLIST_INDEX", args)
    }

    fun sendBufferPosition(position: Long) {
        val args = bundleOf(Pair("ARG_PLAYBACK_BUFFER", position))
        sendSessionEvent("EVENT_GET_BUFFER", args)
    }

    /**
     * Called from the player listener only while playback is running.
     */
    fun sendIcyInfo(icyInfo: String) {
        sendSessionEvent("EVENT_GET_ICY_INFO", bundleOf(Pair("ARG_ICY_INFO", icyInfo)))
    }

    /**
     * Returns null when metadata or the media id is missing. Missing metadata makes both checks
     * below true, so two exceptions are recorded.
     */
    fun getMediaId(): String? {
        val mediaId = controller.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        if (mediaId == null) {
            if (controller.metadata == null) {
                FirebaseCrashlytics.getInstance().recordException(Exception("getMediaId | metadata is null"))
            }
            if (controller.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) {
                FirebaseCrashlytics.getInstance().recordException(Exception("getMediaId | METADATA_KEY_MEDIA_ID is null"))
            }
        }
        return mediaId
    }

    /**
     * The type string goes through MediaType.valueOf, so a string that names no constant throws
     * IllegalArgumentException. "TYPE_AUDIO_NEWS" gives true, and any other constant except the
     * stream type gives false.
     */
    fun isAudioStreamOrNews(): Boolean {
        var isAudio = controller.metadata?.getString("METADATA_KEY_TYPE")?.let {
            MediaType.valueOf(it) == MediaType.TYPE_AUDIO_STREAM || MediaType.valueOf(it) == MediaType.TYPE_AUDIO_NEWS
        }
        if (isAudio == null) {
            if (controller.metadata == null) {
                // This branch runs only with null metadata, so the interpolated value is always
                // null.
                FirebaseCrashlytics.getInstance().recordException(Exception("${controller.metadata?.getString("METADATA_KEY_TYPE")} | metadata is null"))
            } else {
                if (controller.metadata?.getString("METADATA_KEY_TYPE") == null) {
                    FirebaseCrashlytics.getInstance().recordException(Exception("${controller.metadata?.getString("METADATA_KEY_TYPE")} | METADATA_KEY_TYPE is null"))
                }
            }
            // Missing metadata or type counts as neither stream nor news.
            isAudio = false
        }
        return isAudio
    }

    /**
     * Same fallback as isAudioStreamOrNews, but news types give false here.
     */
    fun isAudioStream(): Boolean {
        var isAudio = controller.metadata?.getString("METADATA_KEY_TYPE")?.let {
            MediaType.valueOf(it) == MediaType.TYPE_AUDIO_STREAM
        }
        if (isAudio == null) {
            if (controller.metadata == null) {
                FirebaseCrashlytics.getInstance().recordException(Exception("isAudioStream | metadata is null"))
            } else {
                if (controller.metadata?.getString("METADATA_KEY_TYPE") == null) {
                    FirebaseCrashlytics.getInstance().recordException(Exception("isAudioStream | METADATA_KEY_TYPE is null"))
                }
            }
            isAudio = false
        }
        return isAudio
    }

}
