/*
 * The app's navigation: an optional top-bar page and the list of tabs.
 */
package de.obvolor.domain.model

data class Catalogue(val topBarPage: TabElement?, val tabs: List<TabElement>)
