/*
 * Gson payload that adds an exposed token to CommonData.
 */
package com.torvilia.xretail.member.login.model;

import com.google.gson.annotations.Expose;
import com.valsaro.minebex.model.CommonData;

public class AuthCodeData extends CommonData {
    @Expose
    public String token;
}
