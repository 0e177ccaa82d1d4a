/*
 * Holds the state a banner's controller fills in. onDestroy stops the viewability checker before
 * destroying the WebView, then clears the field so a second call does nothing.
 */
package ads.render.adapters;

import android.content.Context;

import ads.render.env.AdEnvironment;
import ads.render.ui.webview.AdWebView;

import java.util.Map;

// A banner ad: markup shown in an AdWebView.
public class BannerAdapter extends BannerAdapterBase {
    public Context context;
    public AdEnvironment environment;
    public BannerAdListener listener;
    public Map<String, Object> params;
    public long impressionTime;
    public Object impressionData;
    public AdWebView.WebViewListener webViewListener;
    public AdWebView webView;
    public AdEventLogger adEventLogger;

    @Override
    public void onDestroy() {
        // Null before a view is attached or after an earlier destroy.
        if (webView != null) {
            webView.getViewabilityChecker().stop();
            webView.destroy();
            webView = null;
        }
    }
}
