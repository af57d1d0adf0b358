/*
 * Retrofit call that fetches the app data from the base URL itself.
 */
package de.obvolor.data.restful

import de.obvolor.data.source.cue.dto.AppData

import retrofit2.http.GET

interface CueDataService {
    @GET(".")
    suspend fun getAppData(): AppData
}
