package de.obvolor.data.source.basicMeasurement

import de.obvolor.data.source.basicMeasurement.dto.LogResponseData

interface BasicMeasurementDataSource {
    suspend fun sendBasicMeasurementPage(clientId: String, title: String): LogResponseData
    suspend fun sendBasicMeasurementMedia(clientId: String, title: String, type: String): LogResponseData
    suspend fun sendIsNetId(clientId: String, isDMHNetId: Boolean): LogResponseData
}
