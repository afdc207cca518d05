// Stand-in for Play Billing's client: the store answers unpaid. It owns no purchase, and a launched
// purchase flow ends as cancelled; only test code may make it own products (setOwnedProductsForTest).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    private static volatile List<String> ownedProducts = Collections.emptyList();

    /** Test hook: the products the store reports as bought. */
    public static void setOwnedProductsForTest(List<String> products) { ownedProducts = new ArrayList<>(products); }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    /**
     * The context is ignored here; the real builder keeps it to bind to the Play Store billing
     * service.
     */
    public static Builder newBuilder(Context context) { return new Builder(); }

    public boolean isReady() { return ready; }

    /**
     * Setup always succeeds here: OK is posted on the main looper without any service. The real
     * client can report errors or a disconnect.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() { ready = false; }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        if (!ready) {
            responseListener.onQueryPurchasesResponse(
                new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), Collections.emptyList());
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        try {
            for (String id : ownedProducts) {
                String json = new JSONObject().put("productIds", new JSONArray().put(id)).put("purchaseState", 0)
                    .put("purchaseToken", "token-" + id).put("acknowledged", true).toString();
                purchases.add(new Purchase(json, ""));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases);
    }

    /** Opens no store screen: the flow ends as cancelled by the user. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "Store unavailable."), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        /**
         * Returns the builder unchanged; the real call turns on support for pending purchases.
         */
        public Builder enablePendingPurchases() { return this; }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }
}
