/*
 * Requests an ad for one placement, tries each returned network entry in order until one loads,
 * then shows it on request. loadAd builds an AdLoadRequest and hands it to AdRequestLoader, which
 * answers through onAdResponse or onAdError. Each answer is posted to a handler, and
 * loadNextPlacement then runs on the main thread, walking the placement list's cursor until an
 * adapter loads and becomes pendingAdapter, or the list runs out and NO_FILL is reported. startAd
 * shows pendingAdapter by launching an activity, passing the view, or calling the adapter, while
 * scheduleRefresh, the screen on/off receiver and two weakly held runnables drive periodic
 * reloads. setAdListener must be called before loadAd, because the callbacks use adListener with
 * no null check.
 */
package ads.render;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.AdActivity;
import ads.AdCallbackFactory;
import ads.AdConfig;
import ads.AdMediaType;
import ads.AdResultCode;
import ads.render.adapters.AdAdapter;
import ads.render.adapters.AdDownloadCallback;
import ads.render.adapters.AdEventListener;
import ads.render.adapters.AdEventLogger;
import ads.render.adapters.AdPayload;
import ads.render.adapters.AdResultListener;
import ads.render.adapters.AdapterEntry;
import ads.render.adapters.AdapterRegistry;
import ads.render.adapters.BannerAdListener;
import ads.render.adapters.BannerAdapter;
import ads.render.adapters.BannerAdapterBase;
import ads.render.adapters.BannerWebViewListener;
import ads.render.adapters.CarouselAdListener;
import ads.render.adapters.FullscreenAdapter;
import ads.render.adapters.InterstitialAdAdapter;
import ads.render.adapters.InterstitialVideoController;
import ads.render.adapters.InterstitialVideoListener;
import ads.render.adapters.InterstitialWebViewController;
import ads.render.adapters.NativeImageListener;
import ads.render.adapters.NativeInterstitialAd;
import ads.render.adapters.NativeVideoListener;
import ads.render.adapters.PlayableAdReceiver;
import ads.render.adapters.PrecacheWebViewClient;
import ads.render.adapters.ReadyAdAdapter;
import ads.render.adapters.RewardedAdapterBase;
import ads.render.adapters.RewardedVideoAdapter;
import ads.render.adapters.ViewabilityListener;
import ads.render.adapters.data.AdCommandData;
import ads.render.adapters.data.AdLayoutPair;
import ads.render.adapters.data.AdOrientationLayout;
import ads.render.adapters.data.CarouselAdData;
import ads.render.adapters.data.CarouselCard;
import ads.render.adapters.data.EndCardData;
import ads.render.adapters.data.NativeAdMetadata;
import ads.render.adapters.data.NativeAdMetadata.NativeAdMetadataBuilder;
import ads.render.adapters.data.NativeAdText;
import ads.render.adapters.data.NativeAdText.NativeAdTextBuilder;
import ads.render.adapters.data.NativeVideoAdData;
import ads.render.adapters.data.NativeVideoAdData.NativeVideoAdBuilder;
import ads.render.adapters.data.PlayableAdData;
import ads.render.adapters.data.RewardedVideoAdData;
import ads.render.assets.AssetPreloadListener;
import ads.render.assets.AssetPreloader;
import ads.render.common.device.ContextHelper;
import ads.render.common.device.PermissionCheck;
import ads.render.common.network.AdUrlTracker;
import ads.render.common.network.NetworkStatus;
import ads.render.common.util.AdUtil;
import ads.render.common.util.BannerSize;
import ads.render.common.util.ViewabilityUtil;
import ads.render.common.util.WeakRunnable;
import ads.render.config.ConfigManager;
import ads.render.config.RequestInfo;
import ads.render.env.AdEnvironment;
import ads.render.env.AdEnvironmentFactory;
import ads.render.experiments.ExperimentConfigManager;
import ads.render.loader.AdLoadCache;
import ads.render.loader.AdLoadRequest;
import ads.render.loader.AdLoadRunnable;
import ads.render.loader.AdRequestLoader;
import ads.render.loader.AdRequestLoader.AdLoaderListener;
import ads.render.loader.AdResponse;
import ads.render.logging.ErrorBuilder;
import ads.render.logging.ErrorLogger;
import ads.render.placement.AdPlacementDefinition;
import ads.render.placement.AdPlacementEntry;
import ads.render.placement.AdPlacementList;
import ads.render.protocol.AdError;
import ads.render.protocol.AdErrorType;
import ads.render.protocol.AdErrorWithCause;
import ads.render.protocol.AdLayoutSpec;
import ads.render.protocol.AdPlacementStyle;
import ads.render.protocol.AdRequest;
import ads.render.protocol.AdRequestConfig;
import ads.render.protocol.AdType;
import ads.render.protocol.AdTypeHelper;
import ads.render.session.AdSessionTracker;
import ads.render.ui.webview.AdWebView;
import ads.render.view.AdViewType;
import ads.render.view.ConnectivityChecker;
import ads.render.viewability.ViewabilityChecker;

