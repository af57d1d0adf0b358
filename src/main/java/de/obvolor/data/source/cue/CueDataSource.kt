/*
 * Fetches the whole CUE app data tree in one suspending call.
 */
package de.obvolor.data.source.cue

import de.obvolor.data.source.cue.dto.AppData

interface CueDataSource {
    suspend fun fetchData(): AppData
}
