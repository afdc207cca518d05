/*
 * Robolectric tests of the app-unlock purchase manager against the billing client's test store.
 * connect wires the manager as the app's start does and waits for its owned-purchase check. One
 * test runs the remove-ads purchase flow with nothing owned; the other owns the unlock products
 * and checks that a new main screen has no banner.
 */
package app.billing

import android.app.Application
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import billing.ProductIds
import callbacks.BillingSetupCallback
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import main.IAPListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.View
import com.garlano.calculator_kotlin.view.activities.MainActivity
import org.robolectric.Robolectric

@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AppUnlockManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The start path's billing set-up, as MyCalculatorApp does it. */
    private fun connect(): AppUnlockManager {
        val manager = AppUnlockManager(app, ProductIds.skusForAppUnlock)
        // Purchase updates go to the manager's own listener, so the result of a purchase flow
        // comes back to it.
        manager.billingClient = BillingClient.newBuilder(app).setListener(manager.purchasesUpdatedListener)
            .enablePendingPurchases().build()
        manager.setupCallback = BillingSetupCallback(app)
        manager.iapListeners.add(IAPListener(app))
        manager.billingClient.startConnection(manager.billingClientStateListener)
        shadowOf(Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 5000
        // isPurchased stays null until the purchase query answers; this polls for up to five
        // seconds and returns whatever it holds then.
        while (manager.isPurchased == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        return manager
    }

    private fun adsRemoved() = PreferenceManager.getDefaultSharedPreferences(app).getBoolean(IAPListener.REMOVE_ADS_KEY, false)

    @After
    fun storeOwnsNothing() = BillingClient.setOwnedProductsForTest(emptyList())

    @Test
    fun unpaidStoreLeavesAdsOnEvenAfterAPurchaseFlow() {
        val manager = connect()
        assertEquals(false, manager.isPurchased)
        val job = GlobalScope.launch(block = RemoveAdsPurchaseCoroutine(manager, android.app.Activity()))
        val deadline = System.currentTimeMillis() + 5000
        // The job runs on a background scope and may wait on work posted to the main looper, so
        // the loop drains the looper and sleeps until the job ends or five seconds pass.
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(job.isCompleted)
        assertEquals(false, manager.isPurchased)
        assertFalse(adsRemoved())
    }

    @Test
    fun ownedRemoveAdsIsRestoredAndTheNextMainScreenHidesTheBannerSlot() {
        // Owned before connecting, so the connection's purchase query finds the unlock and
        // restores it, setting the remove-ads preference.
        BillingClient.setOwnedProductsForTest(ProductIds.skusForAppUnlock)
        val manager = connect()
        assertEquals(true, manager.isPurchased)
        assertEquals(true, adsRemoved())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, main.binding.linearLayout.visibility)
        assertEquals(0, main.binding.linearLayout.childCount)
        assertFalse(main.adManager.isAdsEnabled())
    }
}
