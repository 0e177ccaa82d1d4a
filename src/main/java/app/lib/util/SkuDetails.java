/*
 * An item the store sells, as its price query describes it.
 */
package app.lib.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    public final String sku;
    public final String price;

    public SkuDetails(String json) throws JSONException {
        JSONObject details = new JSONObject(json);
        sku = details.getString("productId");
        price = details.getString("price");
    }
}
