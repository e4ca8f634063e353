/*
 * Opens an app-side mini program named by router extras, then closes at once. It reads the program
 * id, path and type from the intent. The type text is mapped to the request's miniprogramType
 * before the request is sent through the SDK.
 */
package com.torvilia.xretail.wxapi;

import android.os.Bundle;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.common.share.util.ShareConfig;
import com.valsaro.minebex.activity.BaseActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The route can be opened without logging in.
 */
@Router(bundleName = "Compat", login = false, value = {"bb/base/miniprogram"})
public class WXMiniprogramEntryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        IWXAPI api = WXAPIFactory.createWXAPI(this, ShareConfig.getInstance().wxAppId);
        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        // A missing extra falls back to an empty string, so an absent id or path is sent as ""
        // rather than null.
        launchMiniProgramReq.userName = HBRouter.getString(getIntent().getExtras(), "miniprogramid", "");
        launchMiniProgramReq.path = HBRouter.getString(getIntent().getExtras(), "miniprogrampath", "");
        String type = HBRouter.getString(getIntent().getExtras(), "miniprogramtype", "");
        // 65535 is the largest char value and matches no case, so any type that fails the checks
        // below reaches the default.
        char typeIndex = 65535;
        int hashCode = type.hashCode();
        // The switch on hashCode is always confirmed by equals, so a different string that happens
        // to share a hash cannot be misread as one of the three types.
        if (hashCode != -318184504) {
            if (hashCode != 3556498) {
                if (hashCode == 1090594823 && type.equals("release"))  typeIndex = 0;
            } else if (type.equals("test")) typeIndex = 1;
        } else if (type.equals("preview")) typeIndex = 2;
        // 0 = release, 1 = test, 2 = preview
        switch (typeIndex) {
            case 0:
                launchMiniProgramReq.miniprogramType = 0;
                break;
            case 1:
                launchMiniProgramReq.miniprogramType = 1;
                break;
            case 2:
                launchMiniProgramReq.miniprogramType = 2;
                break;
            // An empty or unknown type is sent as 0, the same value as "release".
            default:
                launchMiniProgramReq.miniprogramType = 0;
                break;
        }
        // No response is awaited here; the activity finishes right after sending.
        api.sendReq(launchMiniProgramReq);
        finish();
    }
}
