/*
 * Holds a replace-cart response with the same fields as AddCartResult, as a separate type rather
 * than a subclass of it.
 */
package com.torvilia.xretail.sdk.model;

import com.valsaro.minebex.model.MineBexBaseModel;

public class ReplaceCartResult extends MineBexBaseModel {
    public String cart_id;
    public String data;
    public String message;
    public String pay_direct_type;
    public int sku_num_left;
    public boolean success;
    public String wait;
}
