/*
 * Adapts the com.igexin PushManager singleton to the PushDispatcher.PushProvider interface through
 * one shared static provider object. init starts the SDK service with GTPushService and registers
 * PushIntentService, which later receives the client id and incoming messages. stop, bindAlias and
 * setTag forward to the same singleton. Each call is wrapped in a catch of Throwable, so an SDK
 * failure never reaches the caller.
 */
package com.valsaro.android.uranus.gt;

import android.content.Context;

import com.valsaro.android.uranus.PushConfig;
import com.valsaro.android.uranus.PushDispatcher;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

public final class GetuiPushProvider {

    public static final PushDispatcher.PushProvider provider = new PushDispatcher.PushProvider() {
        @Override
        public final void init(Context context) {
            try {
                // The application context is passed instead of the caller's context, so an
                // Activity handed to init is not what the SDK receives; initialize runs before the
                // intent service class is registered.
                PushManager.getInstance().initialize(context.getApplicationContext(), GTPushService.class);
                PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), PushIntentService.class);
            } catch (Throwable e) {
                if (PushConfig.debug) {
                    e.getMessage();
                }
            }
        }

        @Override
        public final void stop(Context context) {
            try {
                PushManager.getInstance().stopService(context);
            } catch (Throwable t) {
                if (PushConfig.debug) {
                    t.getMessage();
                }
            }
        }

        @Override
        public final void bindAlias(Context context, String alias) {
            try {
                PushManager.getInstance().bindAlias(context, alias);
            } catch (Throwable t) {
                if (PushConfig.debug) {
                    t.getMessage();
                }
            }
        }

        @Override
        public final void setTag(Context context, String tagName) {
            // The SDK call takes an array of Tag, so a single-element array wraps the one name;
            // the empty string is passed as the third argument.
            Tag[] tags = new Tag[1];
            try {
                Tag tag = new Tag();
                tag.setName(tagName);
                tags[0] = tag;
                PushManager.getInstance().setTag(context.getApplicationContext(), tags, "");
            } catch (Throwable t) {
                if (PushConfig.debug) {
                    t.getMessage();
                }
            }
        }
    };
}
