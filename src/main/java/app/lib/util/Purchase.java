/*
 * A purchase as the store reports it (its JSON data); the token is what consuming it takes.
 */
package app.lib.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    public final String sku;
    public final String token;

    public Purchase(String itemType, String purchaseData, String signature) throws JSONException {
        JSONObject data = new JSONObject(purchaseData);
        sku = data.getString("productId");
        token = data.optString("purchaseToken");
    }
}
