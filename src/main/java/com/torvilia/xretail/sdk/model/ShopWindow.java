/*
 * Describes one shop window: title image, position, business name, type, item list, gradient
 * colors, description, target and time points. hashCode mixes the item and business hashes, so two
 * windows with the same items and business hash the same; each Item hashes by its url.
 */
package com.torvilia.xretail.sdk.model;

import com.torvilia.xretail.sdk.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class ShopWindow extends MineBexBaseModel
{
    public static final int TYPE_BARGAIN = 1;

    public static final int TYPE_DOUBLE = 2;

    public static final int TYPE_SINGLE = 3;

    @SerializedName("titleImageUrl") public String url;

    @SerializedName("detailPosition") public int order;

    @SerializedName("business") public String business;

    public int type;

    public List<Item> items;

    public List<String> gradientColors;

    public String desc;

    public String target;

    public List<String> timePoint;

    @Override public int hashCode() {
        // XOR is used only when items and business both pass the non-empty checks; otherwise it
        // falls back to the inherited hash. List.hashCode combines each Item's hashCode in order,
        // so reordering items changes the result.
        if(StringUtils.isNotEmptyList(items) && StringUtils.isNotEmpty(business)) {
            return items.hashCode() ^ business.hashCode();
        } else {
            return super.hashCode();
        }
    }

    public static class Item extends MineBexBaseModel
    {
        public int price;

        public String iid;

        public String target;

        public String url;

        public String text;

        @Override public int hashCode() {
            if(StringUtils.isNotEmpty(url)) {
                return url.hashCode();
            } else {
                return super.hashCode();
            }
        }
    }
}
