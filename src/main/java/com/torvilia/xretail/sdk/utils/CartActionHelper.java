/*
 * Submits add-to-cart or replace-in-cart actions as Router2 URLs and reacts to their results. A
 * caller fills a CartActionParams and calls submit, which validates it, shows a loading dialog,
 * builds the URL from the fields and attaches a callback. The callback posts EventBus events,
 * shows toasts, records analytics, and may open the pay page or a shipping-denied dialog. It may
 * also call submit again on the same object, either with check_shipping set to 0 or after a
 * server-requested delay with a higher retry count. Most result paths dismiss the loading dialog,
 * but the delayed-retry path leaves it showing for the next attempt.
 */
package com.torvilia.xretail.sdk.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.torvilia.xretail.sdk.event.DialogStateEvent;
import com.torvilia.xretail.sdk.event.SwitchTextEvent;
import com.torvilia.xretail.sdk.event.TitleEvent;
import com.torvilia.xretail.sdk.model.AddCartResult;
import com.torvilia.xretail.sdk.model.ReplaceCartResult;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.core.ActionCallback;
import com.valsaro.minebex.core.Router2;
import com.valsaro.minebex.utils.ErrorLogger;

import de.greenrobot.event.EventBus;

public final class CartActionHelper {

    /**
     * Mutable request holder that is reused on retries, so fields the callback changes
     * (checkShipping, retryCount) carry into the next submit.
     */
    public static final class CartActionParams {

        public BaseActivity activity;
        public String itemId;
        public String skuId;
        public String cdId;
        /**
         * Non-zero sends the user straight to the pay page on success instead of posting the
         * add-cart analytics.
         */
        public int payDirect = 0;
        /**
         * Sent only when non-zero; 0 leaves the number parameter out of the URL.
         */
        public int number = 1;
        /**
         * Set to 0 by the shipping-denied dialog before resubmitting.
         */
        public int checkShipping = 1;
        /**
         * Sent as retry_time and incremented before each delayed retry, so the first request sends
         * 1 and the next sends 2.
         */
        int retryCount = 1;
        /**
         * "replace" selects the replace endpoint; any other value, including null, uses the add
         * endpoint.
         */
        public String action = "add";
        /**
         * Sent as row2 on the add URL only, and also logged in the add-cart analytics event.
         */
        public int rowPosition = 0;
        /**
         * Prefix of the analytics e_name on success; a null value makes the name start with
         * "null".
         */
        public String eventName;

