/*
 * Builds a cart request with the action replace from a link's item, sku, pay flag, amount and
 * cd_id, and submits it for a BaseActivity context.
 */
package com.torvilia.xretail.sdk.router.action;

import android.content.Context;
import android.net.Uri;

import com.torvilia.xretail.sdk.utils.CartActionHelper;
import com.valsaro.minebex.activity.BaseActivity;

final class ReplaceCartHandler implements ActionHandler {
    @Override
    public final void handle(Context context, Uri uri) {
        if (context instanceof BaseActivity && uri != null) {
            String iid = uri.getQueryParameter("iid");
            String skuId = uri.getQueryParameter("sku_id");
            if (skuId == null) {
                skuId = uri.getQueryParameter("skuId");
            }
            String remark = uri.getQueryParameter("remark");
            String payDirect = uri.getQueryParameter("pay_direct");
            if (payDirect == null) {
                payDirect = uri.getQueryParameter("payDirect");
            }
            String number = uri.getQueryParameter("number");
            if (number == null) {
                number = uri.getQueryParameter("num");
            }
            // cd_id is read under one spelling only, unlike the sku, pay and amount fields.
            String cdId = uri.getQueryParameter("cd_id");
            CartActionHelper.CartActionParams params = new CartActionHelper.CartActionParams();
            params.action = "replace";
            params.activity = (BaseActivity) context;
            params.itemId = iid;
            params.skuId = skuId;
            // Only the exact text "true" turns on direct pay.
            params.payDirect = (payDirect != null && payDirect.equals("true")) ? 1 : 0;
            // The amount falls back to 1 when it is missing or not a whole number.
            params.number = BaseAddHandler.parseNumber(number);
            params.cdId = cdId;
            // checkShipping is set to 0 here; the add handlers do not set it.
            params.checkShipping = 0;
            params.submit();
        }
    }
}
