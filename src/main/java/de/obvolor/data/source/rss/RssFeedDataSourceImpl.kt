/*
 * Downloads a feed's text through RssFeedService and parses it with RssStreamParser.
 */
package de.obvolor.data.source.rss

import de.obvolor.data.restful.RssFeedService
import de.obvolor.data.source.rss.dto.RssStreamParser
import de.obvolor.data.utils.Extensions.throwOrRecord

class RssFeedDataSourceImpl(
    private val rssFeedService: RssFeedService,
    private val rssStreamParser: RssStreamParser
) : RssFeedDataSource {
    override suspend fun getFeed(url: String) = try {
        rssStreamParser.parse(rssFeedService.getFeed(url))
    } catch (e: Exception) {
        // A download or parse failure is wrapped with the url and passed to throwOrRecord; when
        // that returns, the caller gets null.
        Exception("getFeed | url:$url", e).throwOrRecord()
        null
    }
}
