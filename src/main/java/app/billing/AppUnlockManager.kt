package app.billing

import android.app.Application
import android.content.pm.PackageManager
import android.util.Log
import billing.BillingLog
import callbacks.BillingSetupCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.Job
import main.IAPListener

/**
 * The remove-ads purchase: connects to Play Billing, finds whether one of [initContext] is owned
 * and tells the [iapListeners]. Billing is set up only when the app carries its Play licence key.
 */
class AppUnlockManager(val app: Application, val initContext: List<String>) {

    /** The Play licence key from the manifest meta-data, or "" when the app has none. */
    val licenseKey: String = runCatching {
        app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(LICENSE_KEY_META_DATA)
    }.getOrNull() ?: ""

    lateinit var billingClient: BillingClient

    val isBillingClientInitialized: Boolean get() = ::billingClient.isInitialized

    var setupCallback: BillingSetupCallback? = null

    val iapListeners = ArrayList<IAPListener>()

    /** The running purchase flow, if any. */
    var billingJob: Job? = null

    /** Null until the owned purchases are known. */
    @Volatile
    var isPurchased: Boolean? = null
        private set

    val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val bought = purchases.orEmpty().any { it.purchaseState == Purchase.PurchaseState.PURCHASED && it.products.any(initContext::contains) }
                if (bought) onPurchaseState(true)
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> Log.d(BillingLog.TAG, "Purchase cancelled: ${result.debugMessage}")
            else -> Log.w(BillingLog.TAG, "Purchase failed: $result")
        }
    }

    val billingClientStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            Log.d(BillingLog.TAG, "Billing setup finished: $billingResult")
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                setupCallback?.onSetupFinished(this@AppUnlockManager)
            }
        }

        override fun onBillingServiceDisconnected() {
            Log.w(BillingLog.TAG, "Billing service disconnected")
        }
    }

    /** Records whether the app is unlocked and tells the listeners. */
    fun onPurchaseState(purchased: Boolean) {
        isPurchased = purchased
        for (listener in iapListeners.toList()) {
            listener.onPurchaseStateChanged(purchased)
        }
    }

    companion object {
        const val LICENSE_KEY_META_DATA = "com.garlano.calculator_kotlin.BILLING_LICENSE_KEY"
    }
}
