/*
 * Closes a Prebid ad dialog when the event bus posts AFTER_AD_FORCE_CLOSED. The constructor
 * subscribes afterAdForceClosed to that event, and registerListener removes that same
 * subscription. The close itself calls AdBaseDialog's private handleCloseClick by reflection on
 * the main thread.
 */
package p.haeg.mediation

import android.app.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.prebid.mobile.rendering.interstitial.AdBaseDialog

internal class DefaultPrebidDialogForceCloseHandler(private val adNetworkParams: AdNetworkParams) {
    init {
        adNetworkParams.eventBus
            .subscribe(AdEvent.AFTER_AD_FORCE_CLOSED, ::afterAdForceClosed)
    }

    fun registerListener() {
        adNetworkParams.eventBus.removeSubscriber(
            AdEvent.AFTER_AD_FORCE_CLOSED,
            ::afterAdForceClosed
        )
    }

    private fun afterAdForceClosed(dialog: Dialog?) {
        // A null dialog is ignored.
        dialog ?: return

        try {
            // Close the dialog through its private close handler
            val handleCloseClick = AdBaseDialog::class.java.getDeclaredMethod("handleCloseClick")
            // handleCloseClick is private, so access must be opened before it can be invoked.
            handleCloseClick.isAccessible = true
            // The close runs on the main thread because it acts on a dialog.
            adNetworkParams.coroutineScope.launch(Dispatchers.Main) {
                handleCloseClick.invoke(dialog)
            }
        } catch (e: Exception) {
            //do nothing
        }
    }
}
