/*
 * Forwards each basic measurement call with its arguments unchanged to BasicMeasurementService and
 * returns that service's LogResponseData. Errors from the service are not caught here, so they
 * reach the caller.
 */
package de.obvolor.data.source.basicMeasurement

import de.obvolor.data.restful.BasicMeasurementService

class BasicMeasurementDataSourceImpl(private val basicMeasurementService: BasicMeasurementService) :
    BasicMeasurementDataSource {
    override suspend fun sendBasicMeasurementPage(indexName: String, title: String) =
        basicMeasurementService.sendBasicMeasurementPage(indexName, title)

    override suspend fun sendBasicMeasurementMedia(indexName: String, title: String, type: String) =
        basicMeasurementService.sendBasicMeasurementMedia(indexName, title, type)

    override suspend fun sendIsNetId(indexName: String, isDMHNetId: Boolean) =
        basicMeasurementService.sendIsNetId(indexName, isDMHNetId)
}
