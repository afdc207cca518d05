/*
 * Returns a lambda yielding the activity's default view model factory for kind 0, its store for 1,
 * otherwise creation extras.
 */
package app.calculator.ui

import com.garlano.calculator_kotlin.view.activities.ThemeSelectionActivity

fun ThemeSelectionActivity.ThemeViewModelProvider(kind: Int): () -> Any? =
    {
        when (kind) {
            0 -> defaultViewModelProviderFactory
            1 -> viewModelStore
            else -> defaultViewModelCreationExtras
        }
    }
