/*
 * Turns a URL clicked in a banner into a VIEW intent and starts it from the adapter's context.
 */
package ads.render.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import ads.render.common.util.AdUtil;
import ads.render.ui.webview.AdWebView;

// Opens the links a user clicks in a banner.
public class BannerWebViewListener implements AdWebView.WebViewListener {
    private final BannerAdapter adapter;

    public BannerWebViewListener(BannerAdapter adapter, AdPayload payload) {
        this.adapter = adapter;
    }

    @Override
    public void onUrlClicked(String url) {
        // NEW_TASK lets the intent start from a context that is not an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AdUtil.logError(adapter.context, "click", 0, e);
        }
    }
}
