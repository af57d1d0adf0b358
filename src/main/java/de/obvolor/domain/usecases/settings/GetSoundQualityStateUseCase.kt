/*
 * Declares an observable source of the selected sound quality.
 */
package de.obvolor.domain.usecases.settings

import androidx.lifecycle.LiveData

import de.obvolor.domain.model.SoundQuality

interface GetSoundQualityStateUseCase {
    fun execute(): LiveData<SoundQuality>
}
