/*
 * Runs one of three observer bodies for a MainActivity, chosen by id. Id 0 takes a theme list and
 * applies the first theme's background gradient, a transparent toolbar and its on-primary title
 * color. Id 1 releases the ad manager when given true. Any other id decides whether to show the
 * rating dialog. Each body returns Unit.
 */
package app.calculator.ui

import androidx.core.content.ContextCompat
import app.currency.dialog.ActionMenuDialog
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import com.garlano.calculator_kotlin.view.activities.MainActivity
import config.AppSingleton
import kotlin.jvm.internal.Lambda

/** Observer bodies for [MainActivity]. */
internal class MainActivityCallback(
    private val activity: MainActivity,
    private val id: Int,
) : Lambda<Any>(1), (Any?) -> Any {

    override fun invoke(arg1: Any?): Any {
        when (id) {
            0 -> {
                val b = activity
                // The value must be a non-null list: a null list throws, while an empty list
                // returns without styling anything.
                val themes = (arg1 as List<*>?)!!
                val selected = themes.firstOrNull() as ThemeItem? ?: return Unit
                val transparent = ContextCompat.getColor(b, android.R.color.transparent)
                val fg = ContextCompat.getColor(b, selected.colorOnPrimary)
                b.binding.rootLayout.background =
                    ContextCompat.getDrawable(b, selected.mainBgGradientDrawable)
                val toolbar = b.binding.toolbar
                toolbar.setBackgroundColor(transparent)
                toolbar.setTitleTextColor(fg)
                return Unit
            }
            1 -> {
                if (arg1 == true) activity.adManager.onDestroy()
                return Unit
            }
            else -> {
                val b = activity
                if (arg1 == null) return Unit
                val sp = b.repository.localSource().preferenceStore
                val numOperations = sp.prefs.getInt(sp.operationCountKey, 0)
                // Gets or lazily creates the shared AppSingleton with double-checked locking, so
                // concurrent callers end up with one instance.
                val currentSystemConfig = AppSingleton.instance ?: synchronized(AppSingleton::class.java) {
                    AppSingleton.instance ?: AppSingleton(0).also {
                        AppSingleton.Companion.instance = it
                    }
                }
                val sysConfig = currentSystemConfig.remoteConfig()
                val numOperationsToDisplayRater = sysConfig.getValue("num_operations_to_display_rater")
                // Remote or default values only (sources 1 and 2); unreadable values fall back.
                val opersToDisplayRaterInt = when (numOperationsToDisplayRater.source) {
                    1, 2 -> runCatching { numOperationsToDisplayRater.asLong() }
                        .getOrDefault(15L)
                    else -> 15L
                }
                // Only an exact match triggers the dialog: with the default threshold of 15, a
                // count of exactly 15 qualifies, but 16 or more does not.
                val shouldDisplayRaterOpers = numOperations == opersToDisplayRaterInt.toInt()

                val showRater = sp.prefs.getBoolean(sp.raterShownKey, false)
                val countRater = sp.readDefaultLong()

                val currentNumSessions = AppSingleton.instance ?: synchronized(AppSingleton::class.java) {
                    AppSingleton.instance ?: AppSingleton(0).also {
                        AppSingleton.Companion.instance = it
                    }
                }
                val sysConfig2 = currentNumSessions.remoteConfig().getValue("num_sessions_to_display_rater")
                val numSessionsToDisplayRater = when (sysConfig2.source) {
                    1, 2 -> runCatching { sysConfig2.asLong() }.getOrDefault(2L)
                    else -> 2L
                }

                // The dialog needs all four conditions: the rater-shown flag is false, the
                // operation count matches, readDefaultLong is at least the session threshold
                // (default 2), and the activity is not finishing. For example, 15 operations with
                // a stored value of 3 show it, while a stored value of 1 does not.
                if (!showRater && shouldDisplayRaterOpers &&
                    countRater >= numSessionsToDisplayRater && !b.isFinishing) {
                    ActionMenuDialog().show(b.supportFragmentManager, "rater")
                }
                return Unit
            }
        }
    }
}
