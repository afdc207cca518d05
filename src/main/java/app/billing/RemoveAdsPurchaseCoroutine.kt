/*
 * Runs as a coroutine block. It builds billing-flow parameters from the manager's product ids,
 * launches the purchase screen on the main thread and logs the launch result.
 */
package app.billing

import android.app.Activity
import android.util.Log
import billing.BillingLog
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Launches the Play purchase flow for the remove-ads product; the outcome reaches the purchases listener. */
class RemoveAdsPurchaseCoroutine(private val manager: AppUnlockManager, private val activity: Activity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val params = BillingFlowParams.newBuilder().apply { manager.initContext.forEach { setProductId(it) } }.build()
        // The manager's billingClient must already be set: it is lateinit, and reading it unset
        // throws.
        val result = withContext(Dispatchers.Main) { manager.billingClient.launchBillingFlow(activity, params) }
        Log.d(BillingLog.TAG, "Billing flow launched: $result")
    }
}
