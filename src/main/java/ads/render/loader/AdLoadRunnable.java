/*
 * Runs one load on a background thread: records the load time for throttling, posts the request
 * JSON to the server's /load path, stores any settings in the answer, and turns the answer into an
 * AdResponse or an AdError. The listener hears of it only while this request is still the loader's
 * pendingRequest.
 */
package ads.render.loader;

import ads.AdConfig;
import ads.render.config.ConfigManager;
import ads.render.placement.AdPlacementList;
import ads.render.protocol.AdError;
import ads.render.protocol.AdErrorType;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

// Posts a load request to the ad server at AdConfig.serverUrl and hands its answer to the loader's listener.
public class AdLoadRunnable implements Runnable {
    private final AdRequestLoader loader;
    private final AdLoadRequest request;

    public AdLoadRunnable(AdRequestLoader loader, AdLoadRequest request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        String key = AdLoadCache.getKey(request);
        long requestTime = System.currentTimeMillis();
        // Stamped before the network call, so a slow or failed load still counts as the last load
        // for its key.
        AdLoadCache.lastLoadTimes.put(key, requestTime);
        AdResponse response = null;
        AdError error;
        try {
            HttpURLConnection connection =
                (HttpURLConnection) new URL(AdConfig.serverUrl + "/load").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(request.toJson().toString().getBytes("UTF-8"));
            out.close();
            // Status 400 and above read the error stream, so a JSON error body is still parsed for
            // its "error" field.
            InputStream in = connection.getResponseCode() < 400
                ? connection.getInputStream() : connection.getErrorStream();
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // throws and ends as a network error.
            JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            connection.disconnect();
            // Settings are merged even when the same answer holds an error.
            if (answer.has("settings")) {
                ConfigManager.getInstance(loader.context).update(answer.getJSONObject("settings"));
            }
            if (answer.has("error")) {
                // The error text is kept per key in AdLoadCache; a later success for that key
                // clears it.
                AdLoadCache.cachedErrors.put(key, answer.getString("error"));
                error = new AdError(AdErrorType.UNKNOWN_ERROR, answer.getString("error"));
            } else {
                AdLoadCache.cachedErrors.remove(key);
                response = new AdResponse(new AdPlacementList(answer, requestTime));
                error = null;
            }
        } catch (Exception e) {
            // Every failure, such as bad JSON or an answer without a valid definition, becomes a
            // NETWORK_ERROR carrying the exception text.
            error = new AdError(AdErrorType.NETWORK_ERROR, e.toString());
        }
        // A load replaced or cancelled by reset() reports nothing.
        if (loader.pendingRequest != request) {
            return;
        }
        // Cleared before the callback, so a load the listener starts from inside it is not wiped
        // afterwards.
        loader.pendingRequest = null;
        if (error != null) {
            loader.listener.onAdError(error);
        } else {
            loader.listener.onAdResponse(response);
        }
    }
}
