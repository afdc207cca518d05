/*
 * Handles back presses by an integer id, casting the owner to the type that id expects: 0 finishes
 * a theme-selection activity with its result, 1 handles a scientific fragment, and any other id
 * pops the current navigation destination inclusively. A mismatched owner throws
 * ClassCastException.
 */
package app.calculator.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import com.garlano.calculator_kotlin.view.activities.ThemeSelectionActivity
import com.garlano.calculator_kotlin.view.fragments.ScientificFragment

/** Lambda bodies for [OnBackPressedCallback]s registered across the calculator screens. */
internal class BackPressCallback(
    private val owner: Any,
    private val id: Int,
    enabled: Boolean = true,
) : OnBackPressedCallback(enabled) {

    /**
     * Navigation case with id 2, registered disabled, so back presses pass it by until it is
     * enabled.
     */
    @Suppress("unused")
    constructor(navController: NavController) : this(navController, 2, enabled = false)

    override fun handleOnBackPressed() {
        val b = owner
        when (id) {
            0 -> (b as ThemeSelectionActivity).finishWithResult()
            1 -> {
                val f = b as ScientificFragment
                val cfg = f.resources.configuration
                // From landscape a press only forces portrait; the next press, now in portrait,
                // finishes the activity.
                if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    f.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    f.requireActivity().finish()
                }
            }
            else -> {
                val nav = b as NavController
                if (nav.currentBackStackEntry != null) {
                    val routeOf = nav.currentDestination!!
                    nav.popBackStack(routeOf.id, true, false)
                }
            }
        }
    }
}
