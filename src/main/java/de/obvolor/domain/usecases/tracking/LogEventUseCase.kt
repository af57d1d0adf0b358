/*
 * Declares logging of a named analytics event, with its parameters carried in a Bundle.
 */
package de.obvolor.domain.usecases.tracking

import android.os.Bundle

interface LogEventUseCase {
    fun execute(eventName: String, bundle: Bundle)
}
