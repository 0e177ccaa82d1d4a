/*
 * Connects the Cocos2d-x game to Android services. The game receives results through the static
 * native done* methods, and MessageHandler carries out platform work for the Message.what codes in
 * the MSG_* constants. onCreate sets up GDPR, reports version, network country and language to the
 * game, starts in-app billing, loads ads and creates the Google sign-in client. Billing runs from
 * setup to an inventory query to consuming an item, and chargeResult then reports that item's
 * index to the game. Sign-in goes from startSignInIntent through onActivityResult into
 * onConnected, which builds the Play Games clients and calls onSignInSucceeded, and that replays
 * any action deferred in mSigninNextAction.
 */
package com.evvolia.ludo;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import app.lib.util.ActivityCallback;
import app.lib.util.AdManager;
import app.lib.util.BannerVisibilityTask;
import app.lib.util.BillingServiceConnection;
import app.lib.util.GdprManager;
import app.lib.util.IabHelper;
import app.lib.util.IabResult;
import app.lib.util.Inventory;
import app.lib.util.MidAdVisibilityTask;
import app.lib.util.Purchase;
import app.lib.util.RewardAdListener;
import app.lib.util.RewardAdShowTask;

import c.f.b.a.h1.e_2;
import c.f.b.b.b.a.d.c_2;
import c.f.b.b.b.a.d.d.k;
import c.f.b.b.b.a.d.i;
import c.f.b.b.d.m.o.d_2;
import c.f.b.b.d.o.r;
import c.f.b.b.h.a_2;
import c.f.b.b.h.f0;
import c.f.b.b.h.f_2;
import c.f.b.b.h.g0;
import c.f.b.b.h.m;
import c.f.b.b.h.n;
import c.f.b.b.h.o;
import c.f.b.b.k.a.z5;
import c.f.b.b.n.v;
import c.i.b.o4;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import ludo.ludo.game.ludo.bing.ludo.all.star.AdUnits;
import ludo.ludo.game.ludo.bing.ludo.all.star.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;

/**
 * The main activity for the game.
 */
public class Ludo extends Cocos2dxActivity implements ActivityCallback, GoogleApiClient.c_2 {

    /**
     * Static handle to the activity, assigned first thing in onCreate. Callbacks,
     * dissmissWaitDialog and MessageHandler all act through it, so it points at whichever instance
     * ran onCreate most recently.
     */
    public static Ludo mAct;
    public static final boolean DEBUG_ON = false;

    /**
     * Static billing helper, created in onCreate and disposed and set to null in onDestroy.
     * MSG_CHARGE checks it for null before starting a purchase, while onActivityResult and
     * receivedBroadcast use it directly.
     */
    public static IabHelper mHelper;

    /**
     * Created and initialised with this activity at the start of onCreate, before version, billing
     * and ad setup.
     */
    public GdprManager gdprManager;

    /**
     * Product ids for the purchasable items. The array index is the value the whole billing path
     * agrees on: MSG_CHARGE picks an item by arg1, chargeResult reports the index to the game, and
     * mGotInventoryListener joins prices in this order. Reordering entries therefore changes what
     * the game receives.
     */
    public static String[] ITEM_CODE = {"ludo_gold_2000",
            "ludo_gold_5000",
            "ludo_gold_11000",
            "ludo_gold_36000",
            "ludo_gold_65000",
            "ludo_gold_150000"};


    /**
     * Parallel to ITEM_CODE by index, e.g. index 2 pairs 11000 with ludo_gold_11000, so both
     * arrays need the same length and order.
     */
    public final int[] CHARGE_NUM = {
            2000,
            5000,
            11000,
            36000,
            65000,
            150000
    };

    /**
     * GAMEID and FREE_GAME are passed unchanged to the IabHelper constructor in onCreate.
     */
    public String GAMEID = "1284";
    public final String FREE_GAME = "0";

    public String TAG = "cocos2d-x debug info";

    //message id from runtime...
    public static final int RC_UNUSED = 5001;
    /**
     * Request codes for startActivityForResult. onActivityResult branches on RC_SIGN_IN, RC_UNUSED
     * (used for the achievements and leaderboards screens), REQ_ACHIEVEMENT and REQ_LEADERBOARD.
     * RC_REQUEST is handed to launchPurchaseFlow, while the billing branch matches on the helper's
     * own requestCode.
     */
    public static final int RC_SIGN_IN = 9001;
    public static final int RC_SAVE_SNAPSHOT = 9004;
    public static final int RC_LOAD_SNAPSHOT = 9005;
    public static final int REQ_ACHIEVEMENT = 10001;
    public static final int REQ_LEADERBOARD = 10002;
    public static final int RC_REQUEST = 10003;

    /**
     * Shared progress dialog; dissmissWaitDialog closes it and resets it to null on the UI thread.
     */
    public static ProgressDialog waitDialog;

    /**
     * Message.what values that MessageHandler switches on. Each must differ from every other MSG_
     * constant handled there, including MSG_VERSION and MSG_REWARD further down and the
     * leaderboard codes 301 to 303.
     */
    public static final int MSG_CHARGE = 0x32;
    public static final int MSG_TOAST = 0x5A;
    public static final int MSG_SHOWBANDAD = 0x50;
    public static final int MSG_HIDEBANDAD = 0x51;

    public static final int MSG_SHOWMIDAD = 0x52;
    public static final int MSG_HIDEMIDAD = 0x53;

    public static final int MSG_FULLAD = 0x54;
    public static final int MSG_VIDEOAD = 0x55;

    public static final int MSG_CRTSCENEKIND = 0x4f;
    public static final int MSG_FACEBOOK_LINK = 0x65;
    public static final int MSG_YOUTUBE_LINK = 0x66;
    public static final int MSG_ACHIEVEMENT_VIEW = 0x6b;
    public static final int MSG_LEADERBOARD_VIEW = 0x6c;
    public static final int MSG_GOOGLELOGIN = 0x68;
    public static final int MSG_MOREGAME = 0x67;
    public static final int MSG_MULTIGAME = 0x6d;
    public static final int MSG_REVIEW = 0x6a;
    public static final int MSG_NATIONINFO = 0x69;
    public static final int MSG_PING = 0x6e;
    public static final int MSG_HELP_LINK = 0x6f;
    public static final int MSG_INVITEFRIEND_VIEW = 0x70;
    public static final int MSG_INVITATION_VIEW = 0x71;
    public static final int MSG_SHARE_LINK = 0x72;

    public static final int MSG_SAVEDGAME_SAVE = 0x73;
    public static final int MSG_SAVEDGAME_LOAD = 0x74;
    public static final int MSG_GMOBIRIXLINK = 0x75;
    public static final int MSG_WAITDIALOG = 0x79;
    public static final int MSG_ACHIEVEMENTS_RECODE = 0x7a;

    public static final int MSG_LEADERBOARD_GOLDS = 301;
    public static final int MSG_LEADERBOARD_BATTLE_WINS = 302;
    public static final int MSG_PROTECTADBRIX = 303;

