/*
 * Reports the playable page's fetch result to the rewarded adapter exactly once, whichever
 * callback comes first.
 */
package ads.render.adapters;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Reports once when the playable page has been fetched into the WebView cache, or failed to.
public class PrecacheWebViewClient extends WebViewClient {
    private final RewardedVideoAdapter adapter;
    private final boolean cacheEnabled;
    private boolean reported;

    public PrecacheWebViewClient(RewardedVideoAdapter adapter, boolean cacheEnabled) {
        this.adapter = adapter;
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // onPageFinished can fire more than once, for example across redirects; report ignores the
        // calls after the first.
        report(true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors on images, scripts and other subresources are ignored; only a main-page failure
        // counts.
        if (request.isForMainFrame()) {
            report(false);
        }
    }

    private void report(boolean fetched) {
        // For example, a main-frame error followed by onPageFinished reports false once, and the
        // later finish is dropped.
        if (!reported) {
            reported = true;
            adapter.onAssetsFetched(fetched, cacheEnabled);
        }
    }
}
