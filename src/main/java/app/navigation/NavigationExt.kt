package app.navigation

import android.os.Bundle
import androidx.navigation.NavController

/**
 * Navigates with [resId] only when the current destination knows that action or destination, so
 * a repeated tap while a transition is under way is ignored instead of throwing.
 */
fun NavController.navigateSafely(resId: Int, args: Bundle? = null) {
    val destination = currentDestination ?: graph
    if (destination.getAction(resId) != null || graph.findNode(resId) != null) {
        navigate(resId, args)
    }
}
