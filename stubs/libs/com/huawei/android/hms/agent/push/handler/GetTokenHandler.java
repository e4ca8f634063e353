// Stand-in for the unserved Huawei HMSAgent kit (com.huawei.android.hms.agent): written from the
// app's calls only. The result code of a token request; the token itself arrives at the push
// receiver.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