        /**
         * Stops with a toast when activity, itemId or skuId is missing. Otherwise the request runs
         * asynchronously, and all later UI work happens in the callback.
         */
        public void submit() {
            if (activity == null || !StringUtils.isNotEmpty(itemId) || !StringUtils.isNotEmpty(skuId)) {
                ToastUtil.showToast("参数有误");
                return;
            }

            // The loading dialog is shown only for an activity that is not finishing.
            if (activity != null && !activity.isFinishing()) {
                activity.showLoadingDialog("加购中");
            }

            // Captured so the anonymous callback and dialog listeners can change and resubmit this
            // same object.
            final CartActionParams params = this;
            ActionCallback callback = new ActionCallback() {

                @Override
                public void onComplete() {

                }

                // Errors only log and dismiss the loading dialog; no event is posted, so listeners
                // waiting for a SwitchTextEvent receive nothing.
                @Override
                public void onError(Throwable e) {
                    if (e instanceof Exception) {
                        ErrorLogger.log((Exception) e);
                    }
                    if (params.activity != null && !params.activity.isFinishing()) {
                        params.activity.dismissLoadingDialog();
                    }
                }

                @Override
                public void onSuccess(Object object) {
                    // For a replace result, the cart id goes into the event subtitle and the cart
                    // page is told to refresh. The DialogStateEvent is posted last.
                    if (object instanceof ReplaceCartResult) {
                        ReplaceCartResult result = (ReplaceCartResult) object;
                        DialogStateEvent event = new DialogStateEvent();
                        event.title = result.message;
                        event.checked = result.success;
                        event.subtitle = result.cart_id;
                        if (params.activity != null && !params.activity.isFinishing()) {
                            params.activity.dismissLoadingDialog();
                        }
                        Router2.send("beibeiaction://minebex/notify_cartid");
                        ToastUtil.showToast(result.message);
                        EventBus.getDefault().post(new TitleEvent("kCartPullRefreshPage"));
                        EventBus.getDefault().post(event);
                    }
                    // The two instanceof checks are independent, and a result of neither type
                    // passes through both untouched.
                    if (object instanceof AddCartResult) {
                        AddCartResult result = (AddCartResult) object;
                        SwitchTextEvent event = new SwitchTextEvent();
                        event.enabled = result.success;
                        if (result.success) {

                            // Reads payDirect from this same params object.
                            if (payDirect == 0) {
                                // The server message is used when present; otherwise a default
                                // success text is used.
                                String msg = TextUtils.isEmpty(result.message) ? result.success ? "加购成功" : "加购失败" : result.message;
                                event.text = msg;
                                AnalyticsTracker.trackAddCart("e_name", params.eventName + "加购成功", "iid", params.itemId, "skuId", params.skuId, "row2", params.rowPosition);
                                Router2.send("beibeiaction://minebex/notify_cartid");
                            } else {
                                // Direct pay opens the pay page with the new cart id and the
                                // quantity, both passed as strings.
                                Bundle bundle = new Bundle();
                                bundle.putString("cart_ids", String.valueOf(result.cart_id));
                                bundle.putBoolean("pay_direct", true);
                                bundle.putString("nums", String.valueOf(params.number));
                                HBRouter.open(params.activity, "minebex://bb/trade/pay", bundle);
                            }
                            // Posted on both success paths; on the direct-pay path event.text
                            // stays null.
                            EventBus.getDefault().post(event);
                            if (params.activity != null && !params.activity.isFinishing()) {
                                params.activity.dismissLoadingDialog();
                            }
                        } else {
                            event.text = result.message;
                            // In the shipping_deny case no event is posted. Instead a dialog
                            // offers a help page, a resubmit, or closing.
                            if (TextUtils.equals(result.data, "shipping_deny")) {
                                if (params.activity != null && !params.activity.isFinishing()) {
                                    params.activity.dismissLoadingDialog();
                                }
                                // Building the dialog needs a live activity, so this returns early
                                // once the activity is gone or finishing.
                                if (params.activity == null || params.activity.isFinishing()) {
                                    return;
                                }
                                final Dialog dialog = new Dialog(params.activity, R.style.dialog_dim);
                                View contentView = LayoutInflater.from(params.activity).inflate(R.layout.xretail_sdk_dialog_addcart_failed_view, null);
                                ImageView iv_cancel = (ImageView) contentView.findViewById(R.id.iv_cancel);
                                TextView tv_failed_message = (TextView) contentView.findViewById(R.id.tv_failed_message);
                                TextView tv_change_position = (TextView) contentView.findViewById(R.id.tv_change_position);
                                TextView tv_back_cart = (TextView) contentView.findViewById(R.id.tv_back_cart);
                                TextView tv_goh5 = (TextView) contentView.findViewById(R.id.tv_goh5);

                                tv_failed_message.setText(result.message);

                                tv_goh5.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Bundle bun = new Bundle();
                                        ConfigManager manager = ConfigManager.getInstance();
                                        // Falls back to a fixed help page address when no
                                        // configured link exists.
                                        String url = (manager.config != null && !TextUtils.isEmpty(manager.config.mShippingDescLink)) ? manager.config.mShippingDescLink : "http://m.shop.example/app/faq/aboutPost.html";
                                        bun.putString("url", url);
                                        bun.putString("title", "关于特定地区不发货");
                                        HBRouter.open(params.activity, HBRouter.URL_SCHEME + "://bb/base/webview", bun);
                                    }
                                });
                                // Resubmits the same params with check_shipping=0, which also
                                // shows the loading dialog again.
                                tv_back_cart.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        params.checkShipping = 0;
                                        params.submit();
                                    }
                                });
                                tv_change_position.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                iv_cancel.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                dialog.setContentView(contentView);
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }
                            } else {
                                // 服务端返回 WAIT:秒数 时延迟后重试
                                if (!TextUtils.isEmpty(result.wait) && result.wait.startsWith("WAIT:")) {
                                    // Example: "WAIT:3" leaves "3", so submit runs again after
                                    // 3000 ms with retry_time one higher. The loading dialog stays
                                    // up meanwhile, and no event is posted yet.
                                    try {
                                        String time = result.wait.replace("WAIT:", "");
                                        // Non-numeric values such as "WAIT:x" fall to the else
                                        // branch and post the failure event.
                                        if (TextUtils.isDigitsOnly(time) && params.activity != null) {
                                            int seconds = Integer.parseInt(time);
                                            params.activity.getHandler().postDelayed(new Runnable() {

                                                @Override
                                                public void run() {
                                                    params.retryCount++;
                                                    params.submit();
                                                }
                                            }, seconds * 1000);
                                        } else {
                                            EventBus.getDefault().post(event);
                                            if (params.activity != null && !params.activity.isFinishing()) {
                                                params.activity.dismissLoadingDialog();
                                            }
                                        }
                                    } catch (Exception e) {
                                        EventBus.getDefault().post(event);
                                        if (params.activity != null && !params.activity.isFinishing()) {
                                            params.activity.dismissLoadingDialog();
                                        }
                                    }
                                } else {
                                    EventBus.getDefault().post(event);
                                    if (params.activity != null && !params.activity.isFinishing()) {
                                        params.activity.dismissLoadingDialog();
                                    }
                                }
                            }
                        }
                    }
                }
            };
            // Both URLs carry iid, sku_id, pay_direct, an optional number, check_shipping and
            // retry_time. The replace URL adds cd_id, and the add URL adds row2.
            switch (action == null ? "add" : action) {
                case "replace": {
                    StringBuilder builder = new StringBuilder("beibeiaction://xr/cart/replace_action");
                    builder.append("?iid=");
                    builder.append(itemId == null ? "" : itemId);
                    builder.append("&sku_id=");
                    builder.append(skuId == null ? "" : skuId);
                    builder.append("&pay_direct=");
                    builder.append(payDirect);
                    builder.append("&cd_id=");
                    // cdId is appended as is, so a null value appears as the text "null".
                    builder.append(cdId);
                    if (number != 0) {
                        builder.append("&number=");
                        builder.append(number);
                    }
                    Router2.open(builder.append("&check_shipping=").append(checkShipping).append("&retry_time=").append(retryCount)
                            .toString(), callback);
                    break;
                }
                case "add":
                default: {
                    StringBuilder builder = new StringBuilder("beibeiaction://xr/cart/add_action");
                    builder.append("?iid=");
                    builder.append(itemId == null ? "" : itemId);
                    builder.append("&sku_id=");
                    builder.append(skuId == null ? "" : skuId);
                    builder.append("&pay_direct=");
                    builder.append(payDirect);
                    if (number != 0) {
                        builder.append("&number=");
                        builder.append(number);
                    }
                    Router2.open(builder.append("&check_shipping=").append(checkShipping).append("&retry_time=").append(retryCount)
                            .append("&row2=").append(rowPosition).toString(), callback);
                    break;
                }
            }
        }
    }
}
