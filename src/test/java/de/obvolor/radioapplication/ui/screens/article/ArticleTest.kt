/*
 * Checks the article view model created in articleScope with a URL-encoded url and title as
 * parameters. Its state holds both values decoded, pressing back gives NavigateBack, and resuming
 * enqueues one page-tracking job in WorkManager. WorkManager gets a test instance before each
 * test, and Koin is stopped after it.
 */
package de.obvolor.radioapplication.ui.screens.article

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import de.obvolor.radioapplication.features.workers.basicmeasurements.TrackPageWorker
import de.obvolor.radioapplication.ui.screens.article.ArticleViewModel.Actions
import de.obvolor.radioapplication.ui.screens.article.ArticleViewModel.Event
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleTest {

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = stopKoin()

    @Test
    fun articleShowsTheDecodedPageGoesBackAndLogsItsView() {
        // The query string with & and = and the title with &, a colon, spaces and € make the
        // encode and decode round trip visible; URLEncoder also turns spaces into +.
        val url = "https://www.example.org/artikel?id=1&view=app"
        val title = "Konzert & Tickets: Jetzt für 20 €"
        // the view model of the route, in its scope, with the route's URL-encoded arguments
        val viewModel: ArticleViewModel = GlobalContext.get().getOrCreateScope("article", named("articleScope"))
            .get { parametersOf(URLEncoder.encode(url, "utf-8"), URLEncoder.encode(title, "utf-8")) }
        assertEquals(url, viewModel.state.value.url)
        assertEquals(title, viewModel.state.value.title)

        viewModel.action(Actions.OnBackPressed)
        assertEquals(Event.NavigateBack, viewModel.state.value.event)

        viewModel.action(Actions.OnResume)
        val work = GlobalContext.get().get<WorkManager>().getWorkInfosByTag(TrackPageWorker::class.java.name).get()
        // Exactly one work item tagged with the worker's class name, still ENQUEUED, after a
        // single resume.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
    }
}
