/*
 * Answers the purchase query started at billing launch by logging the time since the stored start
 * and stopping unless the manager's client is initialized and the response code is 0. It then
 * collects product ids of non-pending purchases and reports whether any is in the manager's
 * initContext. The target must be an AppUnlockManager, or the cast in onPurchasesQueried throws.
 */
package app.billing

import android.util.Log
import billing.BillingLog
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Holds a timestamp and a target object and answers the purchase query run when billing starts.
 */
class PurchaseQueryCallback {

    /**
     * A System.nanoTime reading taken when the query began.
     */
    val len: Long
    val target: Any?

    constructor(len: Long, target: Any?) {
        this.len = len
        this.target = target
    }

    constructor(target: Any?, len: Long) {
        this.target = target
        this.len = len
    }

    fun onPurchasesQueried(billingResult: BillingResult, list: List<Purchase>) {
        val manager = target as AppUnlockManager
        // Nanoseconds over 1e6 gives milliseconds as a Double, so 2,500,000 ns logs 2.5.
        val elapsed = (System.nanoTime() - len) / 1e6

        Log.i(BillingLog.TAG, "Init querying purchases elapsed time: $elapsed ms")

        if (!manager.isBillingClientInitialized || billingResult.responseCode != 0) {
            Log.w(BillingLog.TAG, "Billing client was null or result code (${billingResult.responseCode}) was bad - quitting")
            return
        }

        Log.d(BillingLog.TAG, "Query inventory SUCCESS")

        val activePurchases = ArrayList<Purchase>()
        for (purchase in list) {
            // Skip pending purchases
            if (purchase.purchaseState != Purchase.PurchaseState.PENDING) {
                activePurchases.add(purchase)
            }
        }

        val productIds = ArrayList<String>()
        for (purchase in activePurchases) {
            productIds.addAll(purchase.products)
        }

        // Any shared id makes this true, so an empty purchase list reports false.
        val wasPurchased = !productIds.intersect(manager.initContext.toSet()).isEmpty()
        Log.d(BillingLog.TAG, "connect() wasPurchased=$wasPurchased")
        // The listeners store the flag either way.
        manager.onPurchaseState(wasPurchased)
    }
}
