/*
 * In-app billing over the store's billing service: prices, owned items, the purchase screen and
 * consuming. Queries and consumes answer on the main looper after the call returns.
 */
package app.lib.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Only one billing operation runs at a time: flagStartAsync records it and flagEndAsync clears it.
 * BillingServiceConnection fills in service and setupDone, and every operation needs both.
 */
public class IabHelper {

    public interface SetupListener {
        void onSetupFinished(IabResult result);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface InventoryListener {
        void onInventoryReady(IabResult result, Inventory inventory);
    }

    public interface ConsumeListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Indexed by the store's response code in getResponseDesc; codes 0 to 8 have names.
     */
    private static final String[] STORE_RESPONSES = {"OK", "user cancelled", "service unavailable",
            "billing unavailable", "item unavailable", "developer error", "error", "item already owned",
            "item not owned"};

    public Context context;
    public boolean debugLog;
    public String debugTag = "IabHelper";
    public boolean setupDone;
    public ServiceConnection serviceConnection;
    public int requestCode;
    public PurchaseListener purchaseListener;
    public String purchasingItemType;
    /**
     * Package-private so that BillingServiceConnection can write them and the posted runnables can
     * check them.
     */
    boolean disposed;
    IInAppBillingService service;
    private String asyncOperation;
    /**
     * The skus asked about in price queries; a list is kept across queries and replaced only when
     * a caller passes a non-null one.
     */
    private List<String> skus = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IabHelper(Context context, String gameId, String freeGame) {
        // Only the application context is kept, and dispose unbinds through it.
        this.context = context.getApplicationContext();
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IabHelper is not set up, can't " + operation + ".");
        }
    }

    /**
     * The checks run in this order: disposed, then setup, then busy. For example, a consume
     * requested while a posted inventory query is pending throws "Can't consume while
     * queryInventory is in progress."
     */
    void flagStartAsync(String operation) {
        checkNotDisposed();
        checkSetupDone(operation);
        if (asyncOperation != null) {
            throw new IllegalStateException("Can't " + operation + " while " + asyncOperation + " is in progress.");
        }
        asyncOperation = operation;
    }

    /**
     * A successful purchase launch returns without clearing the flag, so the caller must call this
     * when the purchase result arrives, or every later operation throws.
     */
    public void flagEndAsync() {
        asyncOperation = null;
    }

    // The project holds no store public key, so no purchase signature verifies.
    public boolean verifySignature() {
        return false;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener) {
        flagStartAsync("launchPurchaseFlow");
        IabResult failure;
        try {
            Bundle buy = service.getBuyIntent(sku);
            int response = buy.getInt("RESPONSE_CODE");
            if (response == 0) {
                this.requestCode = requestCode;
                purchaseListener = listener;
                purchasingItemType = "inapp";
                PendingIntent screen = buy.getParcelable("BUY_INTENT");
                // The purchase result comes back to the activity's onActivityResult under this
                // request code, together with the listener and item type stored above.
                activity.startIntentSenderForResult(screen.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            }
            failure = new IabResult(response, "Unable to buy " + sku);
        } catch (IntentSender.SendIntentException e) {
            failure = new IabResult(-1004, "Failed to send intent.");
        } catch (RemoteException e) {
            failure = new IabResult(-1001, "Remote exception.");
        }
        // Every failure path logs the error, frees the busy flag and then tells the listener
        // synchronously, with a null purchase.
        logError(failure.message);
        flagEndAsync();
        listener.onPurchaseFinished(failure, null);
    }

    /**
     * The busy flag is set at once, but the work is posted to the main looper, so the listener
     * always runs after this method returns, even when the caller is on the main thread.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, List<String> moreSkus,
            final InventoryListener listener) {
        flagStartAsync("queryInventory");
        if (moreSkus != null) {
            skus = moreSkus;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // After dispose, the posted work returns without clearing the flag or calling the
                // listener.
                if (disposed) {
                    return;
                }
                Inventory inventory = new Inventory();
                IabResult result = queryInventory(inventory, querySkuDetails);
                flagEndAsync();
                listener.onInventoryReady(result, inventory);
            }
        });
    }

    /**
     * Owned items are read first and prices second. A non-zero store code returns early and keeps
     * whatever the inventory already holds; bad JSON in any entry aborts the whole query with
     * -1002.
     */
    IabResult queryInventory(Inventory inventory, boolean querySkuDetails) {
        try {
            Bundle owned = service.getPurchases();
            int response = owned.getInt("RESPONSE_CODE");
            if (response != 0) {
                return new IabResult(response, "Error querying owned items.");
            }
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // The data and signature lists are read by the same index, so the signature list must
            // be at least as long as the data list.
            for (int i = 0; i < data.size(); i++) {
                Purchase purchase = new Purchase("inapp", data.get(i), signatures.get(i));
                if (verifySignature()) {
                    inventory.purchaseMap.put(purchase.sku, purchase);
                } else {
                    logError("Purchase signature verification FAILED for sku " + purchase.sku);
                }
            }
            if (querySkuDetails) {
                Bundle asked = new Bundle();
                // A copy is sent, so the stored sku list is not handed to the service.
                asked.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(skus));
                Bundle details = service.getSkuDetails("inapp", asked);
                response = details.getInt("RESPONSE_CODE");
                if (response != 0) {
                    return new IabResult(response, "Error querying prices.");
                }
                for (String json : details.getStringArrayList("DETAILS_LIST")) {
                    SkuDetails item = new SkuDetails(json);
                    inventory.skuMap.put(item.sku, item);
                }
            }
            return new IabResult(0, "Inventory refreshed.");
        } catch (RemoteException e) {
            return new IabResult(-1001, "Remote exception.");
        } catch (JSONException e) {
            return new IabResult(-1002, "Bad inventory data.");
        }
    }

    /**
     * Uses the same busy flag and posting as the inventory query. The store's response code is
     * passed through as is, so a refused consume arrives as a failed result rather than an
     * exception.
     */
    public void consumeAsync(final Purchase purchase, final ConsumeListener listener) {
        flagStartAsync("consume");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                IabResult result;
                try {
                    int response = service.consumePurchase(purchase.token);
                    result = new IabResult(response, "Consume " + purchase.sku);
                } catch (RemoteException e) {
                    result = new IabResult(-1001, "Remote exception.");
                }
                flagEndAsync();
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /**
     * disposed is set so that any runnables still queued return without replying; the service is
     * unbound only if it was bound.
     */
    public void dispose() {
        setupDone = false;
        if (service != null) {
            context.unbindService(serviceConnection);
        }
        disposed = true;
        service = null;
    }

    /**
     * For example, 7 gives "7:item already owned", 9 gives "9:unknown" and -1001 gives
     * "-1001:helper error".
     */
    public static String getResponseDesc(int code) {
        if (code >= 0 && code < STORE_RESPONSES.length) {
            return code + ":" + STORE_RESPONSES[code];
        }
        return code + (code < 0 ? ":helper error" : ":unknown");
    }

    public void logDebug(String message) {
        if (debugLog) {
            Log.d(debugTag, message);
        }
    }

    public void logError(String message) {
        Log.e(debugTag, message);
    }
}
