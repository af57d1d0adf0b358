package de.obvolor.radioapplication.di.scopes

import javax.inject.Scope

/**
 * Scope annotation for applying scoped dependencies only once in the catalogue feature.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CatalogueScope
