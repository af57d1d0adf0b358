/*
 * The sound-quality levels the setting can hold: LOW, MEDIUM and HIGH.
 */
package de.obvolor.domain.model

enum class SoundQuality { LOW, MEDIUM, HIGH }
