// Stand-in for the store's billing service: nobody can pay here. It connects, lists the asked
// SKUs, answers every purchase flow with USER_CANCELED and has no purchase history; a test may
// put records into purchaseHistory.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final List<PurchaseHistoryRecord> purchaseHistory = new ArrayList<>();

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Reports OK at once, on the calling thread, whereas the real client binds to the Play service
     * and calls back later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    /**
     * Never shows a purchase screen: the listener gets USER_CANCELED with null purchases before
     * this even returns.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult canceled = new BillingResult(BillingResponseCode.USER_CANCELED);
        listener.onPurchasesUpdated(canceled, null);
        return canceled;
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        responseListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>(purchaseHistory));
    }
}
