package de.obvolor.data.utils

import de.obvolor.data.BuildConfig
import java.net.URI

/**
 * The backend setting: the system property `de.obvolor.backend` (base URLs separated by commas, one per backend
 * index) points the content, image and measurement base URLs at other hosts, e.g. a local server for the tests and
 * the start command. Unset, BuildConfig's URLs stay in force.
 */
object BackendSetting {
    const val PROPERTY = "de.obvolor.backend"

    /**
     * The property is read on each access, so a value set after start is seen. Blank entries are
     * dropped.
     */
    private val urls get() = System.getProperty(PROPERTY)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }

    /** Writes the set URLs over BuildConfig's content URLs, and their hosts over the image base URLs, index by index. */
    fun apply() {
        val urls = urls ?: return
        // With fewer URLs than backends they repeat: 2 URLs over 3 backends give URLs 0, 1, 0.
        for (i in BuildConfig.CUE_CONTENT_URLS.indices) {
            BuildConfig.CUE_CONTENT_URLS[i] = urls[i % urls.size]
            BuildConfig.BASE_IMAGE_URL[i] = URI(urls[i % urls.size]).resolve("/").toString().trimEnd('/')
        }
    }

    /**
     * The measurement goes to the first set URL, whatever the backend index.
     */
    fun measurementUrl(default: String) = urls?.first() ?: default
}
