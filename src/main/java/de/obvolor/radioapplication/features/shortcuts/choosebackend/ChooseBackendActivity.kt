/*
 * Shows one row per backend URL from the view model's state, marks the selected index, and closes
 * itself once the state reports isDone after Accept is pressed. The whole row and its radio button
 * both report their index to onSelected, so a tap anywhere on a row selects it. Until Accept, the
 * selection lives only in the view model.
 */
package de.obvolor.radioapplication.features.shortcuts.choosebackend

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvolor.radioapplication.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Developer shortcut: lists the backends and switches the one the app loads its content from. */
class ChooseBackendActivity : AppCompatActivity() {

    /**
     * Koin's viewModel delegate keeps the same instance across configuration changes, so a chosen
     * but unaccepted index survives a rotation.
     */
    private val viewModel by viewModel<ChooseBackendViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state by viewModel.state.collectAsStateWithLifecycle()
            // Keyed on isDone, so the effect reruns when it turns true and finishes the activity
            // after onAccepted has stored the index.
            LaunchedEffect(state.isDone) { if (state.isDone) finish() }
            MaterialTheme {
                Surface {
                    Column(Modifier.padding(16.dp)) {
                        // Row positions are the indices passed to onSelected and later stored, so
                        // they follow the order of the list GetAllBackendUrlsUseCase returns.
                        state.urls.forEachIndexed { index, url ->
                            Row(
                                Modifier.selectable(index == state.selected) { viewModel.onSelected(index) }.padding(8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                RadioButton(selected = index == state.selected, onClick = { viewModel.onSelected(index) })
                                Text(url)
                            }
                        }
                        Button(onClick = viewModel::onAccepted) { Text(stringResource(R.string.choose_backend_accept)) }
                    }
                }
            }
        }
    }

    companion object {
        val TAG: String = ChooseBackendActivity::class.java.name
    }
}
