package de.obvolor.data.source.rss

import de.obvolor.data.source.rss.dto.RssItem

interface RssFeedDataSource {
    /** The feed's items in feed order, or null when the feed can't be read. */
    suspend fun getFeed(url: String): List<RssItem>?
}
