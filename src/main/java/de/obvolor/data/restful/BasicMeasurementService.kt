/*
 * Retrofit declarations that report page, media and net-ID events as query parameters on the base
 * URL, each returning parsed LogResponseData.
 */
package de.obvolor.data.restful

import de.obvolor.data.source.basicMeasurement.dto.LogResponseData

import retrofit2.http.GET
import retrofit2.http.Query

interface BasicMeasurementService {
    @GET("?")
    suspend fun sendBasicMeasurementPage(
        @Query("index_name") indexName: String,
        @Query("page_impression") title:String): LogResponseData

    @GET("?")
    suspend fun sendBasicMeasurementMedia(
        @Query("index_name") indexName: String,
        @Query("media_load") title: String,
        @Query("media_type") mediaType:String): LogResponseData

    /**
     * The Boolean is sent in its text form, so the query carries true or false.
     */
    @GET("?")
    suspend fun sendIsNetId(
        @Query("index_name") indexName: String,
        @Query("net_id") isDMHNetId: Boolean): LogResponseData
}
