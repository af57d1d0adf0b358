/*
 * Converts between Cast queue items and ExoPlayer media items by keeping the original
 * MediaQueueItem as the media item's tag, so converting back returns that same object.
 */
package de.jalriro.library.player.utils

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.cast.MediaItemConverter
import com.google.android.gms.cast.MediaQueueItem

class CustomConverter : MediaItemConverter {
    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        return MediaItem.Builder()
            .setUri(mediaQueueItem.media.contentUrl)
            .setTag(mediaQueueItem)
            .build()
    }

    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        // Only items made by toMediaItem carry a MediaQueueItem tag. A missing or different tag
        // makes this cast throw.
        return mediaItem.playbackProperties?.tag as MediaQueueItem
    }
}
