/*
 * Checks the login flow across LoginViewModel, FirstLoginViewModel and LoginWallViewModel. Each is
 * resolved from a Koin scope named after its id. setUp puts an unconfined test dispatcher on Main
 * and loads a FeaturesRepository with AZURE_LOGIN switched on. tearDown stops Koin and restores
 * Main. A successful login makes IsUserLogInUseCase report true and moves the other two view
 * models on. A failing LoginDataSource shows its message as ShowError and leaves the user logged
 * out. Skipping in either screen moves on without logging in.
 */
package de.obvolor.radioapplication.ui

import de.obvolor.data.repository.FeaturesRepositoryImpl
import de.obvolor.data.source.login.LoginDataSource
import de.obvolor.domain.repositories.FeaturesRepository
import de.obvolor.domain.usecases.login.IsUserLogInUseCase
import de.obvolor.radioapplication.ui.components.atoms.login.LoginViewModel
import de.obvolor.radioapplication.ui.screens.firstlogin.FirstLoginViewModel
import de.obvolor.radioapplication.ui.screens.loginwall.LoginWallViewModel
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // With an unconfined dispatcher, coroutines launched on Main start straight away in the
        // calling thread.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // this build has no login: the test turns the feature on
        loadKoinModules(module {
            single<FeaturesRepository> { FeaturesRepositoryImpl(setOf(FeaturesRepository.Feature.AZURE_LOGIN)) }
        })
    }

    @After
    fun tearDown() {
        stopKoin()
        Dispatchers.resetMain()
    }

    // the view model of a route or component, in the Koin scope its composable opens
    private inline fun <reified T : Any> viewModel(scopeId: String): T =
        koin.getOrCreateScope(scopeId, named("${scopeId}Scope")).get()

    /**
     * Blocks until the flow emits a value matching the predicate. It throws a timeout cancellation
     * after 5 seconds.
     */
    private fun <T> Flow<T>.await(predicate: (T) -> Boolean): T =
        runBlocking { withTimeout(5_000) { first(predicate) } }

    @Test
    fun loginLogsInAndFirstLoginAndLoginWallMoveOn() {
        val firstLogin = viewModel<FirstLoginViewModel>("firstLogin")
        val loginWall = viewModel<LoginWallViewModel>("loginWall")
        assertFalse(firstLogin.state.value.isLogged)

        viewModel<LoginViewModel>("login").action(LoginViewModel.Actions.LoginPressed)

        // Waits until the login use case's flow reports true.
        koin.get<IsUserLogInUseCase>().execute().await { it }
        firstLogin.state.await { it.isLogged }
        loginWall.uiState.await { it.event == LoginWallViewModel.Event.NavigateBack }
    }

    @Test
    fun failingSignInShowsItsError() {
        // The failure set here becomes the ShowError text below.
        koin.get<LoginDataSource>().failure = IOException("Anmeldung fehlgeschlagen")
        val login = viewModel<LoginViewModel>("login")

        login.action(LoginViewModel.Actions.LoginPressed)

        assertEquals(
            LoginViewModel.Events.ShowError("Anmeldung fehlgeschlagen"),
            login.states.await { it.event != LoginViewModel.Events.None }.event
        )
        // After the failed sign-in, the user is still reported as logged out.
        assertFalse(runBlocking { koin.get<IsUserLogInUseCase>().execute().first() })
    }

    @Test
    fun closingMovesOnWithoutLogin() {
        val firstLogin = viewModel<FirstLoginViewModel>("firstLogin")
        firstLogin.action(FirstLoginViewModel.Actions.OnSkipPressed)
        // Skipping navigates onward while isLogged stays false.
        assertFalse(firstLogin.state.await { it.event == FirstLoginViewModel.Event.NavigateToNext }.isLogged)

        val loginWall = viewModel<LoginWallViewModel>("loginWall")
        loginWall.action(LoginWallViewModel.Actions.OnSkip)
        loginWall.uiState.await { it.event == LoginWallViewModel.Event.NavigateBack }
    }
}
