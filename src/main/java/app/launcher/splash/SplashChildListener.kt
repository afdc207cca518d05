/*
 * Waits for a SplashScreenView to be added to the launcher's decor view, runs an inset computation
 * on its root, then detaches itself so this happens only for the first splash view.
 */
package app.launcher.splash

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import com.garlano.calculator_kotlin.view.activities.LauncherActivity

internal class SplashChildListener(
    val owner: SplashScreenController,
    val activity: LauncherActivity,
) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child is SplashScreenView) {
            // Checks whether the splash view's root consumes the system window insets
            val insets = WindowInsets.Builder().build()
            // Starts at the widest int range; computeSystemWindowInsets writes into it.
            val bounds = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
            if (insets === child.rootView.computeSystemWindowInsets(insets, bounds)) {
                bounds.isEmpty
            }
            
            (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
        }
    }
    override fun onChildViewRemoved(parent: View?, child: View?) {}
}
