/*
 * Forwards each dialog display event, null included, to FullscreenAdTimeLimit.onAdDisplayDialog.
 */
package p.haeg.mediation

import android.app.Dialog

internal class DialogDisplayHandler(private val receiver: FullscreenAdTimeLimit) :
    Function1<Dialog?, Unit> {
    override fun invoke(dialog: Dialog?) {
        receiver.onAdDisplayDialog(dialog)
    }
}
