/*
 * Loads the app data through CueDataService.getAppData and passes both the result and any errors
 * straight on.
 */
package de.obvolor.data.source.cue

import de.obvolor.data.restful.CueDataService

class CueDataSourceImpl(private val cueDataService: CueDataService) : CueDataSource {
    override suspend fun fetchData() = cueDataService.getAppData()
}
