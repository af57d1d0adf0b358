/*
 * Shows the first string of the pair at the shared index in an anchored field, and lets the user
 * pick another entry from a dropdown. Selection and open state live in holders owned by the
 * caller, so both sides see each change.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

// Content of the radio selection dropdown: a read-only text field showing the current radio and the menu listing all radios
@OptIn(ExperimentalMaterial3Api::class)
internal class RadioDropdownMenu(
    private val radios: ArrayList<Pair<String, String>>,
    private val radioIndex: MutableIntState,
    private val expanded: MutableState<Boolean>
) {
    /**
     * Must be called with the scope of an ExposedDropdownMenuBox, because menuAnchor and
     * ExposedDropdownMenu are members of that scope.
     */
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // radioIndex must be a valid position in radios; an empty list or an index outside it
        // throws here.
        TextField(
            value = radios[radioIndex.intValue].first, onValueChange = {}, modifier = with(scope) { Modifier.menuAnchor() },
            readOnly = true,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) }
        )
        // Dismissing the menu only closes it and keeps the current index.
        scope.ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = {expanded.value = false}) {
            for ((index, radio) in radios.withIndex()) {
                // The stored index is the item's position in radios, so picking the third entry
                // sets it to 2.
                DropdownMenuItem(
                    text = { Text(text = radio.first) },
                    onClick = {
                        radioIndex.intValue = index
                        expanded.value = false
                    }
                )
            }
        }
    }
}
