/*
 * Shows one ad in a full-screen WebView, choosing its content from the launching intent's extras.
 * Carousel data comes first and is turned into a generated page. Rewarded data with a playable
 * part loads the playable page's URL, and rewarded data without one is turned into a single media
 * tag. Otherwise the raw markup extra is used. Whatever was loaded, the activity then broadcasts
 * locally that the ad with the intent's unique id was shown, which is the action
 * InterstitialWebViewController and PlayableAdReceiver listen for.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.render.adapters.data.AdOrientationLayout;
import ads.render.adapters.data.CarouselAdData;
import ads.render.adapters.data.CarouselCard;
import ads.render.adapters.data.NativeVideoAdData;
import ads.render.adapters.data.RewardedVideoAdData;
import ads.render.assets.AssetPreloader;
import ads.render.common.util.AdUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;

// Shows the ad handed to it in a WebView: its markup, its native cards as a page, or its rewarded
// video or playable page. Then it announces that the ad (by its unique id) is shown.
public class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // -1 is the default here and in RewardedAdapterBase.requestedOrientation, so the system
        // orientation is kept unless one was passed.
        int orientation = intent.getIntExtra("predefinedOrientationKey", -1);
        if (orientation != -1) {
            setRequestedOrientation(orientation);
        }
        // JavaScript serves playable pages and ad markup; file access lets the file URIs built by
        // media load from the preload cache.
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        setContentView(webView);
        byte[] markup = intent.getByteArrayExtra("markup");
        CarouselAdData data = (CarouselAdData) intent.getSerializableExtra("ad_data_bundle");
        RewardedVideoAdData rewarded = (RewardedVideoAdData) intent.getSerializableExtra("rewardedVideoAdDataBundle");
        if (data != null) {
            // Any orientation other than landscape, including undefined, picks the portrait
            // layout.
            AdOrientationLayout layout = getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE ? data.layouts.landscape : data.layouts.portrait;
            StringBuilder page = new StringBuilder("<body style=\"background:" + layout.backgroundColor
                    + ";color:" + layout.textColor + "\"><h3>" + data.adMetadata.advertiserName + "</h3>");
            for (CarouselCard card : data.getCards()) {
                page.append(media(card.videoData));
            }
            // The generated page replaces any markup extra sent with the carousel.
            markup = AdUtil.toUtf8Bytes(page.append("</body>").toString());
        } else if (rewarded != null && rewarded.videoData.playableData != null) {
            webView.loadUrl(rewarded.videoData.playableData.uri);
        } else if (rewarded != null) {
            markup = AdUtil.toUtf8Bytes(media(rewarded.videoData));
        }
        // Null when no branch set markup and no extra was sent; the WebView then stays blank, but
        // the shown broadcast still goes out.
        if (markup != null) {
            webView.loadDataWithBaseURL(AdUtil.getMarkupBaseUrl(), new String(markup, StandardCharsets.UTF_8),
                    "text/html", "utf-8", null);
        }
        // Sent even when nothing was loaded; with no uniqueId extra the action ends in "null".
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("ads.shown." + intent.getStringExtra("uniqueId")));
    }

    // The video if it has one, else the image; a preloaded asset is shown from the cache.
    private String media(NativeVideoAdData video) {
        // Null or empty video URLs mean an image; NativeVideoListener nulls them when VIDEO is
        // unsupported, so those cards show their image.
        boolean image = TextUtils.isEmpty(video.videoUrl);
        String url = image ? video.imageUrl : video.videoUrl;
        File file = AssetPreloader.cacheFile(this, url);
        // For example, a cached image gives an img tag with a file URI, while an uncached one
        // keeps its remote URL.
        String source = file.exists() ? Uri.fromFile(file).toString() : url;
        return image ? "<img src=\"" + source + "\">" : "<video src=\"" + source + "\" autoplay controls></video>";
    }
}