import com.facebook.ads.AudienceNetworkActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdController implements AdLoaderListener {

  static {
    try {
      Class.forName("android.os.AsyncTask");
    } catch (Throwable t) {
    }
  }

  /**
   * Always the application context, taken in the constructor, so the controller never keeps a
   * passed-in Activity alive.
   */
  public final Context appContext;
  public final String placementId;
  public final AdType adType;
  public final EnumSet<AdMediaType> supportedFeatures;
  public final AdEnvironment environment;

  /**
   * -1 means no caller preference; startAd forwards this to the rewarded adapter, and the launch
   * intent uses it only when it is not -1.
   */
  public int requestedOrientation = -1;

  /**
   * Used without a null check by loadNextPlacement, startAd and the posted error runnables, so it
   * must be set before the first load.
   */
  public AdResultListener adListener;

  public int adSize;
  public AdLayoutSpec layoutSpec;
  public AdPlacementStyle placementStyle;

  public AdRequestConfig requestConfig;

  /**
   * The no-argument Handler is bound to the Looper of the thread that builds the controller;
   * timeouts, refresh posts and non-test loader callbacks run there.
   */
  public final Handler handler = new Handler();
  /**
   * Shared by all controllers; every loadNextPlacement call and every test-mode callback is posted
   * here, so adapter loading always starts on the main thread.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  public final AdRequestLoader adLoader;
  public AdLoadRequest loadRequest;

  public final Runnable refreshRunnable;
  public final Runnable viewabilityRunnable;

  /**
   * Replaced by each successful response; its index field is the cursor that loadNextPlacement
   * advances through entries.
   */
  public AdPlacementList placementList;
  /**
   * Set only when an attempt finishes loading; this is the adapter that startAd shows and destroy
   * tears down. A banner refresh swaps in the new adapter and destroys the one it replaces.
   */
  public AdAdapter pendingAdapter;
  /**
   * Set to the adapter now being tried, and cleared at the start of every attempt. Banner
   * callbacks compare against it so that an adapter that was superseded or timed out is ignored.
   */
  public AdAdapter loadedAdapter;
  /**
   * The loaded banner WebView; startAd passes it to the listener, and destroy clears it.
   */
  public View adView;

  /**
   * Prevents refreshRunnable from being posted twice. The screen receiver, scheduleRefresh,
   * destroy and LoadAdRunnable all read or write it.
   */
  public volatile boolean isRefreshScheduled;
  /**
   * Set by startAd before showing and cleared by destroy. It decides whether a freshly loaded
   * banner is first reported as an adapter or pushed straight out as a replacement view.
   */
  public volatile boolean isStarted;

  /**
   * Passed to the rewarded precache client and download callback when a rewarded entry loads.
   */
  public boolean useCache = false;

  /**
   * When true, loader callbacks go to mainHandler instead of the controller's own handler; read
   * through isTesting under the class lock.
   */
  public static boolean sTestMode = false;

  // Screen on/off receiver

  public final ScreenStateReceiver screenStateReceiver;
  /**
   * When true, the screen receiver is never registered and scheduleRefresh returns at once, so
   * automatic refresh is fully off.
   */
  public boolean receiversDisabled;
  public boolean isReceiverRegistered;

  public AdController(Context context, String placementId, AdRequestConfig requestConfig,
                      AdType adType, AdPlacementStyle placementStyle, AdLayoutSpec layoutSpec,
                      int adSize, boolean disableReceivers, EnumSet<AdMediaType> mediaTypes) {
    appContext = context.getApplicationContext();
    this.placementId = placementId;
    this.requestConfig = requestConfig;
    this.adType = adType;
    this.placementStyle = placementStyle;
    this.layoutSpec = layoutSpec;
    this.adSize = adSize;
    screenStateReceiver = new ScreenStateReceiver();
    supportedFeatures = mediaTypes;
    adLoader = new AdRequestLoader(appContext);
    // The loader reports back into onAdResponse and onAdError of this controller.
    adLoader.listener = this;
    // refreshRunnable is a LoadAdRunnable that starts a new load, while viewabilityRunnable is a
    // RefreshRunnable that only retries scheduleRefresh. Both hold the controller weakly.
    refreshRunnable = new LoadAdRunnable(this);
    viewabilityRunnable = new RefreshRunnable(this);
    this.receiversDisabled = disableReceivers;
    // Screen on/off broadcasts pause and resume refresh; isReceiverRegistered records the
    // registration so destroy unregisters it only once.
    if (!receiversDisabled) {
      IntentFilter inFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
      inFilter.addAction(Intent.ACTION_SCREEN_OFF);
      appContext.registerReceiver(screenStateReceiver, inFilter);
      isReceiverRegistered = true;
    }

    // Creates the CookieManager singleton before any ad WebView needs cookies; below Lollipop,
    // CookieSyncManager must also be created first. A failure is only logged.
    try {
      CookieManager.getInstance();
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        CookieSyncManager.createInstance(appContext);
      }
    } catch (Exception e) {
      Log.w("AdController", "Failed to initialize CookieManager.", e);
    }

    // Loads the shared configuration before the environment is created from the same application
    // context.
    ConfigManager.getInstance(appContext).load();
    environment = AdEnvironmentFactory.create(appContext);
  }

  /**
   * Forwards its argument to loadAd as the request's unique id; the request is still built with
   * the controller's own placementId field.
   */
  public void loadAdByPlacement(String placementId) {
    loadAd(placementId);
  }

  /**
   * Passes false, so a controller that never started only unregisters its screen receiver and
   * keeps the rest of its state.
   */
  public void release() {
    destroy(false);
  }

  /**
   * Builds a full request from the controller's settings and runs it through the loader's gating.
   * With no network it reports NETWORK_ERROR. Within the minimum interval it replays a cached
   * error or reports LOAD_TOO_FREQUENTLY. Otherwise it submits an AdLoadRunnable to the loader's
   * executor, and the result arrives later in onAdResponse or onAdError.
   */
  public void loadAd(String uniqueId) {
    AdRequest adRequestData = new AdRequest(
        appContext, uniqueId, placementId, requestConfig);
    RequestInfo configInfo = new RequestInfo(appContext, false);
    BannerSize bannerSizeSpec =
        placementStyle != null ? new BannerSize(
            placementStyle.width, placementStyle.height) : null;
    // Null stands for the default config type; any other type is sent by its label.
    String configSummary =
        AdConfig.configType == AdConfig.AdConfigType.DEFAULT
            ? null : AdConfig.configType.label;
    // The adapter-name list is keyed by the type resolved from requestConfig, not by the
    // controller's adType field.
    AdType requestedAdType = AdTypeHelper.of(requestConfig).resolve();
    // Comma-separated names of the adapters for this ad type, cached per type
    String adapterList;
    // The name list is built once per ad type and reused from AdapterRegistry.adapterNamesCache on
    // later loads.
    if (AdapterRegistry.adapterNamesCache.containsKey(requestedAdType)) {
      adapterList = AdapterRegistry.adapterNamesCache.get(requestedAdType);
    } else {
      HashSet<String> adapterNames = new HashSet<>();
      for (AdapterEntry adapterEntry : AdapterRegistry.adapterEntries) {
        if (adapterEntry.placementType == requestedAdType) {
          adapterNames.add(adapterEntry.network.toString());
        }
      }
      StringBuilder namesBuilder = new StringBuilder();
      Iterator<String> namesIterator = adapterNames.iterator();
      while (namesIterator.hasNext()) {
        namesBuilder.append(namesIterator.next());
        namesBuilder.append(",");
      }
      // Drops the trailing comma, so networks A and B give "A,B" (in HashSet order) and no
      // matching adapters give "". Duplicate networks collapse in the set.
      if (namesBuilder.length() > 0) {
        adapterList = namesBuilder.substring(0, namesBuilder.length() - 1);
      } else {
        adapterList = "";
      }
      AdapterRegistry.adapterNamesCache.put(requestedAdType, adapterList);
    }
    // Connectivity is sent as part of the request; the loader separately refuses to start with no
    // connection below.
    boolean hasNetwork = ConnectivityChecker.isConnected(appContext);
    // Stack traces are sampled at a rate of 1 / stack_trace_sample_rate. A rate of 10 attaches one
    // to about 10% of loads, and 0 (the default) or less never attaches one.
    float traceRatio = ExperimentConfigManager.getInstance(appContext)
        .getInt("stack_trace_sample_rate", 0);
    String traceData = null;
    if ((traceRatio > 0) &&
        (new Random().nextFloat() < (1 / traceRatio))) {
      StackTraceElement[] traceFrames = Thread.currentThread().getStackTrace();
      JSONArray traceArray = new JSONArray();
      for (StackTraceElement element : traceFrames) {
        traceArray.put(element.toString());
      }
      traceData = traceArray.toString();
    }
    // Kept in loadRequest; loadNextPlacement refuses to run without it.
    loadRequest = new AdLoadRequest(
        appContext, configInfo, placementId, bannerSizeSpec, requestConfig,
        layoutSpec, configSummary, adapterList, adSize,
        hasNetwork, AdConfig.debugMode, adRequestData, traceData);
    AdRequestLoader loader = adLoader;
    AdLoadRequest loadRequestData = loadRequest;
    // Clears any earlier request state in the loader before this one is checked and submitted.
    loader.reset();
    // No connection fails at once through this controller's onAdError, which posts the error to
    // adListener.
    if (NetworkStatus.getStatus(loader.context) == NetworkStatus.ConnectionType.NONE) {
      AdError noConnectivityError =
          new AdError(AdErrorType.NETWORK_ERROR, "No network connection");
      if (loader.listener != null) {
        loader.listener.onAdError(noConnectivityError);
      }
    } else {
      // Records the request as in flight and starts session tracking before the interval check.
      loader.pendingRequest = loadRequestData;
      AdSessionTracker.start(loader.context);
      // Loads that share a cache key share one rate limit.
      String cacheKey = AdLoadCache.getKey(loadRequestData);
      boolean withinMinInterval = false;
      if (AdLoadCache.lastLoadTimes.containsKey(cacheKey)) {
        long timeSinceLoad =
            System.currentTimeMillis() - AdLoadCache.lastLoadTimes.get(cacheKey);
        // A delay stored for the key wins. Otherwise, for adTypeHelper ordinal 1, a load 5000 ms
        // after the previous one gives 5000 < 15000 and is blocked; any other ordinal gets -1000
        // ms, which a non-negative elapsed time never undercuts, so it always proceeds.
        long minIntervalForKey = AdLoadCache.delays.containsKey(cacheKey)
            ? AdLoadCache.delays.get(cacheKey)
            : (loadRequestData.adTypeHelper.ordinal() != 1)
            ? -1000L
            : 15000L;
        withinMinInterval = (timeSinceLoad < minIntervalForKey);
      }
      // The success path returns here, so the trailing reset only runs after an error has been
      // reported.
      if (!withinMinInterval) {
        AdRequestLoader.executor.submit(new AdLoadRunnable(loader, loadRequestData));
        return;
      }
      // An error cached for the same key is replayed instead of a generic rate-limit error.
      String cachedErrorMessage = AdLoadCache.cachedErrors.get(
          AdLoadCache.getKey(loadRequestData));
      if (cachedErrorMessage != null) {
        loader.reportCachedError(cachedErrorMessage);
        return;
      }
      AdError loadTooFrequentlyError =
          new AdError(AdErrorType.LOAD_TOO_FREQUENTLY, null);
      if (loader.listener != null) {
        loader.listener.onAdError(loadTooFrequentlyError);
      }
    }
    // Reached only on the error paths above; it clears the request state that was just rejected.
    loader.reset();
  }

  /**
   * Takes the next entry from placementList and starts its adapter. A missing adapter is skipped
   * by posting another attempt, and an empty list ends with NO_FILL. A successful load ends in
   * onAdapterLoaded or onAdLoaded, while timeouts and failures come back through the callback
   * objects. This runs only through loadNextPlacementOnMain, whose catch turns any exception here
   * into a printed stack trace.
   */
  public void loadNextPlacement() {
    loadedAdapter = null;
    AdPlacementEntry entry;
    // The cursor points one past the last tried entry. With two entries, index 0 yields entry 0
    // and becomes 1, index 1 yields entry 1, and index 2 means exhausted.
    if (placementList.index >= placementList.entries.size()) {
      entry = null;
    } else {
      placementList.index++;
      entry = placementList.entries.get(placementList.index - 1);
    }
    // Every entry is used up: report NO_FILL and let scheduleRefresh decide whether to try again
    // later.
    if (entry == null) {
      adListener.onAdError(new AdError(AdErrorType.NO_FILL, ""));
      scheduleRefresh();
      return;
    }
    String adapterName = entry.adapterName;
    // Adapters are looked up by name and the definition's ad type; a null result means none is
    // registered.
    AdAdapter adapter = AdapterRegistry.getAdapter(adapterName, placementList.definition.adType);
    // Logs the missing adapter and moves to the following entry asynchronously rather than failing
    // the whole list.
    if (adapter == null) {
      Log.e("AdController", "Adapter does not exist: " + adapterName);
      loadNextPlacementOnMain();
    } else {
      // An adapter whose placement type differs from the controller's type stops the chain with
      // INTERNAL_ERROR; no further entries are tried.
      if (getAdType() != adapter.getPlacementType()) {
        adListener.onAdError(new AdError(AdErrorType.INTERNAL_ERROR, ""));
        return;
      }
      loadedAdapter = adapter;
      // The same four keys are read by every adapter path below: raw entry JSON, definition,
      // placement id and request time.
      HashMap<String, Object> params = new HashMap<>();
      AdPlacementDefinition placementDefn = placementList.definition;
      params.put("data", entry.data);
      params.put("definition", placementDefn);
      params.put("placementId", placementId);
      params.put("requestTime", placementDefn.requestTime);
      if (loadRequest == null) {
        adListener.onAdError(new AdError(AdErrorType.UNKNOWN_ERROR, "environment is empty"));
        return;
      }
      // The ordinal of the placement type selects how the adapter is loaded
      switch (adapter.getPlacementType().ordinal()) {
        // The interstitial path: the adapter is cast to NativeInterstitialAd, and the JSON decides
        // between web markup, legacy video and a native image/video/carousel layout.
        case 2: {
          InterstitialAdAdapter interstitialAdapter = (InterstitialAdAdapter) adapter;
          final AdTimeoutRunnable timeoutRunnable = new AdTimeoutRunnable(this,
              interstitialAdapter);
          // If the ad neither loads nor fails within the definition's timeoutMs, AdTimeoutRunnable
          // fires. AdInteractionListener receives the same runnable so it can be cancelled.
          handler.postDelayed(timeoutRunnable, placementDefn.timeoutMs);
          Context context = appContext;
          AdInteractionListener eventListener = new AdInteractionListener(this, timeoutRunnable);
          AdEnvironment adEnvironment = this.environment;
          EnumSet<AdMediaType> mediaTypes = this.supportedFeatures;
          NativeInterstitialAd interstitialAd = (NativeInterstitialAd) interstitialAdapter;
          interstitialAd.context = context;
          interstitialAd.eventListener = eventListener;
          interstitialAd.placementId = (String) params.get("placementId");
          interstitialAd.requestTime = (Long) params.get("requestTime");
          JSONObject data = (JSONObject) params.get("data");
          AdPlacementDefinition definition = (AdPlacementDefinition) params.get("definition");
          // Markup entries are HTML interstitials; a payload rejected by AdUtil is reported as
          // LOAD_FAILED through the listener.
          if (data.has("markup")) {
            interstitialAd.viewType = AdViewType.INTERSTITIAL_WEB_VIEW;
            interstitialAd.payload = AdPayload.fromJson(data);
            // A rejected payload fails this entry with LOAD_FAILED.
            if (AdUtil.shouldRejectPayload(context, interstitialAd.payload, adEnvironment)) {
              eventListener.onAdFailed(interstitialAd, AdResultCode.LOAD_FAILED);
            } else {
              interstitialAd.webViewController = new InterstitialWebViewController(
                  context, interstitialAd.uniqueId, interstitialAd, interstitialAd.eventListener);
              interstitialAd.webViewController.register();
              Map<String, String> extras = interstitialAd.payload.extras;
              // "0" maps to UNSPECIFIED, "2" to HORIZONTAL and any other number to VERTICAL. A
              // non-numeric value throws NumberFormatException out of this method.
              if (extras.containsKey("orientation")) {
                int orientation = Integer.parseInt(extras.get("orientation"));
                interstitialAd.orientation = orientation == 0
                    ? NativeInterstitialAd.Orientation.UNSPECIFIED
                    : orientation == 2
                    ? NativeInterstitialAd.Orientation.HORIZONTAL
                    : NativeInterstitialAd.Orientation.VERTICAL;
              }
              // loaded must be true before startAd will launch the activity; otherwise startAd
              // reports FAILED.
              interstitialAd.loaded = true;
              AdEventListener listener = interstitialAd.eventListener;
              if (listener != null) {
                listener.onAdLoaded(interstitialAd);
              }
            }
          } else if (data.has("video")) {
            // Legacy video entries load through InterstitialVideoController, which reports through
            // InterstitialVideoListener instead of this method.
            interstitialAd.viewType = AdViewType.INTERSTITIAL_OLD_NATIVE_VIDEO;
            interstitialAd.webViewController = new InterstitialWebViewController(
                context, interstitialAd.uniqueId, interstitialAd, interstitialAd.eventListener);
            interstitialAd.webViewController.register();
            InterstitialVideoController videoController = new InterstitialVideoController();
            videoController.load(context, new InterstitialVideoListener(interstitialAd, videoController),
                params, adEnvironment, mediaTypes);
          } else {
            // Native entries are parsed into CarouselAdData; a missing "sponsored" text falls back
            // to "Sponsored", and a missing icon gives an empty URL.
            NativeAdMetadataBuilder metadataBuilder = new NativeAdMetadataBuilder();
            metadataBuilder.advertiserName = data.optString("title");
            metadataBuilder.iconUrl = data.optJSONObject("icon") != null
                ? data.optJSONObject("icon").optString("url") : "";
            metadataBuilder.adChoicesLinkUrl = data.optString("ad_choices_link_url");
            JSONObject genericText = data.optJSONObject("generic_text");
            metadataBuilder.sponsoredText = genericText == null
                ? "Sponsored" : genericText.optString("sponsored", "Sponsored");
            NativeAdMetadata metadata = new NativeAdMetadata(metadataBuilder, null);
            JSONObject layout = data.optJSONObject("layout");
            AdOrientationLayout portraitLayout = AdOrientationLayout.fromJson(layout != null
                ? layout.optJSONObject("portrait") : null);
            AdOrientationLayout landscapeLayout = AdOrientationLayout.fromJson(layout != null
                ? layout.optJSONObject("landscape") : null);
            AdLayoutPair layouts = new AdLayoutPair(portraitLayout, landscapeLayout);
            // Viewability checks default to no initial delay and a 1000 ms interval.
            int initialDelay = data.optInt("viewability_check_initial_delay", 0);
            int checkInterval = data.optInt("viewability_check_interval", 1000);
            String ct = data.optString("ct");
            String requestId = data.optString("request_id", "");
            JSONArray carousel = data.optJSONArray("carousel");
            ArrayList<CarouselCard> cards = new ArrayList<>();
            // Each card that fails to parse is logged with code 1701 and skipped, so a carousel of
            // five with one bad card yields four.
            if (carousel != null && carousel.length() > 0) {
              for (int index = 0; index < carousel.length(); index++) {
                try {
                  cards.add(CarouselCard.fromJson(carousel.getJSONObject(index)));
                } catch (JSONException e) {
                  AdUtil.logError(context, "parsing", 1701, e);
                  e.printStackTrace();
                }
              }
            } else {
              // Without a carousel array, the entry itself is parsed as the only card.
              cards.add(CarouselCard.fromJson(data));
            }
            interstitialAd.carouselAdData = new CarouselAdData(metadata, layouts, cards, ct, requestId,
                initialDelay, checkInterval);
            if (definition != null) {
              interstitialAd.carouselAdData.configValue = definition.configValue;
            }
            // An empty card list is reported as LOAD_FAILED through the listener.
            if (interstitialAd.carouselAdData.getCards().size() == 0) {
              interstitialAd.eventListener.onAdFailed(interstitialAd, AdResultCode.LOAD_FAILED);
            }
            interstitialAd.webViewController = new InterstitialWebViewController(
                context, interstitialAd.uniqueId, interstitialAd, interstitialAd.eventListener);
            interstitialAd.webViewController.register();
            AssetPreloader preloader;
            AssetPreloadListener preloadListener;
            // The view type follows the JSON keys, checked in this order: carousel, then
            // video_url, then image.
            if (data.has("carousel")) {
              interstitialAd.viewType = AdViewType.INTERSTITIAL_NATIVE_CAROUSEL;
              preloader = new AssetPreloader(context);
              preloader.addImage(interstitialAd.carouselAdData.adMetadata.iconUrl, -1, -1);
              List<CarouselCard> cardList = interstitialAd.carouselAdData.getCards();
              // Videos are preloaded only when the caller declared VIDEO support; images and the
              // icon are always queued.
              boolean supportsVideo = mediaTypes.contains(AdMediaType.VIDEO);
              for (CarouselCard card : cardList) {
                NativeVideoAdData videoData = card.videoData;
                preloader.addImage(videoData.imageUrl, videoData.imageWidth, videoData.imageHeight);
                if (supportsVideo && !TextUtils.isEmpty(card.videoData.videoUrl)) {
                  preloader.addVideo(card.videoData.videoUrl);
                }
              }
              preloadListener = new CarouselAdListener(interstitialAd, mediaTypes);
            } else if (data.has("video_url")) {
              // The single-card video path preloads the card image, the icon and, when VIDEO is
              // supported, the video.
              interstitialAd.viewType = AdViewType.INTERSTITIAL_NATIVE_VIDEO;
              preloader = new AssetPreloader(context);
              NativeVideoAdData videoData =
                  interstitialAd.carouselAdData.getCards().get(0).videoData;
              preloader.addImage(videoData.imageUrl, videoData.imageWidth, videoData.imageHeight);
              preloader.addImage(interstitialAd.carouselAdData.adMetadata.iconUrl, -1, -1);
              if (mediaTypes.contains(AdMediaType.VIDEO)) {
                preloader.addVideo(videoData.videoUrl);
              }
              preloadListener = new NativeVideoListener(interstitialAd, mediaTypes);
            } else {
              // Image-only native interstitials preload just the card image and the icon.
              interstitialAd.viewType = AdViewType.INTERSTITIAL_NATIVE_IMAGE;
              preloader = new AssetPreloader(context);
              NativeVideoAdData videoData =
                  interstitialAd.carouselAdData.getCards().get(0).videoData;
              preloader.addImage(videoData.imageUrl, videoData.imageWidth, videoData.imageHeight);
              preloader.addImage(interstitialAd.carouselAdData.adMetadata.iconUrl, -1, -1);
              preloadListener = new NativeImageListener(interstitialAd);
            }
            // The chosen listener gets the preload result and reports load or failure for the
            // interstitial.
            preloader.start(preloadListener);
          }
          break;
        }
        // The banner path: the adapter is a BannerAdapter, which renders the payload markup into
        // an AdWebView.
        case 0: {
          BannerAdapterBase bannerAdapter = (BannerAdapterBase) adapter;
          final TimeoutRunnable bannerTimeoutRunnable = new TimeoutRunnable(this,
              bannerAdapter);
          // TimeoutRunnable fires if the banner neither succeeds nor fails within timeoutMs;
          // TimeoutCallback holds it so it can be cancelled.
          handler.postDelayed(bannerTimeoutRunnable, placementDefn.timeoutMs);
          TimeoutCallback bannerCallback = new TimeoutCallback(this, bannerTimeoutRunnable);
          BannerAdapter webBanner = (BannerAdapter) bannerAdapter;
          webBanner.context = this.appContext;
          webBanner.environment = this.environment;
          webBanner.listener = bannerCallback;
          webBanner.params = params;
          AdPlacementDefinition definition = (AdPlacementDefinition) webBanner.params.get("definition");
          // Clears impression state before the load.
          webBanner.impressionTime = 0L;
          webBanner.impressionData = null;
          AdPayload payload = AdPayload.fromJson((JSONObject) webBanner.params.get("data"));
          // A rejected payload fails the banner. That is acted on only while this adapter is
          // still the current attempt: cancel its timeout, destroy it, and move to the next entry.
          if (AdUtil.shouldRejectPayload(webBanner.context, payload, webBanner.environment)) {
            TimeoutCallback callback = (TimeoutCallback) webBanner.listener;
            AdController controller = callback.controller;
            if (webBanner == controller.loadedAdapter) {
              controller.handler.removeCallbacks(callback.timeoutRunnable);
              controller.destroyAdapter(webBanner);
              controller.loadNextPlacementOnMain();
            }
          } else {
            // The WebView holds its listener through a WeakReference, so webViewListener is also
            // kept on the adapter to keep it reachable.
            webBanner.webViewListener = new BannerWebViewListener(webBanner, payload);
            webBanner.webView = new AdWebView(webBanner.context,
                new WeakReference<>(webBanner.webViewListener), definition.minViewabilityPercentage);
            // Viewability thresholds and timings come from the placement definition.
            webBanner.webView.setCheckIntervals(definition.viewabilityDelay, definition.viewabilityInterval);
            AdWebView bannerWebView = webBanner.webView;
            ViewabilityChecker viewabilityChecker = bannerWebView.getViewabilityChecker();
            ViewabilityListener viewabilityListener = new ViewabilityListener(webBanner);
            webBanner.adEventLogger = new AdEventLogger(webBanner.context, webBanner.environment,
                bannerWebView, viewabilityChecker, viewabilityListener);
            webBanner.adEventLogger.payload = payload;
            // The markup loads under AdUtil's base URL as UTF-8 HTML.
            webBanner.webView.loadDataWithBaseURL(AdUtil.getMarkupBaseUrl(), payload.markup, "text/html",
                "utf-8", null);
            // Success is signalled as soon as loading starts; it is acted on only if this banner
            // is still the current attempt.
            BannerAdListener listener = webBanner.listener;
            if (listener != null) {
              AdWebView loadedWebView = webBanner.webView;
              TimeoutCallback callback = (TimeoutCallback) listener;
              AdController controller = callback.controller;
              if (webBanner == controller.loadedAdapter) {
                controller.handler.removeCallbacks(callback.timeoutRunnable);
                // The new banner takes the pendingAdapter slot, and the adapter it replaces is
                // kept so it can be destroyed after a refresh.
                AdAdapter previousAdapter = controller.pendingAdapter;
                controller.pendingAdapter = webBanner;
                controller.adView = loadedWebView;
                // Before startAd, the listener is told an adapter is ready. After startAd (a
                // refresh), the new view goes out at once and the old adapter is destroyed.
                if (!controller.isStarted) {
                  controller.adListener.onAdapterLoaded(webBanner);
                } else {
                  controller.adListener.onAdLoaded(loadedWebView);
                  controller.destroyAdapter(previousAdapter);
                }
              }
            }
          }
          break;
        }
        // Ordinals 3 and 4 share the ReadyAdAdapter path. DelayedRunnable and ReadyRunnable both
        // receive the entry and the load start time, so each can report timing for that entry.
        case 3:
        case 4: {
          ReadyAdAdapter readyAdapter = (ReadyAdAdapter) adapter;
          // Start time shared by the timeout runnable and the completion callback; buildDelayMap
          // turns such a time into elapsed milliseconds.
          long loadStartTime = System.currentTimeMillis();
          DelayedRunnable delayed = new DelayedRunnable(this,
              readyAdapter, loadStartTime, entry);
          handler.postDelayed(delayed, placementDefn.timeoutMs);
          readyAdapter.load(
              appContext, new ReadyRunnable(
                  this, delayed, entry, loadStartTime),
              environment, params, new AdCallbackFactory());
          break;
        }
        // Fullscreen adapters load and report entirely through AdCallbackAdapter; no timeout is
        // posted for this path.
        case 1: {
          FullscreenAdapter fullscreenAdapter = (FullscreenAdapter) adapter;
          fullscreenAdapter.load(this.appContext,
              new AdCallbackAdapter(this), params, this.environment,
              this.supportedFeatures);
          break;
        }
        // The rewarded path: the entry JSON is parsed into RewardedVideoAdData, then either a
        // playable page is precached in a WebView or the video and images are preloaded.
        case 5: {
          Context context = appContext;
          RewardedVideoCallback rewardedCallback = new RewardedVideoCallback(this);
          boolean cacheEnabled = useCache;
          RewardedVideoAdapter videoAdapter = (RewardedVideoAdapter) adapter;
          videoAdapter.context = context;
          videoAdapter.listener = rewardedCallback;
          videoAdapter.adLoaded = false;
          videoAdapter.placementId = (String) params.get("placementId");
          videoAdapter.requestTime = (Long) params.get("requestTime");
          int configValue = ((AdPlacementDefinition) params.get("definition")).configValue;
          String videoPlacementId = videoAdapter.placementId;
          // The app id is the text before the first "_" of the placement id, so "123_456" gives
          // "123" and a null id gives "".
          videoAdapter.appId = videoPlacementId != null ? videoPlacementId.split("_")[0] : "";
          JSONObject data = (JSONObject) params.get("data");
          NativeAdMetadataBuilder metadataBuilder = new NativeAdMetadataBuilder();
          metadataBuilder.advertiserName = data.optString("advertiser_name");
          metadataBuilder.iconUrl = data.optJSONObject("icon") != null
              ? data.optJSONObject("icon").optString("url") : "";
          metadataBuilder.adChoicesLinkUrl = data.optString("ad_choices_link_url");
          JSONObject genericText = data.optJSONObject("generic_text");
          metadataBuilder.sponsoredText = genericText != null
              ? genericText.optString("sponsored", "Sponsored") : "Sponsored";
          NativeAdMetadata metadata = new NativeAdMetadata(metadataBuilder, null);
          NativeAdTextBuilder textBuilder = new NativeAdTextBuilder();
          textBuilder.title = data.optString("title");
          textBuilder.subtitle = data.optString("subtitle");
          textBuilder.body = data.optString("body");
          NativeAdText adText = new NativeAdText(textBuilder, null);
          String command = data.optString("fbad_command");
          String callToAction = data.optString("call_to_action");
          AdCommandData commandData = new AdCommandData(command, callToAction);
          JSONObject layout = data.optJSONObject("layout");
          AdOrientationLayout portraitLayout = AdOrientationLayout.fromJson(layout != null
              ? layout.optJSONObject("portrait") : null);
          AdOrientationLayout landscapeLayout = AdOrientationLayout.fromJson(layout != null
              ? layout.optJSONObject("landscape") : null);
          AdLayoutPair layouts = new AdLayoutPair(portraitLayout, landscapeLayout);
          JSONObject playableJson = data.optJSONObject("playable_data");
          PlayableAdData playableData;
          // A playable_data object adds a playable URI, the skippable seconds of the whole entry,
          // and a "Rewarded Play" label unless the playable's generic text overrides it.
          if (playableJson != null) {
            String uri = playableJson.optString("uri");
            int skippableSeconds = data.optInt("skippable_seconds", 0);
            JSONObject playableText = playableJson.optJSONObject("generic_text");
            String rewardedPlayText = playableText != null
                ? playableText.optString("rewarded_play_text", "Rewarded Play") : "Rewarded Play";
            playableData = new PlayableAdData(uri, skippableSeconds, rewardedPlayText);
          } else {
            playableData = null;
          }
          NativeVideoAdBuilder videoBuilder = new NativeVideoAdBuilder();
          videoBuilder.videoUrl = data.optString("video_url");
          videoBuilder.imageUrl = data.optJSONObject("image") != null
              ? data.optJSONObject("image").optString("url") : "";
          videoBuilder.skippableSeconds = data.optInt("skippable_seconds");
          videoBuilder.videoDurationSec = data.optInt("video_duration_sec");
          videoBuilder.playableData = playableData;
          NativeVideoAdData videoData = new NativeVideoAdData(videoBuilder, null);
          // The end-card markup is kept as UTF-8 bytes.
          byte[] endCardMarkup = AdUtil.toUtf8Bytes(data.optString("end_card_markup"));
          String activationCommand = data.optString("activation_command");
          JSONArray endCardImages = data.optJSONArray("end_card_images");
          ArrayList<String> imageUrls;
          // Empty or missing image URLs are dropped, so ["a", "", "b"] keeps two entries and a
          // missing array keeps none.
          if (endCardImages == null) {
            imageUrls = new ArrayList<>();
          } else {
            imageUrls = new ArrayList<>();
            for (int index = 0; index < endCardImages.length(); index++) {
              String imageUrl = endCardImages.optString(index);
              if (!TextUtils.isEmpty(imageUrl)) {
                imageUrls.add(imageUrl);
              }
            }
          }
          EndCardData endCardData = new EndCardData(endCardMarkup, activationCommand, imageUrls);
          String ct = data.optString("ct");
          videoAdapter.adDataBundle = new RewardedVideoAdData(metadata, adText, commandData, layouts,
              videoData, endCardData, ct);
          RewardedVideoAdData adDataBundle = videoAdapter.adDataBundle;
          adDataBundle.configValue = configValue;
          // An entry with neither a video URL nor playable data is reported as FAILED through the
          // rewarded callback.
          if (TextUtils.isEmpty(adDataBundle.videoData.videoUrl)
              && videoAdapter.adDataBundle.videoData.playableData == null) {
            videoAdapter.listener.onAdFailed(videoAdapter, AdResultCode.FAILED);
          } else {
            // A PlayableAdReceiver keyed by the adapter's unique id is registered on the local
            // broadcast manager before any loading begins.
            videoAdapter.playableReceiver = new PlayableAdReceiver(videoAdapter.uniqueId, videoAdapter,
                rewardedCallback);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(videoAdapter.context);
            PlayableAdReceiver receiver = videoAdapter.playableReceiver;
            broadcastManager.registerReceiver(receiver, receiver.getIntentFilter());
            if (videoAdapter.adDataBundle.videoData.playableData != null) {
              // With precache switched off by experiment, the playable counts as loaded at once
              // and becomes pendingAdapter without any network fetch.
              if (ExperimentConfigManager.getInstance(context)
                  .getBoolean("adnw_android_disable_playable_precache", false)) {
                Log.d("AdController", "Playable Ads pre-caching is disabled.");
                videoAdapter.adLoaded = true;
                AdController controller = ((RewardedVideoCallback) videoAdapter.listener).controller;
                controller.pendingAdapter = videoAdapter;
                controller.adListener.onAdapterLoaded(videoAdapter);
              } else {
                // The playable URI is loaded into an off-screen WebView, and PrecacheWebViewClient
                // reports the outcome.
                WebView precacheView = new WebView(context);
                // The page fetch fills the WebView cache.
                precacheView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                precacheView.setWebViewClient(new PrecacheWebViewClient(videoAdapter, cacheEnabled));
                precacheView.loadUrl(videoAdapter.adDataBundle.videoData.playableData.uri);
              }
            } else {
              // Video entries preload the video, the poster image, the icon and every end-card
              // image before AdDownloadCallback reports.
              AssetPreloader preloader = new AssetPreloader(context);
              preloader.addVideo(videoAdapter.adDataBundle.videoData.videoUrl);
              NativeVideoAdData video = videoAdapter.adDataBundle.videoData;
              preloader.addImage(video.imageUrl, video.imageWidth, video.imageHeight);
              preloader.addImage(videoAdapter.adDataBundle.adMetadata.iconUrl, -1, -1);
              for (String imageUrl : videoAdapter.adDataBundle.endCardData.getImageUrls()) {
                preloader.addImage(imageUrl, -1, -1);
              }
              preloader.start(new AdDownloadCallback(videoAdapter, preloader, cacheEnabled));
            }
          }
          break;
        }
        // Any other ordinal only logs; no error reaches adListener and the attempt ends here.
        default:
          Log.e("AdController", "attempt unexpected adapter type");
          break;
      }
    }
  }

  /**
   * Posts the next automatic reload. It does nothing when receivers are disabled, when a refresh
   * is already pending, or when the ad type's ordinal is not 2.
   */
  public void scheduleRefresh() {
    if (receiversDisabled || isRefreshScheduled) {
      return;
    }
    if (getAdType().ordinal() != 2) {
      return;
    }
    // Without the permission, or while the screen is locked, a retry of scheduleRefresh is also
    // posted one second later.
    boolean checkedViewability = (PermissionCheck.hasPermission(appContext)) &&
        (!ViewabilityUtil.isScreenLocked(
            ContextHelper.getActivity(appContext)));
    if (!checkedViewability) {
      handler.postDelayed(viewabilityRunnable, 1000);
    }
    // With no placement list yet the interval is 30000 ms; otherwise refreshSeconds 20 gives 20000
    // ms.
    long refreshMillis = (placementList == null)
        ? 30000 : placementList.definition.refreshSeconds * 1000;
    // An interval of 0 or less schedules nothing and leaves isRefreshScheduled false, so a later
    // call can try again.
    if (refreshMillis > 0) {
      handler.postDelayed(refreshRunnable, refreshMillis);
      isRefreshScheduled = true;
    }
  }

  /**
   * Shows the adapter that finished loading. No adapter gives INTERNAL_ERROR, and a second call
   * gives AD_ALREADY_STARTED; both are logged with codes 1004 and 1002.
   */
  public void startAd() {
    if (pendingAdapter == null) {
      AdUtil.logError(appContext,
          "api", 1004,
          new AdErrorWithCause(AdErrorType.NO_ADAPTER_ON_START, "Adapter is null on startAd", null));
      adListener.onAdError(new AdError(AdErrorType.INTERNAL_ERROR,
          AdErrorType.INTERNAL_ERROR.defaultMessage));
      return;
    }
    if (isStarted) {
      AdUtil.logError(appContext,
          "api", 1002,
          new AdErrorWithCause(AdErrorType.AD_ALREADY_STARTED, "ad already started", null));
      adListener.onAdError(new AdError(AdErrorType.AD_ALREADY_STARTED,
          AdErrorType.AD_ALREADY_STARTED.defaultMessage));
      return;
    }
    // Set before dispatch, so it stays true even when the branch below fails or shows nothing.
    isStarted = true;
    switch (pendingAdapter.getPlacementType().ordinal()) {
      case 2: {
        NativeInterstitialAd interstitialAdapter =
            (NativeInterstitialAd) pendingAdapter;
        // An interstitial whose loaded flag is false is reported as FAILED rather than launched.
        if (!interstitialAdapter.loaded) {
          AdEventListener listener = interstitialAdapter.eventListener;
          if (listener != null) {
            listener.onAdFailed(interstitialAdapter, AdResultCode.FAILED);
          }
        } else {
          Intent startIntent = new Intent(interstitialAdapter.context, AudienceNetworkActivity.class);
          WindowManager windowManager = (WindowManager)
              interstitialAdapter.context.getSystemService(Context.WINDOW_SERVICE);
          // The current display rotation picks between normal and reverse forms of the requested
          // orientation.
          int deviceOrientation = windowManager.getDefaultDisplay().getRotation();
          // Convert orientation into activityInfo.screenOrientation
          int screenOrientationCode;
          // HORIZONTAL maps to reverse landscape at rotation 180 or 270 and to landscape
          // otherwise; VERTICAL maps to reverse portrait at 180 and to portrait otherwise;
          // UNSPECIFIED stays unspecified.
          if (interstitialAdapter.orientation ==
              NativeInterstitialAd.Orientation.UNSPECIFIED) {
            screenOrientationCode = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
          } else if (interstitialAdapter.orientation ==
              NativeInterstitialAd.Orientation.HORIZONTAL) {
            screenOrientationCode = (deviceOrientation == Surface.ROTATION_180 ||
                deviceOrientation == Surface.ROTATION_270) ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
          } else {
            screenOrientationCode = (deviceOrientation == Surface.ROTATION_180) ?
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
          }
          // The activity gets its ad either as the parcelled carousel data or as the separate
          // markup fields, with carousel data winning when both exist.
          startIntent.putExtra("predefinedOrientationKey", screenOrientationCode);
          startIntent.putExtra("uniqueId", interstitialAdapter.uniqueId);
          startIntent.putExtra("placementId", interstitialAdapter.placementId);
          startIntent.putExtra("requestTime", interstitialAdapter.requestTime);
          startIntent.putExtra("viewType", interstitialAdapter.viewType);
          startIntent.putExtra("useCache", interstitialAdapter.useCache);
          if (interstitialAdapter.carouselAdData != null) {
            startIntent.putExtra("ad_data_bundle", interstitialAdapter.carouselAdData);
          } else if (interstitialAdapter.payload != null) {
            AdPayload adPayload = interstitialAdapter.payload;
            startIntent.putExtra("markup", AdUtil.toUtf8Bytes(adPayload.markup));
            startIntent.putExtra("activation_command", adPayload.activationCommand);
            startIntent.putExtra("request_id", adPayload.requestId);
            startIntent.putExtra("viewability_check_initial_delay", adPayload.viewabilityInitialDelay);
            startIntent.putExtra("viewability_check_interval", adPayload.viewabilityInterval);
            startIntent.putExtra("skipAfterSeconds", adPayload.skipAfterSeconds);
            startIntent.putExtra("ct", adPayload.ct);
          }
          // The application context is not an Activity, so the launch needs
          // FLAG_ACTIVITY_NEW_TASK.
          startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // If the first activity is not declared, the same intent is retried with AdActivity; a
          // second ActivityNotFoundException propagates to the caller.
          try {
            interstitialAdapter.context.startActivity(startIntent);
          } catch (ActivityNotFoundException e) {
            startIntent.setClass(interstitialAdapter.context, AdActivity.class);
            interstitialAdapter.context.startActivity(startIntent);
          }
        }
        break;
      }
      // A banner's view already exists from loading, so starting only hands it to the listener; a
      // null view reports nothing.
      case 0:
        if (adView != null) {
          adListener.onAdLoaded(adView);
        }
        break;
      // Fullscreen adapters show themselves.
      case 1:
        ((FullscreenAdapter) pendingAdapter).show();
        break;
      // Rewarded video launches the activity only if the adapter marked itself loaded; otherwise
      // nothing is shown and no error is reported.
      case 5: {
        final RewardedAdapterBase rewardedAdapter = (RewardedAdapterBase) pendingAdapter;
        rewardedAdapter.requestedOrientation = this.requestedOrientation;
        RewardedVideoAdapter videoAdapter = (RewardedVideoAdapter) rewardedAdapter;
        if (videoAdapter.adLoaded) {
          String rewardServerURL = null;
          // The server-side reward URL uses a prefixed host when a URL prefix is configured. Each
          // rewardData entry is appended as an encoded query parameter, so {"user":"u1"} adds
          // "?user=u1".
          if (videoAdapter.rewardData != null) {
            String urlPrefix = AdConfig.getUrlPrefix();
            Uri uri = Uri.parse(urlPrefix != null && !urlPrefix.isEmpty()
                ? String.format("https://www.%s.facebook.com/audience_network/server_side_reward",
                urlPrefix) : "https://www.facebook.com/audience_network/server_side_reward");
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(uri.getScheme());
            builder.authority(uri.getAuthority());
            builder.path(uri.getPath());
            builder.query(uri.getQuery());
            builder.fragment(uri.getFragment());
            for (Map.Entry<String, String> param : videoAdapter.rewardData.entrySet()) {
              builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            rewardServerURL = builder.build().toString();
          }
          // Callback data is cleared before the bundle is parcelled into the launch intent.
          videoAdapter.adDataBundle.endCardData.callbackData = null;
          Intent intent = new Intent(videoAdapter.context, AudienceNetworkActivity.class);
          intent.putExtra("viewType", AdViewType.REWARDED_VIDEO);
          intent.putExtra("rewardedVideoAdDataBundle", videoAdapter.adDataBundle);
          intent.putExtra("uniqueId", videoAdapter.uniqueId);
          intent.putExtra("rewardServerURL", rewardServerURL);
          intent.putExtra("placementId", videoAdapter.placementId);
          intent.putExtra("requestTime", videoAdapter.requestTime);
          // The caller's orientation is forced only when system auto-rotate is off. Otherwise,
          // unless the experiment enables autorotate, SCREEN_ORIENTATION_SENSOR_LANDSCAPE is passed.
          if (videoAdapter.requestedOrientation != -1 && Settings.System.getInt(
              videoAdapter.context.getContentResolver(), "accelerometer_rotation", 0) != 1) {
            intent.putExtra("predefinedOrientationKey", videoAdapter.requestedOrientation);
          } else if (!ExperimentConfigManager.getInstance(videoAdapter.context)
              .getString("video_and_endcard_autorotate", "autorotate_disabled")
              .equals("autorotate_enabled")) {
            intent.putExtra("predefinedOrientationKey", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
          }
          // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start the activity.
          if (!(videoAdapter.context instanceof Activity)) {
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
          }
          videoAdapter.context.startActivity(intent);
        }
        break;
      }
      // A ready-type adapter that is not ready throws IllegalStateException instead of reporting
      // through adListener.
      case 3:
      case 4:
        if (!((ReadyAdAdapter) pendingAdapter).isAdReady()) {
          throw new IllegalStateException("ad is not ready or already displayed");
        }
        adListener.onAdShown();
        break;
      default:
        Log.e("AdController", "start unexpected adapter type");
        break;
    }
  }

  /**
   * Reads the test flag under the class lock.
   */
  public static boolean isTesting() {
    synchronized (AdController.class) {
      return sTestMode;
    }
  }

  /**
   * The explicit adType wins; otherwise no style means NATIVE, INTERSTITIAL style means
   * INTERSTITIAL, and any other style means BANNER.
   */
  public final AdType getAdType() {
    if (adType != null) {
      return adType;
    }
    if (placementStyle == null) {
      return AdType.NATIVE;
    } else if (placementStyle == AdPlacementStyle.INTERSTITIAL) {
      return AdType.INTERSTITIAL;
    } else {
      return AdType.BANNER;
    }
  }

  public void setAdListener(AdResultListener adListener) {
    this.adListener = adListener;
  }

  /**
   * Returns elapsed milliseconds under "delay"; a start time 1200 ms ago gives {"delay": "1200"}.
   */
  public Map<String, String> buildDelayMap(long loadStartTime) {
    HashMap<String, String> map = new HashMap<>();
    long delay = (System.currentTimeMillis() - loadStartTime);
    map.put("delay", String.valueOf(delay));
    return map;
  }

  /**
   * Posted as refreshRunnable: once the controller is garbage collected the reload is skipped.
   */
  public static final class LoadAdRunnable extends WeakRunnable<AdController> {
    public LoadAdRunnable(AdController adController) {
      super(adController);
    }

    @Override
    public void run() {
      AdController adController = get();
      if (adController == null) {
        return;
      }
      // Clears the flag before loading so the load's outcome can schedule the next refresh.
      adController.isRefreshScheduled = false;
      adController.loadAd(null);
    }
  }

  /**
   * Null-tolerant, because the replaced adapter may be null on the first banner load.
   */
  public void destroyAdapter(AdAdapter adapter) {
    if (adapter != null) {
      adapter.onDestroy();
    }
  }

  /**
   * Each URL is fired by its own AdUrlTracker with the same params; a null or empty list does
   * nothing.
   */
  public void trackUrls(List<String> urlList, Map<String, String> params) {
    if ((urlList == null) || urlList.isEmpty()) {
      return;
    }
    for (String url : urlList) {
      new AdUrlTracker(appContext, params).execute(url);
    }
  }

  /**
   * Posts handling of the response to mainHandler in test mode, or else to the handler bound to
   * the constructing thread. From there loadNextPlacementOnMain posts again to the main thread to
   * try the first entry.
   */
  @Override
  public synchronized void onAdResponse(final AdResponse response) {
    if (isTesting()) {
      mainHandler.post(
          new Runnable() {
            @Override
            public void run() {
              AdPlacementList placementList = response.getPlacementList();
              // A response without a placement list or definition throws on the handler thread
              // rather than reporting an error to the listener.
              if ((placementList == null) || (placementList.definition == null)) {
                throw new IllegalStateException("invalid placement in response");
              }
              AdController.this.placementList = placementList;
              loadNextPlacementOnMain();
            }
          });
    } else {
      handler.post(
          new Runnable() {
            @Override
            public void run() {
              AdPlacementList placementList = response.getPlacementList();
              if ((placementList == null) || (placementList.definition == null)) {
                throw new IllegalStateException("invalid placement in response");
              }
              AdController.this.placementList = placementList;
              loadNextPlacementOnMain();
            }
          });
    }
  }

  /**
   * Every placement attempt goes through here, so adapters always load on the main thread; any
   * exception is only printed, and that attempt stops there.
   */
  public synchronized void loadNextPlacementOnMain() {
    mainHandler.post(
        new Runnable() {
          @Override
          public void run() {
            try {
              loadNextPlacement();
            } catch (Exception exception) {
              exception.printStackTrace();
            }
          }
        });
  }

  /**
   * Delivers loader errors to adListener on the same thread choice as onAdResponse.
   */
  @Override
  public synchronized void onAdError(final AdError error) {
    if (isTesting()) {
      mainHandler.post(
          new Runnable() {
            @Override
            public void run() {
              adListener.onAdError(error);
            }
          });
    } else {
      handler.post(
          new Runnable() {
            @Override
            public void run() {
              adListener.onAdError(error);
            }
          });
    }
  }

  /**
   * Always unregisters the screen receiver. Refresh, adapter and loader teardown happen only when
   * fromOOM is true or the ad was started.
   */
  public void destroy(boolean fromOOM) {
    // An unregister failure is logged, and the flag then stays true so a later destroy tries
    // again.
    if (isReceiverRegistered) {
      try {
        appContext.unregisterReceiver(screenStateReceiver);
        isReceiverRegistered = false;
      } catch (Exception e) {
        ErrorLogger.log(
            ErrorBuilder.build(e, "Error unregistering screen state receiever"));
      }
    }
    // A never-started controller returns here, keeping any pending refresh and loaded adapter.
    if (!(fromOOM || isStarted)) {
      return;
    }
    if (isRefreshScheduled) {
      handler.removeCallbacks(refreshRunnable);
      isRefreshScheduled = false;
    }
    if (pendingAdapter != null) {
      pendingAdapter.onDestroy();
    }
    // Resets loader state so a late load response has no in-flight request to match.
    adLoader.reset();
    adView = null;
    isStarted = false;
  }

  /**
   * Pauses refresh while the screen is off and asks for a new one when it comes back on.
   */
  public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Screen off cancels the pending reload so no ads load while the display is dark.
      if (Intent.ACTION_SCREEN_OFF.equals(action)) {
        if (isRefreshScheduled) {
          handler.removeCallbacks(refreshRunnable);
          isRefreshScheduled = false;
        }
      } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
        scheduleRefresh();
      }
    }
  }

  /**
   * Posted as viewabilityRunnable to retry scheduleRefresh after the one-second viewability wait;
   * it does nothing once the controller has been collected.
   */
  public static final class RefreshRunnable extends WeakRunnable<AdController> {
    public RefreshRunnable(AdController adController) {
      super(adController);
    }

    @Override
    public void run() {
      AdController adController = get();
      if (adController == null) {
        return;
      }
      adController.scheduleRefresh();
    }
  }
}
