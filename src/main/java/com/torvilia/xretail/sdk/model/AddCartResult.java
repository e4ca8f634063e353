/*
 * Carries the fields of an add-to-cart response: success flag, message, cart id, remaining SKU
 * count and related strings.
 */
package com.torvilia.xretail.sdk.model;

import com.valsaro.minebex.model.MineBexBaseModel;

public class AddCartResult extends MineBexBaseModel {
    public String cart_id;
    public String data;
    public String message;
    public String pay_direct_type;
    public int sku_num_left;
    public boolean success;
    public String wait;
}
