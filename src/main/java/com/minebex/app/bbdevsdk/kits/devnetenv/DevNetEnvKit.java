/*
 * Switchable kit for the network environment screen. Open starts UniversalActivity on fragment
 * index 4. Close puts RequestExecutor back to the common interceptor and strips a trailing
 * HeaderInterceptor from its builder before applying.
 */
package com.minebex.app.bbdevsdk.kits.devnetenv;

import android.content.Context;
import android.content.Intent;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.kits.SwitcherKit;
import com.minebex.app.bbdevsdk.kits.UniversalActivity;
import com.valsaro.minebex.net.CommonInterceptor;
import com.valsaro.minebex.netlibrary.RequestExecutor;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

public class DevNetEnvKit extends SwitcherKit {

    @Override
    public final int getPosition() {
        return 0;
    }

    @Override
    public final void init(Context appContext) {

    }

    @Override
    public final void open(Context appContext) {
        Intent i = new Intent(appContext, UniversalActivity.class);
        // The new-task flag is needed because the activity is started from a context that may not
        // be an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("fragment_index", 4);
        appContext.startActivity(i);
    }

    @Override
    public final int getTitleRes() {
        return R.string.tool_dev_net_env;
    }

    @Override
    public final void close() {
        RequestExecutor.reset();
        RequestExecutor.add(new CommonInterceptor());
        try {
            Class<?> clz = Class.forName(RequestExecutor.class.getName());

            // Every declared field is made accessible before it is read, so private fields such as
            // the builder can be reached by name.
            for (Field field : clz.getDeclaredFields()) {
                field.setAccessible(true);

                new StringBuilder("onClose: ").append(field.getName()).append(":").append(field.get(clz.newInstance()));

                // Drop the trailing HeaderInterceptor from the shared client builder
                if (field.getName().equals("sBuilder")) {
                    OkHttpClient.Builder builder = (OkHttpClient.Builder) field.get(clz.newInstance());
                    // Only the last interceptor is checked: [A, HeaderInterceptor] becomes [A],
                    // while [HeaderInterceptor, A] is left as is.
                    if (builder.interceptors().size() > 0 &&
                            builder.interceptors().get(builder.interceptors().size() - 1) instanceof HeaderInterceptor) {
                        builder.interceptors().remove(builder.interceptors().size() - 1);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        RequestExecutor.apply();
    }
}
