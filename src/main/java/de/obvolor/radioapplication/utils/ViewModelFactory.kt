package de.obvolor.radioapplication.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory that creates view models with the given creator.
 */
class ViewModelFactory<T: ViewModel>(val creator: () -> T) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass; the unchecked cast fails only where a mismatched result is used.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = creator() as T
}
