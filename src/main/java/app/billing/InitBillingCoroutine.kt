package app.billing

import com.android.billingclient.api.BillingClient

/** Queries the in-app purchases and hands the result to a [PurchaseQueryCallback]. */
suspend fun initBillingCoroutine(manager: AppUnlockManager) {
    // Start time for the elapsed log in onPurchasesQueried.
    val len = System.nanoTime()
    val billingClient = manager.billingClient

    val listener = PurchaseQueryCallback(len, manager)
    // A client that is not connected answers with SERVICE_DISCONNECTED, which is still handed to
    // onPurchasesQueried, so the elapsed time is always logged.
    billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP) { result, purchases ->
        listener.onPurchasesQueried(result, purchases)
    }
}
