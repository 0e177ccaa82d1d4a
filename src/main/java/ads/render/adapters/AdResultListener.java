package ads.render.adapters;

import android.view.View;

import ads.render.protocol.AdError;

// The caller's listener of an AdController.
public interface AdResultListener {
    void onAdError(AdError error);

    void onAdapterLoaded(AdAdapter adapter);

    void onAdLoaded(View view);

    void onAdShown();
}
