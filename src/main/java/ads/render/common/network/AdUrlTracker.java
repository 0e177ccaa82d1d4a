/*
 * Appends each configured param to a tracking URL as a query parameter and sends the request on
 * AdRequestLoader's shared executor; the response code is read only to complete the request, and
 * any IOException is dropped.
 */
package ads.render.common.network;

import android.content.Context;
import android.net.Uri;

import ads.render.loader.AdRequestLoader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

// Pings a tracking URL with the given params on a background thread.
public class AdUrlTracker {
    private final Map<String, String> params;

    public AdUrlTracker(Context context, Map<String, String> params) {
        this.params = params;
    }

    public void execute(final String url) {
        AdRequestLoader.executor.submit(new Runnable() {
            @Override
            public void run() {
                // Query parameters already in the URL are kept, and params go after them, so a key
                // present in both appears twice.
                Uri.Builder builder = Uri.parse(url).buildUpon();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
                try {
                    HttpURLConnection connection =
                        (HttpURLConnection) new URL(builder.build().toString()).openConnection();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                }
            }
        });
    }
}
