/*
 * Turns an add-to-cart link into a cart request and submits it through CartActionHelper. It reads
 * item, sku, pay flag, amount, source and row from the query string, accepting two spellings for
 * several of them. It acts only for a BaseActivity that is not finishing. parseNumber is shared
 * with the other cart handlers.
 */
package com.torvilia.xretail.sdk.router.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.torvilia.xretail.sdk.utils.CartActionHelper;
import com.valsaro.minebex.activity.BaseActivity;

final class BaseAddHandler implements ActionHandler {
    @Override
    public final void handle(Context context, Uri uri) {
        if (context instanceof BaseActivity && uri != null) {
            BaseActivity activity = (BaseActivity) context;
            // Nothing is sent while the activity is finishing.
            if (activity != null && !activity.isFinishing()) {
                String iid = uri.getQueryParameter("iid");
                String skuId = uri.getQueryParameter("sku_id");
                // sku_id wins when present; skuId is read only when sku_id is absent, so an empty
                // sku_id is kept as empty.
                if (skuId == null) {
                    skuId = uri.getQueryParameter("skuId");
                }
                String source = uri.getQueryParameter("source");
                String payDirect = uri.getQueryParameter("pay_direct");
                if (payDirect == null) {
                    payDirect = uri.getQueryParameter("payDirect");
                }
                String eventId = uri.getQueryParameter("eventId");
                String number = uri.getQueryParameter("number");
                if (number == null) {
                    number = uri.getQueryParameter("num");
                }
                String row2 = uri.getQueryParameter("row2");
                // A missing, empty or non-numeric row2 leaves the row at 0; parse errors are
                // printed and ignored.
                int row = 0;
                try {
                    if (!TextUtils.isEmpty(row2)) {
                        row = Integer.parseInt(row2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CartActionHelper.CartActionParams params = new CartActionHelper.CartActionParams();
                params.action = "add";
                params.activity = activity;
                params.itemId = iid;
                params.skuId = skuId;
                // Only the exact text "true" gives 1; "TRUE", "1" or a missing value give 0.
                params.payDirect = (payDirect != null && payDirect.equals("true")) ? 1 : 0;
                params.number = parseNumber(number);
                // The link's source value is sent as the event name.
                params.eventName = source;
                params.rowPosition = row;
                params.submit();
            }
        }
    }

    /** The amount a cart link asks for: 1 when it gives none or no whole number. */
    static int parseNumber(String number) {
        // For example, "3" gives 3 and "-2" gives -2, because parseInt accepts a sign; "", null or
        // "abc" give 1.
        if (!TextUtils.isEmpty(number)) {
            try {
                return Integer.parseInt(number);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 1;
    }
}
