package de.obvolor.data.source.cue.dto

/** A link: `linkType` is "internal" (opened in the app) or "external". */
data class ExternalContent(val url: String?, val linkType: String?)
