// Stand-in for the unserved Huawei HMSAgent kit (com.huawei.android.hms.agent): written from the
// app's calls only. The result code of a push-state request; the state itself arrives at the push
// receiver.
package com.huawei.android.hms.agent.push.handler;

public interface GetPushStateHandler {
    void onResult(int rst);
}
