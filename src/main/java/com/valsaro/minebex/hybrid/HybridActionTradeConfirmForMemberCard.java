/*
 * Handles the web page's member-card trade confirmation in two steps. doAction answers the page at
 * once with an empty success, opens EmptyActivity, and stores in the static sHook a PendingAction
 * that captures the request's params. When sHook.execute is later called with a Context, it reads
 * cart, phone, quantity, business data and entry type from those params and starts the Intent that
 * Navigator.payIntent returns. The page gets no word on whether that screen ever opens.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.pay.EmptyActivity;
import com.valsaro.minebex.trade.navigation.Navigator;

import org.json.JSONObject;

/**
 * 会员卡确认交易
 */
public class HybridActionTradeConfirmForMemberCard implements HybridAction {

    /**
     * Deferred step that needs a Context that can start an activity; the pay intent is built and
     * launched from the Context passed to execute, not from the one doAction received.
     */
    public interface PendingAction {
        void execute(Context context);
    }

    // 保存待执行的跳转，供之后调用
    public static PendingAction sHook;

    @Override
    public void doAction(final JSONObject params, WebView view, Context context, final HybridCallback callback) {
        try {
            callback.actionDidFinish(null, null);
            context.startActivity(new Intent(context, EmptyActivity.class));
            sHook = new PendingAction() {
                @Override
                public void execute(Context resumingActivity) {
                    try {
                        String cartId = params.optString("cart_id");
                        String phone = params.optString("phone");
                        int payDirectType = params.optInt("pay_direct_type");
                        // Quantity defaults to the string "1" when absent, and enter defaults to
                        // -1, so a missing entry type differs from 0.
                        String nums = params.optString("nums", "1");
                        String bizData = params.optString("biz_data");
                        int enterType = params.optInt("enter", -1);
                        Intent intent = Navigator.payIntent(resumingActivity);
                        intent.putExtra("cart_ids", cartId);
                        intent.putExtra("nums", nums);
                        intent.putExtra("check_shipping", false);
                        intent.putExtra("pay_direct", true);
                        if (!TextUtils.isEmpty(bizData)) {
                            intent.putExtra("biz_data", bizData);
                        }

                        // Phone is passed as phone_charged inside "additional" and the pay type
                        // inside "pay_params"; each is passed on as JSON text rather than as
                        // separate extras.
                        JSONObject additional = new JSONObject();
                        JSONObject payParams = new JSONObject();
                        additional.put("phone_charged", phone);
                        payParams.put("payDirectType", payDirectType);
                        intent.putExtra("pay_params", payParams.toString());
                        intent.putExtra("additional", additional.toString());
                        intent.putExtra("member_enter_type", enterType);
                        resumingActivity.startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            };
        } catch (Exception e) {
            callback.actionDidFinish(new HybridActionError(0, "网络异常"), null);
            return;
        }
    }
}
