/*
 * Checks the consent screen together with the stored consent and the permissions use case, as the
 * app's Koin graph wires them. On first start nothing is stored; accepting all stores a consent
 * for every service and marks permissions as set. Closing the route's scope and opening it again
 * stands for a reopening from the settings, and closing there must keep the stored consent.
 * openRoute checks that each opening starts with ShowUsercentrics, and finishes waits for Finish.
 */
package de.obvolor.radioapplication.ui.screens.usercentrics

import de.obvolor.data.source.usercentrics.UsercentricsDataSource
import de.obvolor.domain.usecases.permissions.ArePermissionsSetUseCase
import de.obvolor.radioapplication.ui.screens.usercentrics.UsercentricsViewModel.Action
import de.obvolor.radioapplication.ui.screens.usercentrics.UsercentricsViewModel.Event
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UsercentricsViewModelTest {

    @After
    fun tearDown() = stopKoin()

    private val koin get() = GlobalContext.get()

    // As the FirstPermissions and Permissions routes take it
    private fun openRoute() = koin.getOrCreateScope("usercentrics", named("usercentricsScope"))
        .get<UsercentricsViewModel>()
        .also { assertEquals(Event.ShowUsercentrics, it.state.value.event) }

    /**
     * Blocks until the state's event becomes Finish; if it has not after 5 seconds, withTimeout
     * throws and the test fails.
     */
    private fun UsercentricsViewModel.finishes(action: Action) = runBlocking {
        action(action)
        withTimeout(5_000) { state.first { it.event == Event.Finish } }
    }

    @Test
    fun consentIsAskedOnFirstStartAndKeptWhenReopenedFromTheSettings() = runBlocking {
        val usercentrics = koin.get<UsercentricsDataSource>()
        val arePermissionsSet = koin.get<ArePermissionsSetUseCase>()
        assertNull(usercentrics.getConsent())
        assertFalse(arePermissionsSet.execute())

        openRoute().finishes(Action.OnConsentGiven(acceptAll = true))
        val stored = usercentrics.getConsent()!!
        // Requires at least one stored consent, all of them granted.
        assertTrue(stored.isNotEmpty() && stored.all { it.status })
        assertTrue(usercentrics.isAdexEnabled())
        assertTrue(arePermissionsSet.execute())

        // Closing the scope makes the next openRoute build a new view model in a new scope.
        koin.getScope("usercentrics").close()
        openRoute().finishes(Action.OnClose)
        // Closing without a choice leaves the stored consent exactly as it was.
        assertEquals(stored, usercentrics.getConsent())
        assertTrue(arePermissionsSet.execute())
    }
}
