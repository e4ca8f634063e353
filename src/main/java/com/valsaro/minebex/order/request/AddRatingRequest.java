/*
 * Builds the POST request that submits an order rating. Each setter writes one entity parameter.
 * Per-item ratings go as a single JSON string made from the ItemRate map. toImgList builds the
 * comma-joined image string an ItemRate can carry.
 */
package com.valsaro.minebex.order.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.order.model.RatingData;
import com.valsaro.minebex.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AddRatingRequest extends BaseApiRequest<RatingData> {
    /**
     * Serializable, with only mRateOptions renamed, to rate_tag_options; the other fields use
     * their own names as keys.
     */
    public static class ItemRate implements Serializable{
        @Expose
        public int star;
        @Expose
        public String imgs;
        @Expose
        public String title;
        @Expose
        public String comment;
        @Expose
        @SerializedName("rate_tag_options")
        public String mRateOptions;
    }

    public AddRatingRequest() {
        setApiMethod("minebex.rate.order.add");
        setRequestType(RequestType.POST);
    }

    public void setOid(String oid) {
        mEntityParams.put("oid", oid);
    }

    public void setPackSelected(boolean selected) {
        // A boolean becomes a number: true sends 1, false sends 0.
        mEntityParams.put("pack_selected", selected ? 1 : 0);
    }

    public void setSellerStar(int star) {
        mEntityParams.put("seller_star", star);
    }

    public void setShipmentStar(int star) {
        mEntityParams.put("shipment_star", star);
    }

    /** The rating of each item, keyed by order item id, as JSON. */
    public void setItemRates(Map<String, ItemRate> itemRates) {
        // The whole map becomes one string parameter, not one parameter per item.
        mEntityParams.put("item_rates", JsonUtils.toJson(itemRates));
    }

    /**
     * Sent as given, with no range check.
     */
    public void setAnonymous(int anonymous) {
        mEntityParams.put("anonymous", anonymous);
    }

    public void setActivityType(String activityType) {
        mEntityParams.put("activity_type", activityType);
    }

    /** The uploaded image addresses joined by commas; empty when there are none. */
    public static String toImgList(List<String> urls) {
        // Null and an empty list both give "", so callers need no null check.
        if (urls == null || urls.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String url : urls) {
            // A comma goes in only once the builder holds text, so ["a","b"] gives "a,b". An empty
            // first entry adds no separator, so ["","b"] gives "b". A null entry is appended as
            // the text null.
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(url);
        }
        return builder.toString();
    }
}
