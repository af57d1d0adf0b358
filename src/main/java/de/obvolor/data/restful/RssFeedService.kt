/*
 * Fetches the body at any full URL given per call, returned as a String.
 */
package de.obvolor.data.restful

import retrofit2.http.GET
import retrofit2.http.Url

interface RssFeedService {
    @GET
    suspend fun getFeed(@Url url: String): String
}
