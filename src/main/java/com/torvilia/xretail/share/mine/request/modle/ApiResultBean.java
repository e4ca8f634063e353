/*
 * Gson-mapped generic reply holding a success flag and an accompanying message.
 */
package com.torvilia.xretail.share.mine.request.modle;

import com.google.gson.annotations.SerializedName;

/*
 * 接口返回的实体
 */
public final class ApiResultBean {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

}
