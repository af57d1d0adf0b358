/*
 * Checks the onboarding flow. The injected use case reports no onboarding for this build. An
 * instance built with the flag on reports it due until the view model's end action has run. The
 * view model comes from the Koin scope named onboardingScope, and its pages are stepped through
 * with next and previous actions, with the index read back from its state after each step.
 */
package de.obvolor.radioapplication.ui

import de.obvolor.domain.model.OnboardingPageElement
import de.obvolor.domain.usecases.onboarding.ShouldOnboardingBeShownUseCase
import de.obvolor.domain.usecases.onboarding.ShouldOnboardingBeShownUseCaseImpl
import de.obvolor.radioapplication.ui.screens.onboarding.OnBoardingViewModel
import de.obvolor.radioapplication.ui.screens.onboarding.OnBoardingViewModel.Action
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    /**
     * A getter, so each access reads the global Koin context that is current at that moment rather
     * than one captured when the test instance was built.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun pagesThroughTheContentAndIsShownOnce() {
        // this station has no onboarding; in a flavor that has it, it is shown until it has been gone through
        assertFalse(koin.get<ShouldOnboardingBeShownUseCase>().execute())
        // Built directly over the injected dependency with isOnboardingEnabled set, so the due
        // check can be exercised even though the injected use case reports false.
        val shouldBeShown = ShouldOnboardingBeShownUseCaseImpl(koin.get(), isOnboardingEnabled = true)
        assertTrue(shouldBeShown.execute())

        val viewModel = koin.getOrCreateScope("onboarding", named("onboardingScope")).get<OnBoardingViewModel>()
        val pages = viewModel.state.value.pages
        assertEquals(OnboardingPageElement.Title("Willkommen bei RTL 89.0"), pages.first())
        assertEquals(OnboardingPageElement.Bulletpoint("Entdecke Podcasts und Sendungen zum Nachhören"), pages[3])

        // Two next presses reach index 2, and one previous press goes back to 1.
        repeat(2) { viewModel.action(Action.OnNextPressed) }
        viewModel.action(Action.OnPreviousPressed)
        assertEquals(1, viewModel.state.value.index)
        // From index 1, pages.size next presses would run past the end; the assertion shows the
        // index stops at pages.lastIndex instead.
        repeat(pages.size) { viewModel.action(Action.OnNextPressed) }
        assertEquals(pages.lastIndex, viewModel.state.value.index)
        // Reaching the last page alone does not finish onboarding, so it is still due.
        assertTrue(shouldBeShown.execute())

        // Only the end action emits NavigateToNext and turns the due check to false.
        viewModel.action(Action.OnEndPressed)
        assertEquals(OnBoardingViewModel.Event.NavigateToNext, viewModel.state.value.event)
        assertFalse(shouldBeShown.execute())
    }
}
