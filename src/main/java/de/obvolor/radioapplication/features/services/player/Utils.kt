/*
 * Builds the Media3 MediaItems used by the player session: fixed browse nodes for root, playlist
 * and history, and playable items converted from PlayerElement. Conversion goes through
 * buildMediaItem, which maps the fields into metadata and, for radio streams, attaches an ad tag.
 */
package de.obvolor.radioapplication.features.services.player

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import de.obvolor.domain.model.PlayerElement

internal object Utils {

    /**
     * The title becomes artist and album artist, while the subtitle fills title, description,
     * subtitle and display title; genre and station are set to null.
     */
    private fun buildMediaItem(
        mediaId: String,
        title: String,
        subtitle: String? = null,
        isPlayable: Boolean = true,
        isBrowsable: Boolean = false,
        mediaType: @MediaMetadata.MediaType Int,
        sourceUri: String? = null,
        adUrl: String? = null,
        imageUri: String? = null
    ): MediaItem {

        val metadata = MediaMetadata.Builder()
            .setArtist(title)
            .setDescription(subtitle)
            .setTitle(subtitle)
            .setIsBrowsable(isBrowsable)
            .setIsPlayable(isPlayable)
            .setArtworkUri(imageUri?.let { Uri.parse(it) })
            .setMediaType(mediaType)
            .setSubtitle(subtitle)
            .setAlbumArtist(title)
            .setDisplayTitle(subtitle)
            .setGenre(null)
            .setStation(null)
            .build()

        // The ads configuration is added only when adUrl is non-null. Its ads id is the build time
        // in milliseconds, so items built at different moments never share ad playback state.
        return MediaItem.Builder()
            .setMediaId(mediaId)
            .setMediaMetadata(metadata)
            .setUri(sourceUri).let { mediaItem ->
                adUrl?.let { url ->
                    mediaItem.setAdsConfiguration(
                        MediaItem.AdsConfiguration.Builder(
                            Uri.parse(url)
                        )
                            .setAdsId(System.currentTimeMillis())
                            .build()
                    )
                } ?: mediaItem
            }
            .build()
    }

    /**
     * Each read builds a new item. It is the only one of the three nodes marked browsable; none of
     * them is playable.
     */
    val rootItem: MediaItem get() {
        val metadata = MediaMetadata.Builder()
            .setTitle("Root Folder")
            .setIsBrowsable(true)
            .setIsPlayable(false)
            .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_MIXED)
            .build()
        return MediaItem.Builder()
            .setMediaId("[rootID]")
            .setMediaMetadata(metadata)
            .build()
    }

    /**
     * Typed as a mixed folder but marked neither browsable nor playable.
     */
    val playlistItem: MediaItem get() {
        val metadata = MediaMetadata.Builder()
            .setTitle("Playlist")
            .setIsBrowsable(false)
            .setIsPlayable(false)
            .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_MIXED)
            .build()
        return MediaItem.Builder()
            .setMediaId("[playlistID]")
            .setMediaMetadata(metadata)
            .build()
    }

    /**
     * Same shape as the playlist node, but typed as a folder of playlists.
     */
    val historyItem: MediaItem get() {
        val metadata = MediaMetadata.Builder()
            .setTitle("Verlauf")
            .setIsBrowsable(false)
            .setIsPlayable(false)
            .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_PLAYLISTS)
            .build()
        return MediaItem.Builder()
            .setMediaId("[historyID]")
            .setMediaMetadata(metadata)
            .build()
    }

    /**
     * The when has no else, so these three subclasses cover PlayerElement. textIntro becomes the
     * subtitle and imageSquare the artwork, and only a RadioStream contributes an ad url.
     */
    fun PlayerElement.toMediaItem(): MediaItem {
        return buildMediaItem(
            mediaId = uid,
            title = title,
            subtitle = textIntro,
            isPlayable = true,
            isBrowsable = false,
            mediaType = when(this){
                is PlayerElement.AudioNews -> MediaMetadata.MEDIA_TYPE_NEWS
                is PlayerElement.PodcastEpisode -> MediaMetadata.MEDIA_TYPE_PODCAST_EPISODE
                is PlayerElement.RadioStream -> MediaMetadata.MEDIA_TYPE_RADIO_STATION
            },
            sourceUri = urlStream,
            adUrl = (this as? PlayerElement.RadioStream)?.urlAd,
            imageUri = imageSquare
        )
    }

}
