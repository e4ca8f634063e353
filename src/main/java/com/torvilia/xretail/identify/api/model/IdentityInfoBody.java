/*
 * Gson-mapped request body carrying certificate JSON text and an order id.
 */
package com.torvilia.xretail.identify.api.model;

import com.google.gson.annotations.SerializedName;

public final class IdentityInfoBody {
    @SerializedName("content")
    public String content;
    @SerializedName("oid")
    public String oid;
}
