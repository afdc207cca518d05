/*
 * Supplies the launcher's default view-model factory (kind 0), view-model store (kind 1), or
 * creation extras (any other kind).
 */
package app.calculator.ui

import com.garlano.calculator_kotlin.view.activities.LauncherActivity

internal class LauncherViewModelSupplier(private val activity: LauncherActivity, private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0    -> activity.defaultViewModelProviderFactory
        1    -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
