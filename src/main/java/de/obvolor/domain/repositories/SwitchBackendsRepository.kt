package de.obvolor.domain.repositories

/**
 * Lists the backend urls and reads or stores the index of the one in use.
 */
interface SwitchBackendsRepository {
    fun getAllBackendUrls(): List<String>
    fun getBackendIndex(): Int
    fun setBackendIndex(index: Int)
}
