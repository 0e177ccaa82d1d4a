/*
 * Starts Ludo from the package's launch intent with the language set to ko and the network country
 * set to kr, and checks the version, country and language codes sent to the game. Across the
 * activity lifecycle it checks that the keep-screen-on flag is set while resumed and cleared on
 * pause, that a two-finger touch is accepted, and that the static billing helper is released on
 * destroy.
 */
package com.evvolia.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The game starts as Android launches it and tells the game its version, nation and language. */
@RunWith(RobolectricTestRunner.class)
public class LudoStartTest {

    @Test
    @Config(qualifiers = "ko")
    public void startsPausesAndStops() {
        Context app = RuntimeEnvironment.getApplication();
        // The country must be set before setup, since the game receives it as
        // doneGooglePlayNation(kr).
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("kr");
        // The app's launch intent must resolve to Ludo.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Ludo.class.getName(), launch.getComponent().getClassName());
        Cocos2dxActivity.calls.clear();

        ActivityController<Ludo> controller = Robolectric.buildActivity(Ludo.class, launch).setup();
        Ludo ludo = controller.get();
        System.out.println("The game received: " + Cocos2dxActivity.calls);
        assertTrue(Cocos2dxActivity.calls.containsAll(Arrays.asList(
                "doneVerCode(1,1.0)", "doneGooglePlayNation(kr)", "doneLanguageCode(1)")));
        // Resuming sets keep-screen-on and pausing clears it (see the check after pause).
        assertTrue((ludo.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // An ACTION_DOWN with two pointers (ids 0 and 1) and default coordinates.
        MotionEvent twoFingers = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2,
                new MotionEvent.PointerProperties[] {pointer(0), pointer(1)},
                new MotionEvent.PointerCoords[] {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()},
                0, 0, 1, 1, 0, 0, 0, 0);
        assertTrue(ludo.dispatchTouchEvent(twoFingers));

        controller.pause();
        assertTrue(Cocos2dxActivity.calls.contains("doneAppPause(true)"));
        assertEquals(0, ludo.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        controller.stop().destroy();
        // Destroy sets the static mHelper back to null.
        assertNull(Ludo.mHelper);
    }

    private static MotionEvent.PointerProperties pointer(int id) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.id = id;
        return properties;
    }
}
