// Stand-in for the store's billing service: the SKU of a PurchaseHistoryRecord.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {

    private final String sku;

    public PurchaseHistoryRecord(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
