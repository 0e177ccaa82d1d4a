/*
 * Stands in for the Play store's billing service. Nothing registers it but a test. It sells from its
 * own price list, owns nothing until a test calls own(), signs nothing, consumes only tokens it knows.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class StoreService extends Service {

    /**
     * Prices come from this fixed list in dollars, not from the store's catalog in the buyer's
     * currency.
     */
    static final Map<String, String> PRICES = Map.of("ludo_gold_2000", "$0.99", "ludo_gold_5000", "$1.99",
            "ludo_gold_11000", "$3.99", "ludo_gold_36000", "$9.99", "ludo_gold_65000", "$14.99",
            "ludo_gold_150000", "$29.99");

    final Map<String, String> owned = new HashMap<>();

    public String own(String sku) {
        String token = UUID.randomUUID().toString();
        owned.put(token, sku);
        return token;
    }

    static Bundle answer(int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        return bundle;
    }

    final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String type) {
            // Only in-app items at API version 3 or higher count as supported; the Play store also
            // supports subscriptions.
            return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
        }

        @Override
        public Bundle getSkuDetails(String type, Bundle skus) {
            ArrayList<String> details = new ArrayList<>();
            for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
                if (PRICES.containsKey(sku)) {
                    details.add(new JSONObject(Map.of("productId", sku, "type", type, "price", PRICES.get(sku))).toString());
                }
            }
            Bundle bundle = answer(0);
            bundle.putStringArrayList("DETAILS_LIST", details);
            return bundle;
        }

        @Override
        public Bundle getBuyIntent(String sku) {
            if (!PRICES.containsKey(sku)) {
                return answer(4);
            }
            Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                    .putExtra("ITEM_ID", sku);
            Bundle bundle = answer(0);
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(StoreService.this, 0, screen,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            return bundle;
        }

        @Override
        public Bundle getPurchases() {
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            for (Map.Entry<String, String> purchase : owned.entrySet()) {
                data.add(new JSONObject(Map.of("productId", purchase.getValue(), "purchaseToken", purchase.getKey()))
                        .toString());
                // Each signature is empty here, while the Play store signs each purchase's data
                // with the app's key.
                signatures.add("");
            }
            Bundle bundle = answer(0);
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            return bundle;
        }

        @Override
        public int consumePurchase(String purchaseToken) {
            return owned.remove(purchaseToken) != null ? 0 : 8;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
