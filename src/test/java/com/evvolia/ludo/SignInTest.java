/*
 * Drives sign-in, sign-out, achievements and leaderboards through Ludo's handler. send posts a
 * message and idles the looper, and answer acts as the user on the screen last opened for a result
 * by checking its request code and returning a result. Tests check the connection state, the
 * clients Ludo holds, the alerts shown and the game calls.
 */
package com.evvolia.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import c.f.b.b.b.a.d.d.h_2;
import c.f.b.b.b.a.d.d.p;

import java.util.Arrays;
import java.util.HashSet;

import ludo.ludo.game.ludo.bing.ludo.all.star.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Google Play sign-in, sign-out, achievements and leaderboards as the game asks for them, with the ads on. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Ludo act;

    @Before
    public void start() {
        p.a(null).a();
        act = Robolectric.buildActivity(Ludo.class).setup().get();
        // Cleared after setup so each test sees only its own calls.
        Cocos2dxActivity.calls.clear();
    }

    private void send(int what, int arg1) {
        act.mHandler.sendMessage(Message.obtain(act.mHandler, what, arg1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the person at the screen last opened for a result; returns its action. */
    private String answer(int requestCode, int resultCode, Intent data) {
        // Fails if the screen was opened with a different request code; the result is then
        // delivered and the looper idled so the handling finishes.
        ShadowActivity.IntentForResult opened = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(requestCode, opened.requestCode);
        shadowOf(act).receiveResult(opened.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
        return opened.intent.getAction();
    }

    private void signIn(int what) {
        send(what, 0);
        // The result carries the player id "p1" and a display name, both of which tests check
        // later.
        answer(Ludo.RC_SIGN_IN, Activity.RESULT_OK, new Intent().putExtra(h_2.ID, "p1").putExtra(h_2.NAME, "Ann"));
    }

    private String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void signsIn() {
        send(Ludo.MSG_GOOGLELOGIN, 0);
        // A canceled sign-in leaves the activity disconnected and shows "Status code 12501".
        assertEquals(h_2.ACTION, answer(Ludo.RC_SIGN_IN, Activity.RESULT_CANCELED, null));
        assertFalse(act.isConnected || act.isSignedIn());
        assertEquals("Status code 12501", alert());

        signIn(Ludo.MSG_GOOGLELOGIN);
        assertTrue(act.isConnected && act.isSignedIn());
        assertEquals("p1", act.mMyPlayerId);
        String calls = String.valueOf(Cocos2dxActivity.calls);
        // A successful sign-in sends a doneGooPlayMessage starting "103 4 0 " and the player's
        // display name.
        assertTrue(calls.contains("doneGooPlayMessage(103 4 0 ") && calls.contains("doneGooglePlayerId(Ann)"));
    }

    @Test
    public void signsOut() {
        signIn(Ludo.MSG_GOOGLELOGIN);
        // MSG_GOOGLELOGIN while signed in signs out: the achievements client is dropped and the
        // game gets doneIsConnect(false).
        send(Ludo.MSG_GOOGLELOGIN, 0);
        assertFalse(act.isConnected || act.isSignedIn());
        assertTrue(act.mAchievementsClient == null && Cocos2dxActivity.calls.contains("doneIsConnect(false)"));

        signIn(Ludo.MSG_GOOGLELOGIN);
        send(Ludo.MSG_ACHIEVEMENT_VIEW, 0);
        // Result code 10001 from the achievements screen also signs the player out.
        answer(Ludo.RC_UNUSED, 10001, null);
        assertFalse(act.isConnected || act.isSignedIn());
    }

    @Test
    public void showsAchievementsAndLeaderboards() {
        // Signing in from the achievements message opens that screen once sign-in completes.
        signIn(Ludo.MSG_ACHIEVEMENT_VIEW);
        assertEquals("c.f.b.b.h.SHOW_ACHIEVEMENTS", answer(Ludo.RC_UNUSED, Activity.RESULT_OK, null));
        send(Ludo.MSG_LEADERBOARD_VIEW, 0);
        assertEquals("c.f.b.b.h.SHOW_LEADERBOARDS", answer(Ludo.RC_UNUSED, Activity.RESULT_OK, null));

        // After this call the achievements request shows the alert with status 4 and opens no
        // screen.
        p.a(act).a();
        send(Ludo.MSG_ACHIEVEMENT_VIEW, 0);
        assertEquals("There was a problem: achievements_exception (status 4).", alert());
        assertEquals(null, shadowOf(act).getNextStartedActivityForResult());
    }

    @Test
    public void unlocksAndSubmits() {
        signIn(Ludo.MSG_GOOGLELOGIN);
        // Codes 0 to 6 unlock seven different achievements; they are compared as a set, so order
        // does not matter.
        for (int i = 0; i <= 6; i++) {
            send(Ludo.MSG_ACHIEVEMENTS_RECODE, i);
        }
        assertEquals(new HashSet<>(Arrays.asList(act.getString(R.string.achievement_First_win_in_any_mode),
                act.getString(R.string.achievement_10_victories_in_computer_mode),
                act.getString(R.string.achievement_100_victories_in_computer_mode),
                act.getString(R.string.achievement_Play_10_times_in_offline_mode),
                act.getString(R.string.achievement_Play_100_times_in_offline_mode),
                act.getString(R.string.achievement_10_victories_in_battle_mode),
                act.getString(R.string.achievement_100_victories_in_battle_mode))), act.mAchievementsClient.unlocked);

        // arg1 is the score, stored in best under each leaderboard's id.
        send(Ludo.MSG_LEADERBOARD_GOLDS, 500);
        send(Ludo.MSG_LEADERBOARD_BATTLE_WINS, 7);
        assertEquals(500L, (long) act.mLeaderboardsClient.best.get(act.getString(R.string.LEADERBOARD_GOLDS)));
        assertEquals(7L, (long) act.mLeaderboardsClient.best.get(act.getString(R.string.LEADERBOARD_BATTLE_WINS)));
    }
}
