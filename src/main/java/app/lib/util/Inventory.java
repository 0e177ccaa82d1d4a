/*
 * What an inventory query found: the items on sale by sku and the verified purchases owned by sku.
 */
package app.lib.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    public final Map<String, SkuDetails> skuMap = new HashMap<>();
    public final Map<String, Purchase> purchaseMap = new HashMap<>();
}
