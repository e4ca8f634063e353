/*
 * Member-info GET request. It overrides jsonParse to read the answer's data object as a
 * MinebexUserInfo.
 */
package com.valsaro.minebex.model.net.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.minebex.account.MinebexUserInfo;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * The signed-in user's info (member info method): the "data" object of the answer read as
 * MinebexUserInfo (uid, nick, avatar, tel).
 */
public class GetUserInfoRequest extends BaseApiRequest<MinebexUserInfo> {

    public GetUserInfoRequest() {
        setApiMethod("xretail.member.info.get");
        setRequestType(NetRequest.RequestType.GET);
    }

    @Override
    protected Object jsonParse(String json) {
        JsonElement root = new JsonParser().parse(json);
        // An array, primitive or JSON null at the root gives null here instead of a Gson
        // exception.
        if (!root.isJsonObject()) {
            return null;
        }
        JsonObject object = root.getAsJsonObject();
        // Uses the nested data object when present, else the root, so both {"data":{...}} and a
        // bare user object parse.
        JsonElement data = object.has("data") ? object.get("data") : object;
        // A "data" key holding JSON null or a non-object value, e.g. "data":[], also gives null.
        if (data == null || !data.isJsonObject()) {
            return null;
        }
        return new Gson().fromJson(data, MinebexUserInfo.class);
    }
}
