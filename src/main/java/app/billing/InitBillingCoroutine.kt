package app.billing

import D1.H_2
import D1.s_2
import android.text.TextUtils
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.internal.play_billing.zze
import e5.d_2

/** Queries the in-app purchases and hands the result to a [PurchaseQueryCallback]. */
suspend fun initBillingCoroutine(manager: BillingManager) {
    // Start time for the elapsed log in onPurchasesQueried.
    val len = System.nanoTime()
    val billingClient = manager.billingClient
        ?: throw UninitializedPropertyAccessException("lateinit property billingClient has not been initialized")

    val listener = PurchaseQueryCallback(len, manager)
    // Each branch that cannot query records a code through t and still hands a result to
    // onPurchasesQueried, so the elapsed time is always logged.
    if (!billingClient.b()) {
        val result = H_2.k
        billingClient.t(2, 9, result)
        listener.onPurchasesQueried(result, zzco.zzl())
    } else if (TextUtils.isEmpty("inapp")) {
        zze.zzl("BillingClient", "Please provide a valid product type.")
        val result = H_2.f
        billingClient.t(50, 9, result)
        listener.onPurchasesQueried(result, zzco.zzl())
    } else if (D1.c_2.f(s_2(0, billingClient, listener), 30000L, d_2(2, billingClient, listener), billingClient.r(), billingClient.j()) == null) {
        val result = billingClient.g()
        billingClient.t(25, 9, result)
        listener.onPurchasesQueried(result, zzco.zzl())
    }
}
