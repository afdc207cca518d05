// Stand-in for Play Billing: what a purchase flow is launched for (product ids only).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Play Billing's Builder has no setProductId, and its build() throws when no product details are
 * set.
 */
public final class BillingFlowParams {
    private final List<String> productIds;

    private BillingFlowParams(List<String> productIds) { this.productIds = productIds; }

    public List<String> getProductIds() { return productIds; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final List<String> productIds = new ArrayList<>();

        public Builder setProductId(String productId) { productIds.add(productId); return this; }

        public BillingFlowParams build() { return new BillingFlowParams(productIds); }
    }
}
