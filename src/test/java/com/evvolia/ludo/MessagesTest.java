/*
 * Each test gets a fresh resumed Ludo and sends it handler messages synchronously. It checks the
 * toast, the intents started for store, help and share links, the version call, the saving flag,
 * and the consent dialog together with the boolean it stores in the package-named preferences.
 */
package com.evvolia.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's messages to Ludo, and the consent asked at the first start. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * JUnit creates a new instance for each test, so each test starts with its own activity, and
     * that activity's consent dialog is the latest one.
     */
    private final Ludo ludo = Robolectric.buildActivity(Ludo.class).setup().get();

    @Test
    public void toastReplacesTheLastOne() {
        ludo.mStrToast = "first";
        send(Ludo.MSG_TOAST);
        Toast first = ludo.m_ToastMsg;
        ludo.mStrToast = "second";
        send(Ludo.MSG_TOAST);
        // Showing a new toast cancels the one before it.
        assertTrue(shadowOf(first).isCancelled());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksOpenStorePagesHelpAndShare() {
        ludo.mstrPid = "com.example.othergame";
        assertEquals("market://details?id=com.example.othergame", opened(Ludo.MSG_MOREGAME).getDataString());
        assertEquals("market://details?id=" + ludo.getPackageName(), opened(Ludo.MSG_REVIEW).getDataString());
        assertEquals(Intent.ACTION_VIEW, opened(Ludo.MSG_GMOBIRIXLINK).getAction());
        // The language is used as given for "ko", while "en" becomes "en-us" in the help path.
        ludo.strLanguage = "ko";
        assertEquals("https://help.example/hc/ko", opened(Ludo.MSG_HELP_LINK).getDataString());
        ludo.strLanguage = "en";
        assertEquals("https://help.example/hc/en-us", opened(Ludo.MSG_HELP_LINK).getDataString());
        // Sharing opens a chooser whose wrapped intent carries the app's store page in EXTRA_TEXT.
        Intent chooser = opened(Ludo.MSG_SHARE_LINK);
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("https://play.google.com/store/apps/details?id=" + ludo.getPackageName(),
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void versionIsSentAgain() {
        Cocos2dxActivity.calls.clear();
        send(Ludo.MSG_VERSION);
        // MSG_VERSION sends exactly one call, the same version call sent at start.
        assertEquals(Arrays.asList("doneVerCode(1,1.0)"), Cocos2dxActivity.calls);
    }

    @Test
    public void savedGameLoadSetsTheSavingFlag() {
        send(Ludo.MSG_SAVEDGAME_LOAD);
        assertTrue(ludo.isGooSaving);
    }

    @Test
    public void consentIsAskedOnlyAtTheFirstStart() {
        // The positive button stores true.
        assertTrue(keptConsent(DialogInterface.BUTTON_POSITIVE));
        // A second activity started after consent was stored shows no new dialog, so the first
        // dialog is still the latest one and is no longer showing.
        Robolectric.buildActivity(Ludo.class).setup();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Clearing the preferences and running init again brings the dialog back; the negative
        // button then reads false, which is also the default when the key is unset.
        ludo.getSharedPreferences(ludo.getPackageName(), 0).edit().clear().commit();
        ludo.gdprManager.init(ludo);
        assertFalse(keptConsent(DialogInterface.BUTTON_NEGATIVE));
    }

    private boolean keptConsent(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The preferences file is named after the package and opened in private mode (0).
        return ludo.getSharedPreferences(ludo.getPackageName(), 0).getBoolean("gdpr_personalized_ads", false);
    }

    private Intent opened(int what) {
        send(what);
        return shadowOf(ludo).getNextStartedActivity();
    }

    private void send(int what) {
        ludo.mHandler.handleMessage(Message.obtain(ludo.mHandler, what));
    }
}
