/*
 * Receives com.coloros.mcssdk result callbacks for one OppoPushProvider. Only two overloads act on
 * the owner. The one that carries a string id dispatches it as the token for provider id 2 on code
 * 0, or falls back on any other code. The single-code overload clears the owner's registrationId
 * on code 0. Every other overload treats code 0 as success and, when PushConfig.debug is on, at
 * most builds a debug string.
 */
package com.valsaro.android.uranus.oppo;

import com.valsaro.android.uranus.PushConfig;
import com.valsaro.android.uranus.PushDispatcher;

import java.util.Arrays;
import java.util.List;

final class OppoRegisterCallback extends com.coloros.mcssdk.d.b {

    /**
     * The provider whose context and registrationId this callback reads and writes; it is set once
     * in the constructor.
     */
    private OppoPushProvider owner;

    OppoRegisterCallback(OppoPushProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void a(int responseCode, String registerID) {
        // The id is stored on the owner before it is dispatched, so owner.registrationId already
        // equals the token PushDispatcher receives. For example, a(0, id) sets registrationId to
        // id and calls dispatchToken(context, 2, id).
        if (responseCode == 0) {
            this.owner.registrationId = registerID;
            PushDispatcher.dispatchToken(owner.context, 2, this.owner.registrationId);
            if (PushConfig.debug) {
            }
        } else {
            if (PushConfig.debug) {
                new StringBuilder("注册失败code=").append(responseCode).append(",msg=").append(registerID);
            }
            // Any non-zero code, for example a(5, msg), leaves registrationId unchanged and hands
            // over to the fallback with the owner's context. This is the same path init takes when
            // the phone is not supported.
            PushDispatcher.dispatchFallback(owner.context);
        }
    }

    @Override
    public final void a(int responseCode) {
        if (responseCode == 0) {
            // Code 0 resets the stored id to null; any other code leaves it unchanged.
            this.owner.registrationId = null;
            if (PushConfig.debug) {
            }
        } else {
            if (PushConfig.debug) {
            }
        }
    }

    @Override
    public final void a(int responseCode, List<com.coloros.mcssdk.e.e> appTags) {
        if (responseCode == 0) {
            if (PushConfig.debug) {
                // When the code is 0 and debug is on, toArray is called on appTags, so the list
                // must be non-null on that path; the same holds for the list overloads below.
                new StringBuilder("获取别名成功code=").append(responseCode).append(",msg=").append(Arrays.toString(appTags.toArray()));
            }
        } else {
            if (PushConfig.debug) {
            }
        }
    }

    @Override
    public final void b(int responseCode, List<com.coloros.mcssdk.e.e> appTags) {
        if (responseCode == 0) {
            if (PushConfig.debug) {
                new StringBuilder("设置别名成功code=").append(responseCode).append(",msg=").append(Arrays.toString(appTags.toArray()));
            }
        } else {
            if (PushConfig.debug) {
            }
        }
    }

    @Override
    public final void c(int responseCode, List<com.coloros.mcssdk.e.e> appTags) {
        if (responseCode == 0) {
            if (PushConfig.debug) {
                new StringBuilder("取消别名成功code=").append(responseCode).append(",msg=").append(Arrays.toString(appTags.toArray()));
            }
        } else {
            if (PushConfig.debug) {
            }
        }
    }

    @Override
    public final void d(int responseCode, List<com.coloros.mcssdk.e.e> tags) {
        if (responseCode == 0) {
            if (PushConfig.debug) {
                new StringBuilder("设置标签成功code=").append(responseCode).append(",msg=").append(Arrays.toString(tags.toArray()));
            }
        } else {
            if (PushConfig.debug) {
            }
        }
    }

    @Override
    public final void e(int responseCode, List<com.coloros.mcssdk.e.e> tags) {
        if (responseCode == 0) {
            if (PushConfig.debug) {
                new StringBuilder("取消标签成功code=").append(responseCode).append(",msg=").append(Arrays.toString(tags.toArray()));
            }
        } else {
            if (PushConfig.debug) {
            }
        }
    }

    @Override
    public final void f(int responseCode, List<com.coloros.mcssdk.e.e> tags) {
        if (responseCode == 0) {
            if (PushConfig.debug) {
                new StringBuilder("获取标签成功code=").append(responseCode).append(",msg=").append(Arrays.toString(tags.toArray()));
            }
        } else {
            if (PushConfig.debug) {
            }
        }
    }

    @Override
    public final void a(int responseCode, int pushStatus) {
        // Both values must be 0 for the normal branch, so (0, 1) takes the error branch.
        if (responseCode == 0 && pushStatus == 0) {
            if (PushConfig.debug) {
                new StringBuilder("Push状态正常code=").append(responseCode).append(",status=").append(pushStatus);
            }
        } else {
            if (PushConfig.debug) {
                new StringBuilder("Push状态错误code=").append(responseCode).append(",status=").append(pushStatus);
            }
        }
    }

    @Override
    public final void b(int responseCode, int notificationStatus) {
        // As with the push status, (0, 1) or (1, 0) both count as an error.
        if (responseCode == 0 && notificationStatus == 0) {
            if (PushConfig.debug) {
                new StringBuilder("通知状态正常code=").append(responseCode).append(",status=").append(notificationStatus);
            }
        } else {
            if (PushConfig.debug) {
                new StringBuilder("通知状态错误code=").append(responseCode).append(",status=").append(notificationStatus);
            }
        }
    }

    @Override
    public final void b(int responseCode, String message) {
        // The string is built for any response code, with no success check.
        if (PushConfig.debug) {
            new StringBuilder("SetPushTimecode=").append(responseCode).append(",result:").append(message);
        }
    }

}
