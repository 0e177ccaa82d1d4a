/*
 * Collects image and video URLs, then start downloads each into a file in the app cache dir on a
 * new thread and posts one success flag to the listener on the main looper. cacheFile gives the
 * same file for the same URL, so code reading the cache finds an asset by its URL.
 */
package ads.render.assets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

// Fetches an ad's images and videos into the cache dir on a background thread, then tells the listener.
public class AssetPreloader {
    private final Context context;
    private final List<String> urls = new ArrayList<>();

    public AssetPreloader(Context context) {
        this.context = context;
    }

    /**
     * Width and height play no part in the fetch; an image is stored just like a video.
     */
    public void addImage(String url, int width, int height) {
        addVideo(url);
    }

    public void addVideo(String url) {
        // Null or empty URLs are dropped, so a preloader with no assets reports success.
        if (!TextUtils.isEmpty(url)) {
            urls.add(url);
        }
    }

    public void start(final AssetPreloadListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                boolean fetched = true;
                // The first failing URL ends the loop: later assets are not fetched, the listener
                // gets false, and files already written stay in the cache.
                try {
                    for (String url : urls) {
                        try (InputStream in = new URL(url).openStream();
                             OutputStream out = new FileOutputStream(cacheFile(context, url))) {
                            byte[] buffer = new byte[8192];
                            for (int count; (count = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, count);
                            }
                        }
                    }
                } catch (Exception e) {
                    fetched = false;
                }
                final boolean success = fetched;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPreloaded(success);
                    }
                });
            }
        }.start();
    }

    public static File cacheFile(Context context, String url) {
        // The name is "ad_" plus the unsigned hex of String.hashCode, e.g. a hash of -1 gives
        // "ad_ffffffff"; two URLs with equal hashes share one file.
        return new File(context.getCacheDir(), "ad_" + Integer.toHexString(url.hashCode()));
    }
}
