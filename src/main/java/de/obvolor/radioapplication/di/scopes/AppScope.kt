package de.obvolor.radioapplication.di.scopes

import javax.inject.Scope

/**
 * Scope annotation for applying scope own dependencies only once application-wide.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
