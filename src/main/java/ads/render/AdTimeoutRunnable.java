/*
 * Gives interstitials a timeout type of their own; it runs exactly as the base timeout does.
 */
package ads.render;

import ads.render.adapters.InterstitialAdAdapter;

// Load timeout of an interstitial.
class AdTimeoutRunnable extends TimeoutRunnable {
    AdTimeoutRunnable(AdController controller, InterstitialAdAdapter adapter) {
        super(controller, adapter);
    }
}
