package com.valsaro.minebex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valsaro.minebex.model.CollectionProduct;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The user's favourite products as known on this device: the ids of products added to the
 * favourites, kept in the preferences.
 */
public final class CollectionHelper {

    private static final String PREF_KEY = "collection_product_ids";

    private CollectionHelper() {
    }

    /** Records product as a favourite. */
    public static void addCollection(Context context, CollectionProduct product) {
        if (context == null || product == null) {
            return;
        }
        Set<String> ids = new LinkedHashSet<>();
        String stored = PreferenceUtils.getString(context, PREF_KEY);
        if (!TextUtils.isEmpty(stored)) {
            for (String id : stored.split(",")) {
                ids.add(id);
            }
        }
        if (ids.add(String.valueOf(product.productId))) {
            PreferenceUtils.putString(context, PREF_KEY, TextUtils.join(",", ids));
        }
    }
}
