package app.billing

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.android.billingclient.api.Purchase
import com.garlano.calculator_kotlin.MyCalculatorApp
import com.applovin.impl.gc
import com.applovin.impl.r0_2
import com.applovin.impl.s0_2
import p.haeg.mediation.rk
import p.haeg.mediation.s7_2
import p.haeg.mediation.uq
import p4.i_2
import settings.AppSettings

/**
 * Holds a timestamp and a target object and answers several callbacks with them,
 * among them the result of the purchase query run when billing starts.
 */
class PurchaseQueryCallback : gc.a_2, w4.f_2, s7_2 {

    /**
     * len is passed unchanged to whichever callback runs; onPurchasesQueried reads it as a
     * System.nanoTime start.
     */
    val len: Long
    val target: Any?

    constructor(len: Long, target: Any?) {
        this.len = len
        this.target = target
    }

    /**
     * Both constructors set the same fields; only the parameter order differs.
     */
    constructor(target: Any?, len: Long) {
        this.target = target
        this.len = len
    }

    override fun a(value: Any?) {
        val len = len
        val result = value as s0_2
        r0_2.t(target as s0_2.a_2, len, result)
    }

    override fun a(value: rk) {
        uq.e(target as uq, len, value)
    }

    override fun apply(value: Any?): Any? {
        val database = value as SQLiteDatabase
        val values = ContentValues()
        values.put("next_request_ms", len)
        val transportContext = target as i_2
        val priority = transportContext.c
        val args = arrayOf(transportContext.a, z4.a_2.a(priority).toString())
        // Update first and insert only when no row matches the backend name and priority.
        if (database.update("transport_contexts", values, "backend_name = ? and priority = ?", args) < 1) {
            values.put("backend_name", transportContext.a)
            values.put("priority", z4.a_2.a(priority))
            database.insert("transport_contexts", null, values)
        }
        return null
    }

    fun onPurchasesQueried(billingResult: D1.f_2, list: List<Purchase>) {
        val manager = target as BillingManager
        // Nanoseconds to milliseconds: a 2,500,000 ns gap logs 2.5 ms.
        val elapsed = (System.nanoTime() - len) / 1e6

        Log.i(LOG_TAG, "Init querying purchases elapsed time: $elapsed ms")

        // A non-zero result code returns before the purchased flag is written either way.
        if (manager.billingClient == null || billingResult.a != 0) {
            Log.w(LOG_TAG, "Billing client was null or result code (${billingResult.a}) was bad - quitting")
            return
        }

        Log.d(LOG_TAG, "Query inventory SUCCESS")

        val activePurchases = ArrayList<Purchase>()
        for (purchase in list) {
            // Skip purchases in state 4
            if (purchase.c.optInt("purchaseState", 1) != 4) {
                activePurchases.add(purchase)
            }
        }

        val productIds = ArrayList<String>()
        for (purchase in activePurchases) {
            productIds.addAll(purchase.a())
        }

        // One product ID shared with initContext is enough to count as purchased.
        val wasPurchased = !productIds.intersect(manager.initContext.toSet()).isEmpty()
        val app = manager.initListener.app as MyCalculatorApp
        if (wasPurchased) {
            Log.d(app.tag, "connect() wasPurchased=true")
            val premiumListener = app.premiumListener
            // The flag is written only when premiumListener is set; onPurchaseConfirmed runs
            // regardless.
            if (premiumListener != null) {
                val settings = AppSettings.getInstance(premiumListener.app as MyCalculatorApp)
                settings.setBoolean(settings.purchasedKey, true)
            }
            app.purchaseHandler().onPurchaseConfirmed()
        } else {
            Log.d(app.tag, "connect() wasPurchased=false")
            val premiumListener = app.premiumListener
            if (premiumListener != null) {
                val settings = AppSettings.getInstance(premiumListener.app as MyCalculatorApp)
                settings.setBoolean(settings.purchasedKey, false)
            }
        }
    }
}
