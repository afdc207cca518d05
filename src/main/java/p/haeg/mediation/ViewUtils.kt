package p.haeg.mediation

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** Looks through an activity's views for an ad's player views. */
object ViewUtils {
    /** The views whose class name starts with one of packageKeys; none when no keys are given. */
    @JvmStatic
    fun findPlayerViews(activity: Activity, packageKeys: Array<String>?): List<View> {
        if (packageKeys.isNullOrEmpty()) return emptyList()
        val found = mutableListOf<View>()
        val pending = ArrayDeque<View>()
        activity.window?.decorView?.let { pending.add(it) }
        while (pending.isNotEmpty()) {
            val view = pending.removeFirst()
            val name = view.javaClass.name
            if (packageKeys.any { name.startsWith(it) }) found.add(view)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) pending.add(view.getChildAt(i))
            }
        }
        return found
    }

    /** The first view of the activity whose class name starts with one of the names. */
    @JvmStatic
    fun findView(activity: Activity, vararg classNames: String): View? =
        findPlayerViews(activity, arrayOf(*classNames)).firstOrNull()

    /** The first of the player views, or null. */
    @JvmStatic
    fun findPlayerView(activity: Activity, packageKeys: Array<String>?): View? =
        findPlayerViews(activity, packageKeys).firstOrNull()

    /** The first view of the activity whose class is the named one (or a class named after it). */
    @JvmStatic
    fun findViewByClassName(activity: Activity, className: String): View? = findView(activity, className)
}
