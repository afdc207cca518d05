/*
 * Installs the launcher's splash handling: it calls applyPostSplashTheme with the activity theme,
 * then registers `hierarchyListener` on the decor view.
 */
package app.launcher.splash

import android.util.TypedValue
import android.view.ViewGroup
import com.garlano.calculator_kotlin.view.activities.LauncherActivity
import splashscreen.AppSingleton

internal class SplashScreenController(activity: LauncherActivity) : AppSingleton(activity) {
    
    /**
     * One listener per controller; install registers it, and it later removes itself from the
     * decor view.
     */
    val hierarchyListener = SplashChildListener(this, activity)

    override fun install() {
        val activity = this.activity as LauncherActivity
        val typedValue = TypedValue()
        applyPostSplashTheme(activity.theme, typedValue)
        (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(this.hierarchyListener)
    }
}
