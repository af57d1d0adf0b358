/*
 * Displays the token as tappable text. A tap sets the view model's copy flag, and the effect keyed
 * on that flag puts the token on the clipboard, shows a toast and clears the flag. Routing through
 * the flag keeps the clipboard work inside a composition effect, and a later tap copies again once
 * the flag has been reset.
 */
package de.obvolor.radioapplication.features.shortcuts.copyfcmtoken

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvolor.radioapplication.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Developer shortcut: shows the stored FCM token; a tap copies it to the clipboard. */
class CopyFCMTokenActivity : AppCompatActivity() {

    private val viewModel by viewModel<CopyFCMTokenViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val copy by viewModel.copy.collectAsStateWithLifecycle()
            // When copy turns false, the block reruns without copying, so the next tap, true
            // again, restarts it.
            LaunchedEffect(copy) {
                if (copy) {
                    getSystemService(ClipboardManager::class.java)!!
                        .setPrimaryClip(ClipData.newPlainText(getString(R.string.copy_fcm_token), viewModel.fcmToken))
                    Toast.makeText(this@CopyFCMTokenActivity, R.string.copy_fcm_token_copied, Toast.LENGTH_SHORT).show()
                    viewModel.onCopied()
                }
            }
            MaterialTheme {
                Surface {
                    Text(viewModel.fcmToken, Modifier.clickable(onClick = viewModel::onItemClicked).padding(16.dp))
                }
            }
        }
    }

    companion object {
        val TAG: String = CopyFCMTokenActivity::class.java.name
    }
}
