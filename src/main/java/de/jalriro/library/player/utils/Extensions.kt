/*
 * Converts one track's description between the app's PlayableItem, the media session's
 * MediaMetadataCompat, ExoPlayer sources and items, and Cast queue items. It also loads artwork
 * bitmaps and asks ActivityManager about a service's state. MediaMetadataCompat sits at the
 * centre: a PlayableItem goes in through toMediaMetadata and comes back through toPlayableItem,
 * and the same metadata feeds toMediaSource for local playback and toMediaQueueItem for Cast. The
 * MediaType travels as its name under the custom key METADATA_KEY_TYPE, so whichever direction
 * reads that key relies on toMediaMetadata having written it.
 */
package de.jalriro.library.player.utils

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat

import androidx.core.text.HtmlCompat

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaQueueItem
import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.jalriro.library.player.R
import de.jalriro.library.player.model.MediaType
import de.jalriro.library.player.model.PlayableItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Extensions {

    fun MediaMetadataCompat.toPlayableItem(): PlayableItem {
        val id = this.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        val title = this.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)
        val subtitle = this.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)
        val mediaUri = this.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
        val artUri = this.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
        val duration = this.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        // valueOf throws if the key is absent or holds a name that matches no MediaType constant,
        // for example metadata that was not built by toMediaMetadata.
        val type = MediaType.valueOf(this.getString("METADATA_KEY_TYPE"))

        return PlayableItem(
            id,
            title,
            subtitle,
            duration,
            mediaUri,
            artUri,
            type
        )
    }

    fun MediaMetadataCompat.toMediaSource(applicationContext: Context): MediaSource {
        val uri = Uri.parse(this.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
        // A "file" URI is read through DefaultDataSourceFactory, which handles local content. Any
        // other scheme goes over HTTP with 8-second connect and read timeouts and may follow
        // redirects between http and https.
        val dataSourceFactory = if (uri.scheme == "file") {
            DefaultDataSourceFactory(applicationContext, GeneralConst.USER_AGENT)
        } else {
            DefaultHttpDataSource.Factory()
                .setUserAgent(GeneralConst.USER_AGENT)
                .setConnectTimeoutMs(8000)
                .setReadTimeoutMs(8000)
                .setAllowCrossProtocolRedirects(true)
        }

        // With constant-bitrate seeking, a file that has no seek table can still be seeked by
        // estimating positions from its bitrate.
        val extractorsFactory: ExtractorsFactory = DefaultExtractorsFactory()
            .setConstantBitrateSeekingEnabled(true)

        val mediaItem = MediaItem.Builder()
            .setUri(uri)
            .setTag(this)
            .build()
        return ProgressiveMediaSource
            .Factory(dataSourceFactory, extractorsFactory)
            .createMediaSource(mediaItem)
    }

    fun PlayableItem.toMediaMetadata(): MediaMetadataCompat {
        // Title and subtitle are each written under two keys, as display title and title and as
        // display subtitle and artist, so that readers of either key find them. The type is stored
        // by name for toPlayableItem to parse.
        return MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitle)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, artURL)
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, mediaURI)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
            .putString("METADATA_KEY_TYPE", type.name)
            .build()
    }


    fun MediaMetadataCompat.toMediaQueueItem(): MediaQueueItem {
        val castMediaMetadata = this.toCastMediaMetadata()
        // The media id becomes the Cast content id. The stream is always declared as buffered
        // "audio/mpeg", whatever the URI holds, and the duration passes through in milliseconds.
        val mediaInfo = MediaInfo.Builder(this.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
            .setContentUrl(this.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("audio/mpeg")
            .setStreamDuration(this.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
            .setMetadata(castMediaMetadata)
            .build()
        return MediaQueueItem.Builder(mediaInfo).build()
    }

    fun MediaQueueItem.toMediaItem(): MediaItem {
        return MediaItem.Builder()
            .setUri(media!!.contentUrl)
            .setTag(this)
            .build()
    }

    private fun MediaMetadataCompat.toCastMediaMetadata(): com.google.android.gms.cast.MediaMetadata {
        val castMetadata = com.google.android.gms.cast.MediaMetadata(
            com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_MUSIC_TRACK
        )
        // fromHtml strips markup and decodes entities, so a title of "Rock &amp; Roll" reaches the
        // receiver as "Rock & Roll". Only the display title and subtitle are sent, not the plain
        // title or artist keys.
        castMetadata.putString(
            com.google.android.gms.cast.MediaMetadata.KEY_TITLE,
            HtmlCompat.fromHtml(
                getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ).toString()
        )
        castMetadata.putString(
            com.google.android.gms.cast.MediaMetadata.KEY_ARTIST,
            HtmlCompat.fromHtml(
                getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ).toString()
        )
        // Exactly one image is attached, taken from the album-art URI.
        castMetadata.addImage(
            com.google.android.gms.common.images.WebImage(
                Uri.parse(
                    getString(
                        MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI
                    )
                )
            )
        )
        // The type name is copied across so the Cast metadata carries the same MediaType marker as
        // the session metadata.
        castMetadata.putString(
            "METADATA_KEY_TYPE",
            getString("METADATA_KEY_TYPE")
        )
        return castMetadata
    }

    /**
     * Glide's get() blocks until the bitmap is ready, so the whole load runs on the IO dispatcher.
     */
    suspend fun Context.getBitmap(url: String) = withContext(Dispatchers.IO)
    {
        try {
            return@withContext Glide.with(this@getBitmap)
                .asBitmap()
                .load(url)
                .error(R.drawable.ic_notification)
                .submit()
                .get()
        } catch (e: Exception) {
            // Any load failure is reported to Crashlytics with the URL that caused it, and the
            // bundled notification drawable is loaded instead. An exception from that second load
            // is not caught.
            FirebaseCrashlytics.getInstance().log(url)
            FirebaseCrashlytics.getInstance().recordException(e)

            return@withContext Glide.with(this@getBitmap)
                .asBitmap()
                .load(R.drawable.ic_notification)
                .submit()
                .get()
        }
    }

    /**
     * Returns true when any running service reported by ActivityManager has exactly this fully
     * qualified class name. Int.MAX_VALUE lifts the result limit, and the loop keeps scanning
     * after a match, with no early exit.
     */
    fun Context.isServiceRunning(serviceName: String): Boolean {
        var serviceRunning = false
        val am = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val l =
            am.getRunningServices(Int.MAX_VALUE)
        val i: Iterator<ActivityManager.RunningServiceInfo> =
            l.iterator()
        while (i.hasNext()) {
            val runningServiceInfo =
                i.next()
            if (runningServiceInfo.service.className == serviceName) {
                serviceRunning = true
            }
        }
        return serviceRunning
    }

    fun Context.isServiceStarted(serviceName: String): Boolean {
        var serviceStarted = false
        val am = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val l =
            am.getRunningServices(Int.MAX_VALUE)
        val i: Iterator<ActivityManager.RunningServiceInfo> =
            l.iterator()
        while (i.hasNext()) {
            val runningServiceInfo =
                i.next()
            // Beyond a matching class name, the service must also have been explicitly started,
            // not merely bound.
            if (runningServiceInfo.service.className == serviceName && runningServiceInfo.started) {
                serviceStarted = true
            }
        }
        return serviceStarted
    }

    fun Context.isServiceInForeground(serviceName: String): Boolean {
        var serviceInForeground = false
        val am = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val l =
            am.getRunningServices(Int.MAX_VALUE)
        val i: Iterator<ActivityManager.RunningServiceInfo> =
            l.iterator()
        while (i.hasNext()) {
            val runningServiceInfo =
                i.next()
            // The match additionally requires the service to be running in the foreground. A
            // started background service with the same name returns false.
            if (runningServiceInfo.service.className == serviceName && runningServiceInfo.foreground) {
                serviceInForeground = true
            }
        }
        return serviceInForeground
    }
}
