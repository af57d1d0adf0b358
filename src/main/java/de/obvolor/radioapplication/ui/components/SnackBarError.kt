/*
 * Shows snackbars queued on a caller-supplied SnackbarHostState as white boxes with black text.
 * Messages appear only when a caller calls showSnackbar on that same state object.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Surface
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * The preview passes a new SnackbarHostState with nothing queued, so it renders an empty host.
 */
@Preview
@Composable
private fun Preview() {
    Surface(modifier = Modifier.padding(120.dp)) {
        SnackBarError(modifier = Modifier, snackbarHostState = SnackbarHostState())
    }
}

@Composable
fun SnackBarError(
    modifier: Modifier,
    snackbarHostState: SnackbarHostState
) {


    SnackbarHost(
        hostState = snackbarHostState, modifier = modifier
    ) {
        // `it` is the SnackbarData the host is currently showing; only the colours are overridden.
        Snackbar(it, containerColor = Color.White, contentColor = Color.Black)
    }
}
