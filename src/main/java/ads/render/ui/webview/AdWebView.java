/*
 * Sets up a WebView with JavaScript on, a viewability checker bound to this view, and a client
 * that passes each link the page navigates to on to the listener instead of loading it. The
 * listener is held weakly, so the view does not keep it alive.
 */
package ads.render.ui.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ads.render.viewability.ViewabilityChecker;

import java.lang.ref.WeakReference;

// WebView of a web ad: runs its markup, hands clicked links to its listener and owns its viewability check.
public class AdWebView extends WebView {
    private final ViewabilityChecker viewabilityChecker;

    public AdWebView(Context context, final WeakReference<WebViewListener> listener,
                     int minViewabilityPercentage) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        viewabilityChecker = new ViewabilityChecker(this, minViewabilityPercentage);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebViewListener webViewListener = listener.get();
                if (webViewListener != null) {
                    webViewListener.onUrlClicked(url);
                }
                // Returning true stops the WebView from loading the link itself, even when the
                // listener has been collected.
                return true;
            }
        });
    }

    /**
     * Writes straight into the checker's delay and interval fields, which AdPlacementDefinition's
     * viewabilityDelay and viewabilityInterval defaults match in kind.
     */
    public void setCheckIntervals(int delay, int interval) {
        viewabilityChecker.delay = delay;
        viewabilityChecker.interval = interval;
    }

    public ViewabilityChecker getViewabilityChecker() {
        return viewabilityChecker;
    }

    public interface WebViewListener {
        void onUrlClicked(String url);
    }
}
