/*
 * Implements PushDispatcher.PushProvider over the vivo push library. Every method first calls
 * c_2.a with the application context and prints any Exception it catches. Only register also falls
 * back to PushDispatcher.fallbackPush, both when c_2.b() is false and on failure. setAlias works
 * the object from i.a() directly and reports numeric result codes to its callback, while setTag
 * and unregister hand their callback to c_2.
 */
package com.valsaro.android.uranus.vivo;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.valsaro.android.uranus.PushConfig;
import com.valsaro.android.uranus.PushDispatcher;
import com.vivo.push.c_2;
import com.vivo.push.i;

import java.util.ArrayList;

final class VivoPushProvider implements PushDispatcher.PushProvider {

    @Override
    public final void register(Context context) {
        try {
            c_2.a(context.getApplicationContext());
            if (c_2.b()) {
                c_2.a(context.getApplicationContext());
                c_2.a();
                c_2.a(context.getApplicationContext());
                c_2.a(new com.vivo.push.a_2() {
                    @Override
                    public final void a(final int state) {
                        if (state != 0) {
                            new StringBuilder("打开push异常[").append(state).append("]");
                            boolean debug = PushConfig.debugEnabled;
                        } else {
                            boolean debug = PushConfig.debugEnabled;
                        }
                    }
                });
            } else {
                PushDispatcher.fallbackPush(context.getApplicationContext());
            }
        } catch (Exception e) {
            // A failure anywhere above, including inside the true branch, also switches to the
            // fallback push.
            e.printStackTrace();
            PushDispatcher.fallbackPush(context.getApplicationContext());
        }
    }

    @Override
    public final void setAlias(final Context context, String alias) {
        try {
            c_2.a(context.getApplicationContext());
            com.vivo.push.a_2 callback = new com.vivo.push.a_2() {
                @Override
                public final void a(final int state) {
                    if (state != 0) {
                        new StringBuilder("设置别名异常[").append(state).append("]");
                        boolean debug = PushConfig.debugEnabled;
                    } else {
                        boolean debug = PushConfig.debugEnabled;
                    }
                }
            };
            c_2.a(alias);
            // Binds the alias through the push manager and reports the result code to the callback
            i pushManager = i.a();
            // With no d set, 102 is reported and no request is built or passed on.
            if (pushManager.d == null) {
                callback.a(102);
            } else if (TextUtils.isEmpty(pushManager.h) || !pushManager.h.equals(alias)) {
                // Reached when h is empty or differs from alias; an alias equal to a non-empty h
                // gets 0 below with no request built.
                ArrayList<String> list = new ArrayList<>();
                list.add(alias);
                com.vivo.push.b.e request = new com.vivo.push.b.a_2(true, null, pushManager.d.getPackageName(), list);
                request.d = 100;
                // When j is false, the request goes straight to pushManager.a and 0 is reported at
                // once, skipping the i flag, the timestamp and the 30001 to 30003 checks.
                if (pushManager.j) {
                    if (!pushManager.i) {
                        callback.a(101);
                    } else if (!i.a(pushManager.c)) {
                        // i.a receives the old c; when it returns false, 1002 is reported and c is
                        // not updated.
                        callback.a(1002);
                    } else {
                        pushManager.c = SystemClock.elapsedRealtime();
                        // From here on, each failure goes through pushManager.a(requestId, code)
                        // with the id of the registered request, rather than straight to the
                        // callback.
                        String requestId = pushManager.a(new i.a_2(request, callback));
                        request.c = requestId;
                        // Checks run in order: an empty g gives 30001, an empty or null alias
                        // 30002, an alias over 70 characters 30003. So a 71-character alias ends
                        // with 30003, while one of exactly 70 goes on to pushManager.a(request).
                        if (TextUtils.isEmpty(pushManager.g)) {
                            pushManager.a(requestId, 30001);
                        } else if (TextUtils.isEmpty(alias)) {
                            pushManager.a(requestId, 30002);
                        } else if (alias.length() > 70) {
                            pushManager.a(requestId, 30003);
                        } else {
                            pushManager.a(request);
                            pushManager.b(requestId);
                        }
                    }
                } else {
                    pushManager.a(request);
                    callback.a(0);
                }
            } else {
                callback.a(0);
            }
        } catch (Exception e) {
            // An exception thrown before any callback.a call leaves the callback with no result
            // from this method.
            e.printStackTrace();
        }
    }

    @Override
    public final void setTag(final Context context, String tag) {
        try {
            c_2.a(context.getApplicationContext());
            c_2.a(tag, new com.vivo.push.a_2() {
                @Override
                public final void a(final int state) {
                    if (state != 0) {
                        new StringBuilder("设置标签异常[").append(state).append("]");
                        boolean debug = PushConfig.debugEnabled;
                    } else {
                        boolean debug = PushConfig.debugEnabled;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void unregister(final Context context) {
        try {
            c_2.a(context.getApplicationContext());
            c_2.b(new VivoUnsubscribeCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
