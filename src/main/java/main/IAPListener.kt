package main

import android.app.Application
import android.util.Log
import androidx.preference.PreferenceManager
import billing.BillingLog

/**
 * Keeps the remove-ads purchase state in the default preferences, where the ad code reads it.
 * Two listeners for the same app are equal, so one is registered at most once.
 */
data class IAPListener(val app: Application) {

    fun onPurchaseStateChanged(purchased: Boolean) {
        Log.d(BillingLog.TAG, "remove ads purchased=$purchased")
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(REMOVE_ADS_KEY, purchased).apply()
    }

    companion object {
        const val REMOVE_ADS_KEY = "remove_ads"
    }
}
