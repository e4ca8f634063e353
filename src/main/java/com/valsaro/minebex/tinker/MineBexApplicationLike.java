/*
 * Sets up the Tinker application delegate when the base context attaches and when the application
 * is created. On attach it installs MultiDex, writes the application into the static AppContext
 * fields, then attaches, initializes and registers HotPatchManager in that order. onCreate starts
 * the launch dispatcher and installs a StrictMode VM policy.
 */
package com.valsaro.minebex.tinker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.valsaro.android.hbpatch.app.HotPatchManager;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.compat.helper.LaunchDispatcher;
import com.tencent.tinker.entry.DefaultApplicationLike;

public class MineBexApplicationLike extends DefaultApplicationLike{
    private static final String TAG = "Tinker.MineBexApplicationLike";

    public MineBexApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // The Tinker base setup runs before MultiDex and patch setup in this override.
        super.onBaseContextAttached(base);
        // 先安装 MultiDex，再初始化补丁管理
        MultiDex.install(base);

        // Both static fields get the same Application object, and both are set before any
        // HotPatchManager call below.
        AppContext.application = getApplication();
        AppContext.appContext = getApplication();
        // attach receives this delegate before init. Debug mode is switched on before register,
        // which is the last step.
        HotPatchManager.attach(this);
        HotPatchManager.init();
        HotPatchManager.setDebugMode(true);
        HotPatchManager.register(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 启动分发器
        LaunchDispatcher.launch(1, null);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            builder.detectFileUriExposure();
        }
    }
}
