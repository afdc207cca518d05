/*
 * Forwards each ad-activity display event, null included, to
 * FullscreenAdTimeLimit.onAdDisplayActivity.
 */
package p.haeg.mediation

import android.app.Activity

internal class ActivityDisplayHandler(private val receiver: FullscreenAdTimeLimit) :
    Function1<Activity?, Unit> {
    override fun invoke(activity: Activity?) {
        receiver.onAdDisplayActivity(activity)
    }
}
