package de.obvolor.domain.model

/** The player's buffer, in ms. */
enum class BufferSize(val ms: Int) { SMALL(15000), REGULAR(50000), BIG(85000) }
