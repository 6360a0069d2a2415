package com.ralnefen.myb11.inapp;

/**
 * Stand-in for the Google Play billing library's product listing (see BillingProcessor): only the
 * price text the app shows. Made only by BillingProcessor.getPurchaseListingDetails.
 */
public class SkuDetails {

    private String priceText;

    SkuDetails(String priceText) {
        this.priceText = priceText;
    }

    public String getPriceText() {
        return priceText;
    }
}
