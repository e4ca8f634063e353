/*
 * Receives the result code of HMSAgent.Push.getToken and ignores it; the token itself is delivered
 * to MsgReceiver.onToken.
 */
package com.valsaro.android.uranus.hw;

import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

final class HuaweiTokenHandler implements GetTokenHandler {
    @Override
    public final void onResult(int rtnCode) {
    }
}
