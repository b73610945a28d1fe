// Stand-in for the store's billing service: the SKU of a Purchase.
package com.android.billingclient.api;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