    /**
     * Leading bytes for the MESSAGE_LEN-byte arrays sent to the game through doneGooPlayMessage;
     * onSignInSucceeded sends J_GOO.
     */
    public final byte J_GOO = 0x67;//g
    public final byte J_DISCONNECT = 0x64;//d
    public final byte J_BACK = 0x62;//b
    public final byte J_LEAVE = 0x6c;//l
    public final byte J_ERROR = 0x65;//e
    public final byte J_SAVEDGAME_SAVE = 0x76;//v
    public final byte J_SAVEDGAME_RELOAD = 0x72;//r
    public final byte J_SAVEDGAME_LOAD_SUCCESS = 0x75;//u
    public final byte J_START = 0x73;//s
    public final byte J_OTHER_LEAVE = 0x6f;//o

    public final byte P_CONFIRM = 0x43;//C
    public final byte P_PING = 0x50;//P
    public final byte P_NUMBERAPPEAR = 0x41;//A
    public final byte P_MATCHING = 0x4d;//M
    public final byte P_REMATCH = 0x52;//R
    public final byte P_REMATCHSTART = 0x54;//T
    public final byte P_START = 0x53;//S
    public final byte P_SYSTEMNUMBER = 0x59;//Y
    public final byte P_STARTCOUNT = 0x4e;//N
    public final byte P_SUCCESSBINGO = 0x46;//F
    public final byte P_GIVEUPGAME = 0x47;//G

    /**
     * Length of each byte message built for doneGooPlayMessage, including the one in
     * onSignInSucceeded; bytes left unset stay zero.
     */
    public final int MESSAGE_LEN = 13;

    /**
     * Kind bytes for doneIntMessage; chargeResult sends J_PURCHASE together with the item index.
     */
    public static final byte J_REWARD = 0x77;
    public static final byte J_ACHIEVEMENTCALLBACK = 0x78;
    public static final byte J_PURCHASE = 0x7a;

    /**
     * These share the what-code space of MessageHandler with the MSG_ constants above; MSG_VERSION
     * and MSG_REWARD have cases there.
     */
    public static final int MSG_REWARD = 0x78;
    public static final int MSG_VERSION = 0x76;
    public static final int MSG_VERSIONNAME = 0x77;

    /**
     * The toast on screen now, kept so that MSG_TOAST can cancel it before showing the next one,
     * which stops toasts from queueing up behind each other.
     */
    public Toast m_ToastMsg = null;

    /**
     * Language codes sent through doneLanguageCode. onCreate picks one from the default locale's
     * language and falls back to NATIONKIND_ENG for any language not listed.
     */
    public final int NATIONKIND_ENG = 0;
    public final int NATIONKIND_KR = 1;
    public final int NATIONKIND_JP = 2;
    public final int NATIONKIND_ZH_TW = 3;
    public final int NATIONKIND_ES = 4;
    public final int NATIONKIND_RU = 5;
    public final int NATIONKIND_PT = 6;
    public final int NATIONKIND_DE = 7;
    public final int NATIONKIND_FR = 8;
    public final int NATIONKIND_ZH_CN = 9;
    public final int NATIONKIND_IT = 10;
    public final int NATIONKIND_TH = 11;
    public final int NATIONKIND_IN = 12;
    public final int NATIONKIND_VI = 13;
    public final int NATIONKIND_HI = 14;
    public final int NATIONKIND_TR = 15;

    //
    // Achievement
    public static final int achievement_First_win_in_any_mode = 0;
    public static final int achievement_10_victories_in_computer_mode = 1;
    public static final int achievement_100_victories_in_computer_mode = 2;
    public static final int achievement_Play_10_times_in_offline_mode = 3;
    public static final int achievement_Play_100_times_in_offline_mode = 4;
    public static final int achievement_10_victories_in_battle_mode = 5;
    public static final int achievement_100_victories_in_battle_mode = 6;


    /**
     * Both are filled in onCreate; strLanguage also chooses the help page in MSG_HELP_LINK.
     */
    public String strCountry = "";
    public String strLanguage = "";
    /**
     * Once set, this blocks MSG_SAVEDGAME_SAVE; MSG_SAVEDGAME_LOAD is what sets it.
     */
    public boolean isGooSaving = false;

    /**
     * Text that MSG_TOAST shows; it must be assigned before that message is posted.
     */
    public String mStrToast = null;
    /**
     * Passed to doReward when MSG_REWARD is handled.
     */
    public static String mStrUUID;

    /** What to do once sign-in completes. */

    public byte[] mSigninNextAction = new byte[4];

    /**
     * Handed as-is to o4.c when MSG_MOREGAME is handled.
     */
    public String mstrPid = null;

    public byte[] mJniMsg = new byte[MESSAGE_LEN];
    /**
     * Built during field initialisation, so it exists before onCreate and is bound to the looper
     * of the thread that constructs the activity. onSignInSucceeded posts deferred actions through
     * it.
     */
    public MessageHandler mHandler = new MessageHandler(this);

    //cached instances of additional Google Play Games Services' clients
    public a_2 mAchievementsClient;
    public c.f.b.b.h.b_2 mEventsClient;
    public f_2 mInvitationsClient;
    public c.f.b.b.h.g_2 mLeaderboardsClient;
    public m mPlayersClient;
    public o mSnapshotsClient = null;

    public c.f.b.b.h.r.a.b_2 mRoomConfig;
    // Client used to sign in with Google APIs
    public c.f.b.b.b.a.d.a_2 mGoogleSignInClient;

    /**
     * Like the other Play Games client fields, this is set in onConnected and reset to null in
     * onDisconnected.
     */
    public n mRealTimeMultiplayerClient = null;

    /**
     * onConnected compares this by reference. Handing in the same account object again does
     * nothing, so the clients are built, and onSignInSucceeded runs, only for a new object.
     */
    public GoogleSignInAccount mSignedInAccount = null;

    public String m_saveString = null;
    /**
     * Set true by onSignInSucceeded and false by onSignInFailed, by mySignOut and by the sign-out
     * result code. MessageHandler uses it to choose between opening a Games screen and signing in
     * first.
     */
    public boolean isConnected = false;

    public static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;

    /**
     * mMyId holds the player's display name, which also goes to the game through
     * doneGooglePlayerId. mMyPlayerId is filled from the same player object in onConnected and in
     * onSignInSucceeded.
     */
    public String mMyId = null;
    public String mMyPlayerId = null;
    public String mStrSaveGameIndex = new String();
    public String mStrSaveGamePath = new String();

    /**
     * Stays null if the AdManager constructor throws in onCreate, which is why onDestroy and every
     * ad message check it first.
     */
    public AdManager myAdmob = null;

