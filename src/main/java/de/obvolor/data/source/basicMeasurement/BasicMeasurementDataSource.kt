/*
 * Sends the basic measurement calls for a viewed page, a played media and the NetId state, each
 * under an index name, and returns the server's LogResponseData.
 */
package de.obvolor.data.source.basicMeasurement

import de.obvolor.data.source.basicMeasurement.dto.LogResponseData

interface BasicMeasurementDataSource {
    suspend fun sendBasicMeasurementPage(indexName: String, title: String): LogResponseData
    suspend fun sendBasicMeasurementMedia(indexName: String, title: String, type: String): LogResponseData
    suspend fun sendIsNetId(indexName: String, isDMHNetId: Boolean): LogResponseData
}
