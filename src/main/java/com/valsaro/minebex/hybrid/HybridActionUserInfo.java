/*
 * Returns the signed-in user's nick, avatar, level, uid and invite code from XUserManager to the
 * web page as one JSON object.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.torvilia.xretail.sdk.account.XUserManager;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息
 *
 */
public class HybridActionUserInfo implements HybridAction {

    @Override
    public void doAction(JSONObject params, WebView webView, Context context, HybridCallback callback) {
        try {
            JSONObject json = new JSONObject();
            // getUserInfo is called once per field; a JSONException from put ends with an empty,
            // error-free reply rather than partial data.
            json.put("nick", XUserManager.getUserInfo().nick);
            json.put("avatar", XUserManager.getUserInfo().avatar);
            json.put("level", XUserManager.getUserInfo().getLevel());
            json.put("uid", XUserManager.getUserInfo().uid);
            json.put("inviteCode", XUserManager.getUserInfo().inviteCode);
            callback.actionDidFinish(null, json);
        } catch (JSONException e) {
            callback.actionDidFinish(null, null);
        }
    }
}
