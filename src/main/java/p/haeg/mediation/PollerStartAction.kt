/*
 * Poll step that searches the activity for player views under the given package keys; on an
 * exception it logs the error and returns Unit.
 */
package p.haeg.mediation

import android.app.Activity

class PollerStartAction(private val activity: Activity, private val packageKeys: Array<String>?) : () -> Any? {
    override fun invoke(): Any? {
        return try {
            ViewUtils.findPlayerViews(activity, packageKeys)
        } catch (e: Exception) {
            Logger.logError(e)
            Unit
        }
    }
}
