package com.ralnefen.myb11.inapp;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Play in-app billing library, which can't be had here. It is plain
 * code compiled with the app (stubs/inapp) and has only the members the app calls.
 *
 * It answers "unpaid": no product has a price listing and no purchase goes through, so a paid
 * item stays locked. Only test code may make it answer "paid", through {@link #paidPrices}.
 */
public class BillingProcessor {

    /** Error code passed to {@link IBillingHandler#onBillingError} when a purchase can't be made. */
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    /**
     * TEST ONLY: product id -> price text of the products that count as listed and bought.
     * Empty by default (everything unpaid); nothing in src/main writes it. A test puts ids here
     * and clears the map when it is done.
     */
    public static final Map<String, String> paidPrices = new HashMap<String, String>();

    /**
     * Callbacks of a purchase started with {@link #purchase}.
     */
    public interface IBillingHandler {
        void onProductPurchased(String productId);

        void onBillingError(int errorCode, Throwable error);
    }

    IBillingHandler handler;

    /**
     * handler may be null when only prices are looked up.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    /**
     * The store listing of a product, or null when it has none (always, unless a test set it paid).
     */
    public SkuDetails getPurchaseListingDetails(String productId) {
        String price = paidPrices.get(productId);
        if (price == null) {
            return null;
        }
        return new SkuDetails(price);
    }

    public boolean isPurchased(String productId) {
        return paidPrices.containsKey(productId);
    }

    /**
     * Unpaid: reports a billing error to the handler and returns false. Paid (tests only):
     * reports the purchase to the handler and returns true. The handler is called at once.
     */
    public boolean purchase(Activity activity, String productId) {
        if (!paidPrices.containsKey(productId)) {
            handler.onBillingError(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE,
                    new IllegalStateException("In-app billing is not available: " + productId));
            return false;
        }
        handler.onProductPurchased(productId);
        return true;
    }
}
