package de.obvolor.data.source.cue.dto

/** The CUE app data: `{"data": {"context": {"section": {"webUrl": ..., "spaContent": {"elements": [...]}}}}}`. */
data class AppData(val data: Data) {
    /**
     * Each level is non-null in its type, so the chain from data to elements has no null checks.
     */
    data class Data(val context: Context)
    data class Context(val section: Section)
    data class Section(val webUrl: String, val spaContent: SpaContent)
    data class SpaContent(val elements: List<Element>)
}
