// Stand-in for the unserved Huawei HMSAgent kit (com.huawei.android.hms.agent): written from the
// app's calls only. Push requests go through the connected HuaweiApiClient: they succeed (code 0)
// while one is connected and fail with APICLIENT_NOT_CONNECTED otherwise.
package com.huawei.android.hms.agent;

import com.huawei.android.hms.agent.push.handler.GetPushStateHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.api.HuaweiApiClient;

public final class HMSAgent {
    private HMSAgent() {
    }

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
        public static final int APICLIENT_NOT_CONNECTED = -1001;

        private AgentResultCode() {
        }
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            handler.onResult(resultCode());
        }

        public static void getPushState(GetPushStateHandler handler) {
            handler.onResult(resultCode());
        }

        private static int resultCode() {
            HuaweiApiClient client = HuaweiApiClient.connectedClient();
            return client != null && client.isConnected()
                    ? AgentResultCode.HMSAGENT_SUCCESS : AgentResultCode.APICLIENT_NOT_CONNECTED;
        }
    }
}