    public AdManager.Callback listenerCallback = new AdManager.Callback() {
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched up front for the network-country read that follows the ad setup.
        TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE));

        // Set before anything else because the version lookups below and all later callbacks reach
        // the activity through mAct.
        mAct = this;

        //gdpr
        gdprManager = new GdprManager();
        gdprManager.init(this);

        //For initialize VERSION
        int version;
        // Each lookup has its own fallback: a missing package gives versionCode 0 and a null
        // versionName, and doneVerCode still reports both to the game.
        String strVersionName;
        try {
            version = mAct.getPackageManager().getPackageInfo(mAct.getPackageName(), PackageManager.GET_META_DATA).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = 0;
        }

        try {
            strVersionName = mAct.getPackageManager().getPackageInfo(mAct.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            strVersionName = null;
        }
        doneVerCode(version,strVersionName);
        initFirebase();

        //(IAP)////////////////////////////////////////////////////////////////////////////////////////
        mHelper = new IabHelper(this,GAMEID,FREE_GAME);
        // debugLog is switched on right after this, which enables the Log.d calls in the setup
        // block below and in onActivityResult.
        mHelper.checkNotDisposed();
        mHelper.debugLog = true;//true --> on, false --> off
        // once billing is set up, query the inventory for our items
        IabHelper.SetupListener oLisoner = new IabHelper.SetupListener(){
            // Setup callback. Only a successful result leads to an inventory query, which asks for
            // details of all six ITEM_CODE products so mGotInventoryListener can build the price
            // list. Failed results and exceptions from the query are dropped.
            @Override
            public void onSetupFinished(IabResult result) {
                if(result.isSuccess()){
                    try
                    {
                        ArrayList<String> skuList = new ArrayList<String>();
                        for (String code:ITEM_CODE) {
                            skuList.add(code);
                        }
                        mHelper.queryInventoryAsync(true, skuList,mGotInventoryListener);
                    }
                    catch(Exception ee)
                    {
                    }
                }
            }
        };

        // bind the in-app billing service
        mHelper.checkNotDisposed();
        // This guard stops a second setup of the same helper by throwing IllegalStateException
        // when setupDone is already true, so this block must run once per helper.
        if (mHelper.setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        if (mHelper.debugLog) {
            Log.d(mHelper.debugTag, "Starting in-app billing setup.");
        }
        // The connection is stored on the helper and built with the setup listener; the dispose
        // call in onDestroy acts on this same helper.
        mHelper.serviceConnection = new BillingServiceConnection(mHelper, oLisoner);
        // The explicit package limits the bind to the Play Store billing service, and
        // queryIntentServices checks that some service answers the intent before bindService is
        // tried.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        if (!mHelper.context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
            mHelper.context.bindService(serviceIntent, mHelper.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            // With no billing service the listener is called directly with a failing result, so no
            // inventory query follows from setup.
            oLisoner.onSetupFinished(new IabResult(3, "Billing service unavailable on device."));
        }

        // ads
        AdManager admob = null;
        // admob and adActivity start out null. If adActivity is still null after the try block,
        // the rewarded-ad loading below is skipped.
        Activity adActivity = null;
        try
        {
            myAdmob = new AdManager(mAct);
            // Banner, mid and full ads are configured on the manager; the rewarded-ad fields are
            // filled only when the manager has an activity.
            myAdmob.setBannerAd(c.f.b.b.a.d_2.d, 49, AdUnits.BANNER_ID, AdUnits.BANNER_ID, 130, 1280);
            myAdmob.setMidAd(c.f.b.b.a.d_2.h, 49, AdUnits.BANNER_ID, AdUnits.BANNER_ID);
            myAdmob.setFullAd(AdUnits.FULL_AD_ID, AdUnits.FULL_AD_ID);

            admob = myAdmob;
            adActivity = admob.activity;
            if (adActivity != null) {
                admob.rewardedAd = null;
                admob.rewardedUnitIdAlt = AdUnits.REWARD_AD_ID;
                admob.callback = mAct.listenerCallback;
                admob.rewardedLoaded = false;
                admob.rewardedUnitId = AdUnits.REWARD_AD_ID;
            }
        }
        catch(Exception e)
        {
            // Any failure while configuring ads clears adActivity, so no rewarded ad is assigned
            // or loaded.
            e.printStackTrace();
            adActivity = null;
        }
        if (adActivity != null) {
            try {
                // rewardedAd is assigned from the ad activity, given a RewardAdListener bound to
                // the manager, and loaded from rewardedUnitId. Exceptions here are swallowed, and
                // the rewarded ad then stays as far as it got.
                admob.rewardedAd = e_2.a(adActivity);
                admob.rewardedAd.a(new RewardAdListener(admob));
                admob.loadRewardAd(admob.rewardedUnitId);
            } catch (Exception e) {
            }
        }

        // 유심 국가 코드
        strCountry = telephonyManager.getNetworkCountryIso();
        // The network country ISO can be empty, and then "none" is sent. Only the language drives
        // the mapping below.
        strLanguage = Locale.getDefault().getLanguage();
        doneGooglePlayNation(strCountry.length() == 0 ? new String("none") : strCountry);
        if(strLanguage.equals("ko")) {
            doneLanguageCode(NATIONKIND_KR);
        }
        else if(strLanguage.equals("ja")) {
            doneLanguageCode(NATIONKIND_JP);
        }
        else if(strLanguage.equals("zh")) {
            // Locale.toString joins language and country, so "zh_CN" maps to NATIONKIND_ZH_CN (9),
            // while "zh_TW", "zh_HK" or a bare "zh" all map to NATIONKIND_ZH_TW (3).
            String strNatinCode = Locale.getDefault().toString();
            if(!strNatinCode.equals("zh_CN"))
                doneLanguageCode(NATIONKIND_ZH_TW);
            else
                doneLanguageCode(NATIONKIND_ZH_CN);
        }
        else if(strLanguage.equals("es")) {
            doneLanguageCode(NATIONKIND_ES);
        }
        else if(strLanguage.equals("ru")) {
            doneLanguageCode(NATIONKIND_RU);
        }
        else if(strLanguage.equals("pt")) {
            doneLanguageCode(NATIONKIND_PT);
        }
        else if(strLanguage.equals("de")) {
            doneLanguageCode(NATIONKIND_DE);
        }
        else if(strLanguage.equals("fr")) {
            doneLanguageCode(NATIONKIND_FR);
        }
        else if(strLanguage.equals("it")) {
            doneLanguageCode(NATIONKIND_IT);
        }
        else if(strLanguage.equals("th")) {
            doneLanguageCode(NATIONKIND_TH);
        }
        else if(strLanguage.equals("in")) {
            doneLanguageCode(NATIONKIND_IN);
        }
        else if(strLanguage.equals("vi")) {
            doneLanguageCode(NATIONKIND_VI);
        }
        else if(strLanguage.equals("hi")) {
            doneLanguageCode(NATIONKIND_HI);
        }
        else if(strLanguage.equals("tr")) {
            doneLanguageCode(NATIONKIND_TR);
        }
        else {
            doneLanguageCode(NATIONKIND_ENG);
        }

        // Sign-in state is reset before the sign-in client is built; isConnected only turns true
        // through onSignInSucceeded.
        m_saveString = new String();
        isConnected = false;
        // Create the client used to sign in.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.a_2(GoogleSignInOptions.q).a();
        // The sign-in client is created last, once per onCreate; startSignInIntent and signOut
        // read it.
        e_2.b(signInOptions);
        mGoogleSignInClient = new c.f.b.b.b.a.d.a_2(this, signInOptions);
    }

    @Override
    public void onDestroy() {
        // Each ad view is released only if it exists, and the rewarded ad is handed the ad
        // activity. Any of them may be null when ad setup failed part-way.
        if(myAdmob != null)
        {
            c.f.b.b.a.f_2 bannerView = myAdmob.bannerView;
            if (bannerView != null) {
                bannerView.a();
            }
            c.d.a.e_2 extraAdView = myAdmob.extraAdView;
            if (extraAdView != null) {
                extraAdView.a();
            }
            c.f.b.b.a.f_2 midAdView = myAdmob.midAdView;
            if (midAdView != null) {
                midAdView.a();
            }
            z5 rewardedAd = myAdmob.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.a(myAdmob.activity);
            }
        }

        if( mHelper != null )
        {
            try {
                // Failures while disposing are printed and ignored so that teardown continues. The
                // static field is then cleared, which the null check in MSG_CHARGE relies on.
                mHelper.dispose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHelper = null;
        }

        // super.onDestroy runs last, after ads and billing are released.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus returns to the GL view so that it receives input. The keep-screen-on flag is set
        // only while the activity is resumed, and onPause clears it.
        getGLSurfaceView().requestFocus();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause(){
        super.onPause();
        // The game is told it is paused through doneAppPause(true) before the keep-screen-on flag
        // is removed.
        doneAppPause(true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ignore multi-touch
        if (event.getPointerCount() > 1) {
            // Returning true consumes any event with two or more pointers without passing it on,
            // so the game only sees single-pointer touches.
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public void beginUserInitiatedSignIn() {
        // MessageHandler uses this for user-driven sign-in; the result arrives in onActivityResult
        // under RC_SIGN_IN.
        startSignInIntent();
    }

    public static void doReward(String str) {
    }

    public static void initFirebase() {
    }

    public void gooSavedGame() {
    }

    public void receivedBroadcast() {
        // Re-queries the inventory with no product list so mGotInventoryListener runs again and
        // consumes an owned item; every failure is ignored.
        try {
            mHelper.queryInventoryAsync(true, null, mGotInventoryListener);
        } catch (Exception e) {
        }
    }

    //----------------------------------
    //인앱 결제 소스(IAP)--Buy Item CallBack
    //----------------------------------
    public IabHelper.PurchaseListener mPurchaseFinishedListener = new IabHelper.PurchaseListener() {
        // The purchase is read only on success, because onActivityResult hands a null purchase
        // with most failing results. A successful purchase of a known product is consumed, and
        // chargeResult follows only once consuming succeeds. A sku outside ITEM_CODE is ignored
        // without a message.
        @Override
        public void onPurchaseFinished(IabResult result, Purchase purchase) {
            if( result.isSuccess() ) {
                for (int indexloop = 0; indexloop< ITEM_CODE.length; indexloop++) {
                    if (purchase.sku.equals(ITEM_CODE[indexloop]) ){
                        try
                        {
                            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
            else
                purError("Failed to purchase the Item");
        }
    };
    //----- END------------------------------
    //----------------------------------
    //인앱 결제
    //----------------------------------
    public IabHelper.InventoryListener mGotInventoryListener = new IabHelper.InventoryListener() {
        @Override
        public void onInventoryReady(IabResult result, Inventory inventory) {
            // Runs after billing setup or receivedBroadcast; a failed query is ignored.
            if( result.isSuccess() )
            {
                String strPrice = "";

                // consume the first owned item
                for(int indexloop=0; indexloop< ITEM_CODE.length; indexloop++)
                {
                    // Only the first owned item in ITEM_CODE order is consumed per query. Further
                    // owned items wait for a later query, since each consume success reports just
                    // one charge.
                    String skuCode = ITEM_CODE[indexloop];
                    if(inventory.purchaseMap.containsKey(skuCode) == false) continue;

                    try
                    {
                        mHelper.consumeAsync(inventory.purchaseMap.get(ITEM_CODE[indexloop]), mConsumeFinishedListener);
                    }
                    catch (Exception e) {
                    }
                    break;
                }

                //Send Price to Main Cpp Function -------------
                for (int indexloop=0; indexloop< ITEM_CODE.length; indexloop ++) {
                    // Prices are joined with "|" in ITEM_CODE order, e.g. "p0|p1|p2|p3|p4|p5". A
                    // missing entry throws inside the try and leaves its slot out. If item 0 is
                    // missing the string starts with "|"; if a later item is missing its separator
                    // goes too, e.g. "p0|p1|p3", so positions shift.
                    try
                    {
                        if(indexloop == 0)
                            strPrice = inventory.skuMap.get(ITEM_CODE[indexloop]).price;
                        else
                            strPrice = strPrice + "|" + inventory.skuMap.get(ITEM_CODE[indexloop]).price;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Sent even when the string is empty or partial, so the game must cope with fewer
                // than six prices.
                doneInappList(strPrice);
            }
        }
    };

    public IabHelper.ConsumeListener mConsumeFinishedListener = new IabHelper.ConsumeListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // Maps the consumed sku back to its ITEM_CODE index and reports it through
            // chargeResult, e.g. ludo_gold_11000 gives 2. A sku not in the list reports nothing.
            if( result.isSuccess() ) {
                String strItemCode = purchase.sku;
                for(int indexloop = 0; indexloop< ITEM_CODE.length; indexloop ++) {
                    String itemName = ITEM_CODE[indexloop];

                    if(strItemCode.equals(itemName) == false) continue;
                    chargeResult(indexloop);
                    break;
                }
            }
            else
            {
                // A failed consume shows its own message, separate from a failed purchase, and no
                // charge is reported.
                purError("Failed to purchase the Item2");
            }

        }
    };

    //Buy Result
    public static void chargeResult( int itemIndex){
        // The game receives J_PURCHASE with the item index in the first value and zeros in the
        // other two.
        Ludo.doneIntMessage(J_PURCHASE,itemIndex,0,0);
    }
    //Result Of Payment
    public void purError(String alertMsg){
        //Alert view

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Shows a plain dialog whose only OK button dismisses it.
        alert.setMessage(alertMsg);
        alert.setNeutralButton("OK",null);
        alert.create().show();
    }

    public void onSignInSucceeded() {
        mAct.isConnected = true;
        // Marks the session connected and sends the game a MESSAGE_LEN-byte message whose first
        // two bytes are J_GOO and 0x04, with the rest left zero.
        byte[] gooMsg = new byte[MESSAGE_LEN];
        gooMsg[0] = J_GOO;
        gooMsg[1] = 0x04;

        doneGooPlayMessage(gooMsg);
        // fetch the player's display name and id
        c.f.b.b.n.f_2<c.f.b.b.h.h_2> task = mPlayersClient.c();
        // Fetches the current player through a task. On success the display name goes to mMyId and
        // to the game, and the other id to mMyPlayerId; a failure shows a dialog through
        // createFailureListener.
        task.a(new c.f.b.b.n.d_2() {
            @Override
            public void a(Object result) {
                c.f.b.b.h.h_2 player = (c.f.b.b.h.h_2) result;
                mMyId = player.getDisplayName();
                mMyPlayerId = player.B();
                doneGooglePlayerId(mMyId);
            }
        });

        c.f.b.b.n.c_2 failTask = createFailureListener("There was a problem getting the player id!");
        ((v) task).a(c.f.b.b.n.h_2.a,failTask);

        // mSigninNextAction[0] holds the what code of a message deferred until sign-in, and zero
        // means none; only index 0 is used. It is replayed through mHandler, so for
        // MSG_ACHIEVEMENT_VIEW the handler case runs again, now with isConnected true, and opens
        // the achievements screen, calling showFullAd a second time.
        if(mSigninNextAction[0] != 0)
        {
            Handler handler = mAct.mHandler;
            handler.sendMessage(Message.obtain(handler, mSigninNextAction[0]));
        }
        // Cleared after posting so that a later sign-in does not replay the same action.
        mSigninNextAction[0] = 0;
    }

    //
    // register Activity result callback for Google Play Game Service
    //
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // mHelper must still be set when any result arrives, since it is read here without a null
        // check. The billing branch handles only the helper's request code, and bHandled keeps
        // those results away from super.
        IabHelper helper = mHelper;
        boolean bHandled = false;
        if (requestCode == helper.requestCode) {
            helper.checkNotDisposed();
            helper.checkSetupDone("handleActivityResult");
            helper.flagEndAsync();
            bHandled = true;
            IabHelper.PurchaseListener purchaseListener = helper.purchaseListener;
            // With no intent data the listener gets -1002 and a null purchase.
            if (intent == null) {
                helper.logError("Null data in IAB activity result.");
                IabResult iabResult = new IabResult(-1002, "Null data in IAB result");
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseFinished(iabResult, null);
                }
            } else {
                // A missing RESPONSE_CODE counts as 0. Integer and Long values are accepted, the
                // Long narrowed by a cast, and any other type throws RuntimeException out of this
                // method.
                Object responseCodeObj = intent.getExtras().get("RESPONSE_CODE");
                int responseCode;
                if (responseCodeObj == null) {
                    helper.logError("Intent with no response code, assuming OK (known issue)");
                    responseCode = 0;
                } else if (responseCodeObj instanceof Integer) {
                    responseCode = (Integer) responseCodeObj;
                } else if (responseCodeObj instanceof Long) {
                    responseCode = (int) ((Long) responseCodeObj).longValue();
                } else {
                    helper.logError("Unexpected type for intent response code.");
                    helper.logError(responseCodeObj.getClass().getName());
                    throw new RuntimeException("Unexpected type for intent response code: "
                            + responseCodeObj.getClass().getName());
                }
                String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = intent.getStringExtra("INAPP_DATA_SIGNATURE");
                // Success needs RESULT_OK, response 0, and both purchase data and a signature. The
                // listener then gets result 0 with the parsed purchase, -1003 with the purchase if
                // verifySignature fails, or -1002 if the JSON does not parse.
                if (resultCode == Activity.RESULT_OK && responseCode == 0) {
                    if (helper.debugLog) {
                        Log.d(helper.debugTag, "Successful resultcode from purchase activity.");
                    }
                    helper.logDebug("Purchase data: " + purchaseData);
                    helper.logDebug("Data signature: " + dataSignature);
                    helper.logDebug("Extras: " + intent.getExtras());
                    helper.logDebug("Expected item type: " + helper.purchasingItemType);
                    if (purchaseData != null && dataSignature != null) {
                        try {
                            Purchase purchase = new Purchase(helper.purchasingItemType, purchaseData, dataSignature);
                            String sku = purchase.sku;
                            if (!helper.verifySignature()) {
                                helper.logError("Purchase signature verification FAILED for sku " + sku);
                                IabResult iabResult = new IabResult(-1003, "Signature verification failed for sku " + sku);
                                if (purchaseListener != null) {
                                    purchaseListener.onPurchaseFinished(iabResult, purchase);
                                }
                            } else {
                                if (helper.debugLog) {
                                    Log.d(helper.debugTag, "Purchase signature successfully verified.");
                                }
                                if (purchaseListener != null) {
                                    purchaseListener.onPurchaseFinished(new IabResult(0, "Success"), purchase);
                                }
                            }
                        } catch (JSONException e) {
                            helper.logError("Failed to parse purchase data.");
                            e.printStackTrace();
                            IabResult iabResult = new IabResult(-1002, "Failed to parse purchase data.");
                            if (purchaseListener != null) {
                                purchaseListener.onPurchaseFinished(iabResult, null);
                            }
                        }
                    } else {
                        helper.logError("BUG: either purchaseData or dataSignature is null.");
                        helper.logDebug("Extras: " + intent.getExtras().toString());
                        IabResult iabResult = new IabResult(-1008, "IAB returned null purchaseData or dataSignature");
                        if (purchaseListener != null) {
                            purchaseListener.onPurchaseFinished(iabResult, null);
                        }
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    helper.logDebug("Result code was OK but in-app billing response was not OK: "
                            + IabHelper.getResponseDesc(responseCode));
                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseFinished(new IabResult(responseCode, "Problem purchashing item."), null);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    helper.logDebug("Purchase canceled - Response: " + IabHelper.getResponseDesc(responseCode));
                    IabResult iabResult = new IabResult(-1005, "User canceled.");
                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseFinished(iabResult, null);
                    }
                } else {
                    helper.logError("Purchase failed. Result code: " + Integer.toString(resultCode)
                            + ". Response: " + IabHelper.getResponseDesc(responseCode));
                    IabResult iabResult = new IabResult(-1006, "Unknown purchase response.");
                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseFinished(iabResult, null);
                    }
                }
            }
        }

        // Results the billing branch did not take go to the framework; the checks below still run
        // for every request code.
        if (!bHandled) {
            super.onActivityResult(requestCode, resultCode, intent);
        }

        // Result code 10001 signs the user out for any request code, before the per-request
        // branches below.
        if(resultCode == 10001)
        {
            mySignOut();
        }
        // The sign-in result is read from the returned intent. A successful status with an account
        // is wrapped in completedTask; otherwise signInTask is built from the status. Success goes
        // to onConnected. A failure that reaches the catch disconnects and shows the exception
        // message, falling back to signin_other_error when that message is null or empty.
        if (requestCode == RC_SIGN_IN) {
            try {
                c_2 signInResult = c.f.b.b.b.a.d.d.h_2.a(intent);
                GoogleSignInAccount signInAccount = signInResult.a();
                c.f.b.b.n.f_2<GoogleSignInAccount> signInTask;
                if (signInResult.b.V() && signInAccount != null) {
                    v<GoogleSignInAccount> completedTask = new v<>();
                    signInTask = completedTask;
                    completedTask.a(signInAccount);
                } else {
                    signInTask = e_2.a(e_2.a(signInResult.b));
                }
                GoogleSignInAccount account = signInTask.a(c.f.b.b.d.m.b_2.class);
                onConnected(account);
            } catch (c.f.b.b.d.m.b_2 apiException) {
                String message = apiException.getMessage();

                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }

                onDisconnected();

                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setNeutralButton(android.R.string.ok, null)
                        .show();
            }
        }

        if (requestCode == RC_UNUSED) {
            // Returning from the achievements or leaderboards screen closes any wait dialog.
            dissmissWaitDialog();
            if (resultCode == 10001) {//GoogleSignInActivityResultCode
                try {
                    mySignOut();
                } catch (Exception e) {
                }
                isConnected = false;
            }
        }

        // Signing out from these screens also clears isConnected, tells the game and drops any
        // deferred action.
        if( requestCode == REQ_ACHIEVEMENT) {
            if (resultCode == 10001) {
                // processing sign out
                mySignOut();
                mAct.isConnected = false;
                doneIsConnect(false);
                mSigninNextAction[0] = 0;
            }
        }

        if( requestCode == REQ_LEADERBOARD) {
            if (resultCode == 10001) {
                // processing sign out
                mySignOut();
                mAct.isConnected = false;
                doneIsConnect(false);
                mSigninNextAction[0] = 0;
            }
        }
    }

    // What to do with the new connected account.
    public void onConnected(GoogleSignInAccount googleSignInAccount) {
        // Builds the achievements, leaderboards, events, players, snapshots and real-time
        // multiplayer clients for the new account. They replace any earlier clients, and
        // onDisconnected clears them.
        if (mSignedInAccount != googleSignInAccount) {
            mSignedInAccount = googleSignInAccount;

            mAchievementsClient = c.f.b.b.h.d_2.a(this, googleSignInAccount);
            e_2.a(googleSignInAccount, "GoogleSignInAccount must not be null");
            mLeaderboardsClient = new c.f.b.b.h.g_2(this, c.f.b.b.h.d_2.a(googleSignInAccount));
            e_2.a(googleSignInAccount, "GoogleSignInAccount must not be null");
            mEventsClient = new c.f.b.b.h.b_2(this, c.f.b.b.h.d_2.a(googleSignInAccount));
            e_2.a(googleSignInAccount, "GoogleSignInAccount must not be null");
            mPlayersClient = new m(this, c.f.b.b.h.d_2.a(googleSignInAccount));
            e_2.a(googleSignInAccount, "GoogleSignInAccount must not be null");
            mSnapshotsClient = new o(this, c.f.b.b.h.d_2.a(googleSignInAccount));
            e_2.a(googleSignInAccount, "GoogleSignInAccount must not be null");
            mRealTimeMultiplayerClient = new n(this, c.f.b.b.h.d_2.a(googleSignInAccount));

            // get the playerId from the PlayersClient
            c.f.b.b.n.f_2<c.f.b.b.h.h_2> task = mPlayersClient.c();
            // mMyPlayerId is fetched here and again in onSignInSucceeded; a failure shows a
            // dialog.
            task.a( new c.f.b.b.n.d_2() {
                @Override
                public void a(Object result) {
                    c.f.b.b.h.h_2 player = (c.f.b.b.h.h_2) result;
                    mMyPlayerId = player.B();
                }
            });

            c.f.b.b.n.c_2 failTask = createFailureListener("There was a problem getting the player id!");
            ((v) task).a(c.f.b.b.n.h_2.a,failTask);

            // set the popup view and get the activation hint
            e_2.a(googleSignInAccount, "GoogleSignInAccount must not be null");
            // The games client gets the game's GL view, plus a second request whose failure shows
            // a dialog. onSignInSucceeded is called last so that the players client it uses
            // already exists.
            c.f.b.b.d.m.d_2<c.f.b.b.h.d_2.a_2> gamesClient =
                    new c.f.b.b.h.e_2(this, c.f.b.b.h.d_2.a(googleSignInAccount));
            Cocos2dxGLSurfaceView glSurfaceView = getGLSurfaceView();
            gamesClient.a(1, new f0(glSurfaceView));
            gamesClient.a(0, new g0()).a(createFailureListener("There was a problem getting the activation hint!"));

            onSignInSucceeded();
        }
    }

    public void onDisconnected() {
        // Drops every Games client and then runs the shared failure path; mSignedInAccount is left
        // unchanged. After this, handler cases that use a client without checking isConnected
        // throw, and handleMessage catches the exception.
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mEventsClient = null;
        mPlayersClient = null;
        mRealTimeMultiplayerClient= null;
        mSnapshotsClient = null;

        onSignInFailed();
    }

    @Override
    public void onConnectionFailed(c.f.b.b.d.b_2 connectionResult) {
    }

    /////////////////sign in//////////////////
    public boolean isSignedIn() {
        // signOut proceeds only when this returns true.
        return (c.f.b.b.b.a.d.d.p.a(this).b() != null);
    }

    private void signInSilently() {
        c.f.b.b.b.a.d.a_2 signInClient = mGoogleSignInClient;
        GoogleApiClient apiClient = signInClient.g;
        Context context = signInClient.a;
        GoogleSignInOptions signInOptions = signInClient.c_4;
        boolean noImplementation = signInClient.d() == 3;
        c.f.b.b.b.a.d.d.h_2.a.a("silentSignIn()");
        c.f.b.b.b.a.d.d.h_2.a.a("getEligibleSavedSignInResult()");
        e_2.b(signInOptions);
        // reuse a saved sign-in if it matches the requested options and has not expired
        GoogleSignInOptions savedOptions = c.f.b.b.b.a.d.d.p.a(context).c();
        c_2 savedResult = null;
        if (savedOptions != null) {
            Account savedAccount = savedOptions.d;
            Account requestedAccount = signInOptions.d;
            if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount))
                    && !signInOptions.f
                    && (!signInOptions.e || savedOptions.e && signInOptions.h.equals(savedOptions.h))
                    && new HashSet<>(savedOptions.U()).containsAll(new HashSet<>(signInOptions.U()))) {
                GoogleSignInAccount savedSignInAccount = c.f.b.b.b.a.d.d.p.a(context).b();
                if (savedSignInAccount != null
                        && GoogleSignInAccount.o.a() / 1000L < savedSignInAccount.i - 300L) {
                    savedResult = new c_2(savedSignInAccount, Status.f);
                }
            }
        }
        c.f.b.b.d.m.f_2 pendingResult;
        if (savedResult != null) {
            c.f.b.b.b.a.d.d.h_2.a.a("Eligible saved sign in result found");
            pendingResult = e_2.a(savedResult, apiClient);
        } else if (noImplementation) {
            pendingResult = e_2.a(new c_2(null, new Status(4)), apiClient);
        } else {
            c.f.b.b.b.a.d.d.h_2.a.a("trySilentSignIn()");
            d_2 apiCall = apiClient.a(new k(apiClient, context, signInOptions));
            pendingResult = new c.f.b.b.d.m.o.n<>(apiCall);
        }
        r.a(pendingResult, c.f.b.b.b.a.d.a_2.j).a(this, new c.f.b.b.n.b_2<GoogleSignInAccount>() {
            @Override
            public void a(c.f.b.b.n.f_2<GoogleSignInAccount> task) {
                if (task.d()) {
                    onConnected(task.b());
                } else {
                    onDisconnected();
                }
            }
        });
    }

    public void mySignOut() {
        // isConnected, the game and the deferred action are all updated at once, without waiting
        // for the sign-out task started in signOut to finish.
        signOut();
        mAct.isConnected = false;
        doneIsConnect(false);
        mSigninNextAction[0] = 0;
    }

    private void dissmissWaitDialog() {
        // Returns early when no dialog exists. Otherwise the close is posted to the UI thread,
        // where the field is checked again because it may be cleared before the post runs, and it
        // is set to null either way.
        if( waitDialog == null )
        {
            Log.d("mylog",  "dissmissWaitDialog_waitDialog_is_null" );
            return;
        }
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(waitDialog != null)
                        {
                            if(waitDialog.isShowing())
                            {
                                waitDialog.dismiss();
                            }
                        }
                        waitDialog = null;
                    }
                });
            }
        });
    }
    // What to do once sign-in fails
    public void onSignInFailed() {
        // The wait dialog is closed only when an action was deferred, and that action is then
        // dropped so a later sign-in does not replay it.
        mAct.isConnected = false;
        if( mSigninNextAction[0] != 0 )
            dissmissWaitDialog();

        mSigninNextAction[0] = 0;
    }

    public void startSignInIntent() {
        // The intent depends on signInClient.d(): case 1 and the default case set an action on the
        // built intent, while case 2 uses it as built. Every path starts it with RC_SIGN_IN, which
        // onActivityResult parses.
        c.f.b.b.b.a.d.a_2 signInClient = mGoogleSignInClient;
        Context context = signInClient.a;
        Intent signInIntent;
        switch (i.a[signInClient.d() - 1]) {
            case 1: {
                GoogleSignInOptions signInOptions = signInClient.c_4;
                c.f.b.b.b.a.d.d.h_2.a.a("getFallbackSignInIntent()");
                signInIntent = c.f.b.b.b.a.d.d.h_2.a(context, signInOptions);
                signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                break;
            }
            case 2:
                signInIntent = c.f.b.b.b.a.d.d.h_2.a(context, signInClient.c_4);
                break;
            default: {
                GoogleSignInOptions signInOptions = signInClient.c_4;
                c.f.b.b.b.a.d.d.h_2.a.a("getNoImplementationSignInIntent()");
                signInIntent = c.f.b.b.b.a.d.d.h_2.a(context, signInOptions);
                signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                break;
            }
        }
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
    public void onShowAchievementsRequested() {
        // Needs a connected session, because mAchievementsClient is null otherwise, so
        // MessageHandler checks isConnected first. The screen's intent arrives through a task and
        // is started with RC_UNUSED. A failing start is printed, and a failed task goes to
        // handleException with achievements_exception as details.
        c.f.b.b.n.f_2<Intent> task =  mAchievementsClient.c();
        task.a(new c.f.b.b.n.d_2() {
            @Override
            public void a(Object o) {
                Intent intent = (Intent) o;
                try
                {
                    mAct.startActivityForResult(intent, RC_UNUSED);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        c.f.b.b.n.c_2 failTask = new c.f.b.b.n.c_2() {
            @Override
            public void a(Exception e) {
                handleException(e, "achievements_exception");
            }
        };
        ((v) task).a(c.f.b.b.n.h_2.a,failTask);

    }

    public void onShowLeaderboardsRequested() {
        // Works like onShowAchievementsRequested but uses mLeaderboardsClient and sends
        // leaderboards_exception as details.
        c.f.b.b.n.f_2<Intent> task =  mLeaderboardsClient.c();
        task.a(new c.f.b.b.n.d_2() {
            @Override
            public void a(Object o) {
                Intent intent = (Intent) o;
                try
                {
                    mAct.startActivityForResult(intent, RC_UNUSED);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        c.f.b.b.n.c_2 failTask = new c.f.b.b.n.c_2() {
            @Override
            public void a(Exception e) {
                handleException(e, "leaderboards_exception");
            }
        };
        ((v) task).a(c.f.b.b.n.h_2.a,failTask);
    }

    private boolean isCompareStageResult(String sydata,String clientdata)
    {
        return false;
    }


    public void signOut() {
        // Does nothing when isSignedIn is false. When the sign-out task finishes, onDisconnected
        // runs whether or not it succeeded.
        if (isSignedIn()) {
            mGoogleSignInClient.c()
                    .a(this, new c.f.b.b.n.b_2<Void>() {
                        @Override
                        public void a(c.f.b.b.n.f_2<Void> task) {
                            task.d();
                            onDisconnected();
                        }
                    });
        }
    }



    /**
     * Returns a listener that passes any task failure to handleException with a fixed details
     * string.
     */
    private c.f.b.b.n.c_2 createFailureListener(final String string) {
        return new c.f.b.b.n.c_2() {
            @Override
            public void a(Exception e) {
                handleException(e, string);
            }
        };
    }

    public void handleException(Exception e, String details) {
        // The status stays 0 unless the exception is of the type checked here, in which case its
        // status code is used. Details and status fill status_exception_error; for example, a
        // plain exception with "achievements_exception" shows status 0.
        int status = 0;

        if (e instanceof c.f.b.b.d.m.b_2) {
            c.f.b.b.d.m.b_2 apiException = (c.f.b.b.d.m.b_2) e;
            status = apiException.b.c_4;
        }

        String message = getString(R.string.status_exception_error, details, status);

        new AlertDialog.Builder(this)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Declared native, so each body is supplied by the game's native library; Java calls them to
     * pass their arguments into the game.
     */
    public static native void doneAppPause(boolean paused);

    public static native void doneGooPlayMessage(byte[] message);

    public static native void doneGooglePlayNation(String nation);

    public static native void doneGooglePlayerId(String playerId);

    public static native void doneInappList(String priceList);

    public static native void doneIntMessage(byte kind, int value1, int value2, int value3);

    public static native void doneIsConnect(boolean connected);

    public static native void doneLanguageCode(int languageCode);

    public static native void doneRecvRewardAD(boolean received);

    public static native void doneRecvRewardADReward();

    public static native void doneVerCode(int versionCode, String versionName);

    // Handles the messages sent from the game
    public static class MessageHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep the activity alive; once it is
         * cleared, messages are dropped. The work itself goes through the static Ludo.mAct.
         */
        public final WeakReference<Ludo> activityRef;

        public MessageHandler(Ludo ludo) {
            activityRef = new WeakReference<>(ludo);
        }

        /**
         * Every case runs inside one try block, so any exception is printed and that message is
         * dropped. Examples are an out-of-range arg1, a null client or a failed package lookup.
         */
        @Override
        public void handleMessage(Message message) {
            if (activityRef.get() == null) {
                return;
            }
            super.handleMessage(message);
            try {
                Ludo act = Ludo.mAct;
                switch (message.what) {
                    // arg1 indexes ITEM_CODE, e.g. 3 starts the flow for ludo_gold_36000. An index
                    // outside 0 to 5 throws and is caught below.
                    case MSG_CHARGE:
                        if (Ludo.mHelper != null) {
                            Ludo.mHelper.launchPurchaseFlow(act, Ludo.ITEM_CODE[message.arg1], RC_REQUEST,
                                    act.mPurchaseFinishedListener);
                        }
                        return;
                    // Cancels the previous toast so that only one is on screen.
                    case MSG_TOAST:
                        if (act.m_ToastMsg != null) {
                            act.m_ToastMsg.cancel();
                        }
                        act.m_ToastMsg = Toast.makeText(act, act.mStrToast, Toast.LENGTH_SHORT);
                        act.m_ToastMsg.show();
                        return;
                    case MSG_CRTSCENEKIND:
                        return;
                    // Ad visibility changes are posted to the ad activity's UI thread, and skipped
                    // when there is no manager or activity.
                    case MSG_SHOWBANDAD:
                        if (act.myAdmob != null) {
                            AdManager admob = act.myAdmob;
                            Activity adActivity = admob.activity;
                            if (adActivity != null) {
                                adActivity.runOnUiThread(new BannerVisibilityTask(admob, true));
                            }
                        }
                        return;
                    case MSG_HIDEBANDAD:
                        if (act.myAdmob != null) {
                            AdManager admob = act.myAdmob;
                            Activity adActivity = admob.activity;
                            if (adActivity != null) {
                                adActivity.runOnUiThread(new BannerVisibilityTask(admob, false));
                            }
                        }
                        return;
                    case MSG_SHOWMIDAD:
                        if (act.myAdmob != null) {
                            AdManager admob = act.myAdmob;
                            Activity adActivity = admob.activity;
                            if (adActivity != null) {
                                adActivity.runOnUiThread(new MidAdVisibilityTask(admob, true, false, false));
                            }
                        }
                        return;
                    case MSG_HIDEMIDAD:
                        if (act.myAdmob != null) {
                            AdManager admob = act.myAdmob;
                            Activity adActivity = admob.activity;
                            if (adActivity != null) {
                                adActivity.runOnUiThread(new MidAdVisibilityTask(admob, false, false, false));
                            }
                        }
                        return;
                    case MSG_FULLAD:
                        if (act.myAdmob != null) {
                            act.myAdmob.showFullAd();
                        }
                        return;
                    // Shows the rewarded ad only when onCreate got as far as assigning one.
                    case MSG_VIDEOAD:
                        if (act.myAdmob != null) {
                            AdManager admob = act.myAdmob;
                            if (admob.rewardedAd != null) {
                                Activity adActivity = admob.activity;
                                if (adActivity != null) {
                                    adActivity.runOnUiThread(new RewardAdShowTask(admob));
                                }
                            }
                        }
                        return;
                    case MSG_FACEBOOK_LINK:
                    case MSG_YOUTUBE_LINK:
                        return;
                    case MSG_MOREGAME:
                        act.startActivity(o4.c(act.mstrPid));
                        return;
                    // Shows a full ad first and then toggles: a connected session signs out,
                    // otherwise user sign-in starts.
                    case MSG_GOOGLELOGIN:
                        if (act.myAdmob != null) {
                            act.myAdmob.showFullAd();
                        }
                        if (act.isConnected) {
                            act.mySignOut();
                            return;
                        }
                        act.beginUserInitiatedSignIn();
                        return;
                    case MSG_NATIONINFO:
                    case MSG_MULTIGAME:
                    case MSG_PING:
                    case MSG_INVITEFRIEND_VIEW:
                    case MSG_INVITATION_VIEW:
                        return;
                    case MSG_REVIEW:
                        act.startActivity(o4.c("ludo.ludo.game.ludo.bing.ludo.all.star"));
                        return;
                    // When not connected, the request is stored as the deferred action and sign-in
                    // starts; onSignInSucceeded posts it again once sign-in completes.
                    case MSG_ACHIEVEMENT_VIEW:
                        if (act.myAdmob != null) {
                            act.myAdmob.showFullAd();
                        }
                        if (act.isConnected) {
                            Log.d("mylog", "ACHIEVEMENT_VIEW_SUCCESS");
                            act.onShowAchievementsRequested();
                            return;
                        }
                        Log.d("mylog", "ACHIEVEMENT_VIEW_Fail");
                        act.mSigninNextAction[0] = MSG_ACHIEVEMENT_VIEW;
                        act.beginUserInitiatedSignIn();
                        return;
                    case MSG_LEADERBOARD_VIEW:
                        if (act.myAdmob != null) {
                            act.myAdmob.showFullAd();
                        }
                        if (act.isConnected) {
                            act.onShowLeaderboardsRequested();
                            return;
                        }
                        act.mSigninNextAction[0] = MSG_LEADERBOARD_VIEW;
                        act.beginUserInitiatedSignIn();
                        return;
                    case MSG_HELP_LINK:
                        // The Korean language gets the Korean help page; every other language gets
                        // the English one.
                        if (act.strLanguage.equals("ko")) {
                            act.startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://help.example/hc/ko")));
                            return;
                        }
                        act.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://help.example/hc/en-us")));
                        return;
                    case MSG_SHARE_LINK:
                        try {
                            // Shares the store listing link, built from this package name, through
                            // the system chooser; failures are printed.
                            String shareText = "https://play.google.com/store/apps/details?id=" + act.getPackageName();
                            Intent shareIntent = new Intent("android.intent.action.SEND");
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra("android.intent.extra.SUBJECT", "LUDO");
                            shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                            act.startActivity(Intent.createChooser(shareIntent, "Share via"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    case MSG_SAVEDGAME_SAVE:
                        // Saving is blocked once a load has set isGooSaving.
                        if (!act.isGooSaving) {
                            act.gooSavedGame();
                        }
                        return;
                    case MSG_SAVEDGAME_LOAD:
                        if (!act.isGooSaving) {
                            act.isGooSaving = true;
                        }
                        return;
                    case MSG_GMOBIRIXLINK:
                        act.startActivity(o4.a(act));
                        return;
                    case MSG_VERSION:
                        // Reads the version again and resends it; a failed lookup is caught by the
                        // outer catch.
                        Ludo.doneVerCode(act.getPackageManager()
                                        .getPackageInfo(act.getPackageName(), PackageManager.GET_META_DATA).versionCode,
                                act.getPackageManager()
                                        .getPackageInfo(act.getPackageName(), PackageManager.GET_META_DATA).versionName);
                        return;
                    case MSG_REWARD:
                        // Shows a full ad before doReward is called with mStrUUID.
                        if (act.myAdmob != null) {
                            act.myAdmob.showFullAd();
                        }
                        Ludo.doReward(Ludo.mStrUUID);
                        return;
                    case MSG_WAITDIALOG:
                        return;
                    case MSG_ACHIEVEMENTS_RECODE:
                        // arg1 selects one of the achievement_ constants. Each maps to the string
                        // resource of the same name and is passed to mAchievementsClient, and
                        // other values are ignored. A connected session is needed, because the
                        // client is not checked for null.
                        switch (message.arg1) {
                            case achievement_First_win_in_any_mode:
                                act.mAchievementsClient.a(act.getString(R.string.achievement_First_win_in_any_mode));
                                return;
                            case achievement_10_victories_in_computer_mode:
                                act.mAchievementsClient.a(act.getString(R.string.achievement_10_victories_in_computer_mode));
                                return;
                            case achievement_100_victories_in_computer_mode:
                                act.mAchievementsClient.a(act.getString(R.string.achievement_100_victories_in_computer_mode));
                                return;
                            case achievement_Play_10_times_in_offline_mode:
                                act.mAchievementsClient.a(act.getString(R.string.achievement_Play_10_times_in_offline_mode));
                                return;
                            case achievement_Play_100_times_in_offline_mode:
                                act.mAchievementsClient.a(act.getString(R.string.achievement_Play_100_times_in_offline_mode));
                                return;
                            case achievement_10_victories_in_battle_mode:
                                act.mAchievementsClient.a(act.getString(R.string.achievement_10_victories_in_battle_mode));
                                return;
                            case achievement_100_victories_in_battle_mode:
                                act.mAchievementsClient.a(act.getString(R.string.achievement_100_victories_in_battle_mode));
                                return;
                            default:
                                return;
                        }
                    case MSG_LEADERBOARD_GOLDS:
                        // Passes the leaderboard id resource and arg1 to mLeaderboardsClient; like
                        // the achievement case, it needs a connected session.
                        act.mLeaderboardsClient.a(act.getString(R.string.LEADERBOARD_GOLDS), message.arg1);
                        return;
                    case MSG_LEADERBOARD_BATTLE_WINS:
                        act.mLeaderboardsClient.a(act.getString(R.string.LEADERBOARD_BATTLE_WINS), message.arg1);
                        return;
                    case MSG_PROTECTADBRIX:
                    default:
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
