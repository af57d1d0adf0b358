/*
 * For previews: wraps the content in RadioTheme for the flavor picked from a dropdown above it,
 * starting with the first entry, so one preview can be checked in each flavor.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import de.obvolor.radioapplication.ui.theme.RadioTheme

/** Preview wrapper: the content in the theme of the radio chosen in a dropdown . */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TestingPreview(content: @Composable () -> Unit) {
    // Each flavor name is paired with itself, so the shown label and the flavor given to
    // RadioTheme are the same string; remember keeps the list across recompositions.
    val radios = remember {
        arrayListOf(
            "rtl890", "rtl104_6", "rtl_deutschlands_hitradio", "hitradio_rtl", "antenne_niedersachsen", "radio_b2",
            "hamburg", "hamburg_zwei", "the_wave", "nordseewelle", "brocken", "ostseewelle", "nrw1", "antenne_schlager",
            "spreeradio", "jam_fm", "jalriro_radio_app"
        ).mapTo(ArrayList()) { it to it }
    }
    val radioIndex = remember { mutableIntStateOf(0) }
    val expanded = remember { mutableStateOf(false) }
    RadioTheme(flavor = radios[radioIndex.intValue].second) {
        Column {
            ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { expanded.value = it }) {
                // RadioDropdownMenu returns a composable that is invoked with the dropdown box's
                // scope; it gets the index and expanded states so it can change them.
                RadioDropdownMenu(radios, radioIndex, expanded)(this)
            }
            content()
        }
    }
}
