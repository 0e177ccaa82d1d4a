/*
 * Tests Ludo's in-app billing under Robolectric. launch can register a StoreService for the store
 * package and bind its binder to the billing bind intent so the helper finishes setup; charge
 * posts MSG_CHARGE to the activity's handler. Results are read from the static
 * Cocos2dxActivity.calls list of game calls and from the latest alert dialog. Each step idles the
 * main looper so that posted work has run before anything is asserted.
 */
package app.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.android.vending.billing.StoreService;
import com.evvolia.ludo.Ludo;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * The exact call carrying the store's six prices; tests count whole-string matches.
     */
    static final String PRICES = "doneInappList($0.99|$1.99|$3.99|$9.99|$14.99|$29.99)";
    /**
     * Set only by launch(true). Its own() result is used as the purchaseToken in purchase data.
     */
    StoreService store;

    @Before
    public void clearCalls() {
        // calls is static and would otherwise carry entries over from earlier tests.
        Cocos2dxActivity.calls.clear();
    }

    ActivityController<Ludo> launch(boolean withStore) {
        // Without this branch no service answers the bind, so setup never completes and setupDone
        // stays false.
        if (withStore) {
            Application app = RuntimeEnvironment.getApplication();
            ComponentName name = new ComponentName("com.android.vending", StoreService.class.getName());
            // The component gets an intent filter for the bind action, and then the exact bind
            // intent (action plus package) is mapped to the store's binder so bindService connects
            // to it.
            shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
            shadowOf(app.getPackageManager()).addIntentFilterForService(name,
                    new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
            store = Robolectric.setupService(StoreService.class);
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, store.onBind(bind));
        }
        ActivityController<Ludo> controller = Robolectric.buildActivity(Ludo.class).setup();
        // Setup finishes through posted callbacks, so they must run before the caller asserts
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    void charge(int item) {
        // arg1 is the item index: charge(2) opens the purchase screen for ITEM_CODE[2].
        Ludo.mAct.mHandler.sendMessage(Ludo.mAct.mHandler.obtainMessage(Ludo.MSG_CHARGE, item, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void pricesComeFromTheStoreAndOwnedItemsAreConsumedBehindTheSignatureCheck() throws Exception {
        launch(false);
        assertFalse(Ludo.mHelper.setupDone);
        assertTrue(Cocos2dxActivity.calls.stream().noneMatch(c -> c.startsWith("doneInappList")));

        Cocos2dxActivity.calls.clear();
        // Two price lists are expected: one from setup and one from the query that
        // receivedBroadcast triggers. The item owned in the store still produces no
        // doneIntMessage.
        launch(true);
        store.own("ludo_gold_2000");
        Ludo.mAct.receivedBroadcast();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Cocos2dxActivity.calls.stream().filter(PRICES::equals).count());
        assertTrue(Cocos2dxActivity.calls.stream().noneMatch(c -> c.startsWith("doneIntMessage")));

        // behind the signature check: only this call hands the game an inventory with an owned item
        Inventory inventory = new Inventory();
        String data = "{\"productId\":\"ludo_gold_11000\",\"purchaseToken\":\"" + store.own("ludo_gold_11000") + "\"}";
        // A purchase built by hand, handed straight to the inventory listener, is what charges the
        // game with doneIntMessage(122,2,0,0).
        inventory.purchaseMap.put("ludo_gold_11000", new Purchase("inapp", data, "c2ln"));
        Ludo.mAct.mGotInventoryListener.onInventoryReady(new IabResult(0, "Success"), inventory);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Cocos2dxActivity.calls.contains("doneIntMessage(122,2,0,0)"));
    }

    @Test
    public void chargeLaunchesTheStorePurchaseScreen() {
        Ludo ludo = launch(true).get();
        charge(2);
        ShadowActivity.IntentForResult screen = shadowOf(ludo).getNextStartedActivityForResult();
        assertEquals(Ludo.RC_REQUEST, screen.requestCode);
        assertEquals("com.android.vending.billing.PURCHASE", screen.intent.getAction());
        assertEquals(Ludo.ITEM_CODE[2], screen.intent.getStringExtra("ITEM_ID"));
        // The helper keeps the request code, the game's listener and the item type so it can route
        // the later activity result back to them.
        assertEquals(Ludo.RC_REQUEST, Ludo.mHelper.requestCode);
        assertEquals(ludo.mPurchaseFinishedListener, Ludo.mHelper.purchaseListener);
        assertEquals("inapp", Ludo.mHelper.purchasingItemType);
    }

    @Test
    public void purchaseScreenErrorsReachTheListener() {
        Ludo ludo = launch(true).get();
        final List<Integer> codes = new ArrayList<>();
        final IabHelper.PurchaseListener game = ludo.mPurchaseFinishedListener;
        // This wrapper records each response code and still forwards the result, so the game's own
        // alerts still appear.
        ludo.mPurchaseFinishedListener = new IabHelper.PurchaseListener() {
            @Override
            public void onPurchaseFinished(IabResult result, Purchase purchase) {
                codes.add(result.response);
                game.onPurchaseFinished(result, purchase);
            }
        };
        charge(0);
        // Each result below maps to one code, in order: cancel gives -1005 and the alert, null
        // data gives -1002, RESPONSE_CODE 7 gives 7, data without a signature gives -1008, and
        // data with a signature gives -1003.
        ludo.onActivityResult(Ludo.RC_REQUEST, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        assertEquals("Failed to purchase the Item", alert());
        ludo.onActivityResult(Ludo.RC_REQUEST, Activity.RESULT_OK, null);
        ludo.onActivityResult(Ludo.RC_REQUEST, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7));
        ludo.onActivityResult(Ludo.RC_REQUEST, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"ludo_gold_2000\"}"));
        String data = "{\"productId\":\"ludo_gold_2000\",\"purchaseToken\":\"" + store.own("ludo_gold_2000") + "\"}";
        ludo.onActivityResult(Ludo.RC_REQUEST, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "c2ln"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-1005, -1002, 7, -1008, -1003), codes);
        // None of these five results charges the game.
        assertTrue(Cocos2dxActivity.calls.stream().noneMatch(c -> c.startsWith("doneIntMessage")));
    }

    @Test
    public void successfulPurchaseIsConsumedOnceAndCharged() throws Exception {
        Ludo ludo = launch(true).get();
        String data = "{\"productId\":\"ludo_gold_5000\",\"purchaseToken\":\"" + store.own("ludo_gold_5000") + "\"}";
        // behind the signature check: only this call tells the listener of a success
        Purchase purchase = new Purchase("inapp", data, "c2ln");
        // The first success is consumed and charges doneIntMessage(122,1,0,0). Sending the same
        // purchase again only shows "Failed to purchase the Item2", so a purchase is charged once.
        ludo.mPurchaseFinishedListener.onPurchaseFinished(new IabResult(0, "Success"), purchase);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Cocos2dxActivity.calls.contains("doneIntMessage(122,1,0,0)"));
        ludo.mPurchaseFinishedListener.onPurchaseFinished(new IabResult(0, "Success"), purchase);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Failed to purchase the Item2", alert());
    }

    @Test
    public void destroyUnbindsTheStoreAndDisposesTheHelper() {
        ActivityController<Ludo> controller = launch(true);
        IabHelper helper = Ludo.mHelper;
        assertTrue(helper.setupDone);
        controller.destroy();
        // Destroy unbinds exactly the one store connection, and the helper then rejects use
        // through checkNotDisposed.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        assertThrows(IllegalStateException.class, helper::checkNotDisposed);
    }
}
