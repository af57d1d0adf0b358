package de.obvolor.data.source.basicMeasurement

import de.obvolor.data.restful.BasicMeasurementService

class BasicMeasurementDataSourceImpl(private val basicMeasurementService: BasicMeasurementService) :
    BasicMeasurementDataSource {
    override suspend fun sendBasicMeasurementPage(clientId: String, title: String) =
        basicMeasurementService.sendBasicMeasurementPage(clientId, title)

    override suspend fun sendBasicMeasurementMedia(clientId: String, title: String, type: String) =
        basicMeasurementService.sendBasicMeasurementMedia(clientId, title, type)

    override suspend fun sendIsNetId(clientId: String, isDMHNetId: Boolean) =
        basicMeasurementService.sendIsNetId(clientId, isDMHNetId)
}
