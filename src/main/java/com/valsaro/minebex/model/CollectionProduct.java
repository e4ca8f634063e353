package com.valsaro.minebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product to add to the favourites.
 */
public class CollectionProduct extends MineBexBaseModel {
    @Expose
    @SerializedName("product_id")
    public int productId;
}
