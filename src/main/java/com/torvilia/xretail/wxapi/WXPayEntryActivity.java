/*
 * Receives payment callbacks from the WX open SDK and forwards the outcome to PayResultNotifier.
 * onCreate and onNewIntent both pass the current intent to the SDK, which calls back into onReq or
 * onResp.
 */
package com.torvilia.xretail.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.trade.payapi.PayResultNotifier;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The API must be created and registered before handleIntent. Otherwise the SDK has no app
        // id to match the callback against.
        this.api = WXAPIFactory.createWXAPI(this, Consts.getWxAppId());
        this.api.registerApp(Consts.getWxAppId());
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent, and handleIntent then
        // dispatches that intent to this handler.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // type 5 is a pay response
        if (baseResp.getType() == 5) {
            // Only pay responses are logged, but every response, whatever its type, still finishes
            // the activity and is reported below.
            LogUtils.log("paydebug", String.format("wxpay response errCode:%d, errStr:%s", new Object[]{Integer.valueOf(baseResp.errCode), baseResp.errStr}));
        }
        finish();
        // Only errCode 0 counts as success; any other code, including a user cancel, is reported
        // as a failure.
        if (baseResp.errCode != 0) {
            PayResultNotifier.getInstance().notifyFailure("支付失败");
        } else {
            PayResultNotifier.getInstance().notifySuccess("支付成功");
        }
    }
}
