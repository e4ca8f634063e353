/*
 * Runs the deferred work for home screen startup as one LaunchModule task. It loads a hotfix from
 * the configured URL on launches after the first, then advances the shared launch counter. If the
 * error map marks this version unusable, it shows a blocking update prompt. It then starts the
 * update check and, unless config turns it off, resolves a fixed host list on the thread pool to
 * warm DNS.
 */
package com.valsaro.minebex.compat.launch;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvilia.xretail.sdk.config.ConfigManager;
import com.valsaro.android.hbpatch.app.HotfixManager;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.core.ThreadPool;
import com.valsaro.minebex.update.UpdateChecker;
import com.valsaro.minebex.utils.LogUtils;
import com.tencent.tinker.lib.util.TinkerLog;

import android.view.KeyEvent;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * 提供Home启动时需要的初始化
 */
public final class HomeStartupModule extends LaunchModule {
    /**
     * 需要预解析DNS的域名
     */
    private String[] dnsHosts = new String[]{"m.mall.example", "m4.mall.example", "mp.mall.example",
            "imp.mall.example", "m.parenting.example", "mp.parenting.example"};

    public HomeStartupModule(AppCompatActivity activity) {
        super(activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLaunch(final AppCompatActivity activity) {

        LogUtils.debug("HomeCreateLazyLaunchModule", "needHotfix()-------------------");
        ConfigManager configManager = ConfigManager.getInstance();
        // Stays empty when the config or its hotfix entry is missing, which skips the hotfix load
        // below.
        String hotfixUrl = "";
        if (configManager.config != null && !TextUtils.isEmpty(configManager.config.mHotfixConfig)) {
            hotfixUrl = configManager.config.mHotfixConfig;
        }

        // 只有非首次启动时才加载热修复
        if (!TextUtils.isEmpty(hotfixUrl) && AppContext.launchCount > 1) {
            TinkerLog.i("Tinker.Home", "home hotfix: " + hotfixUrl);
            HotfixManager.loadHotfix(true, hotfixUrl);
        }
        // Counted after the check above, so a launchCount of 1 skips the hotfix and then becomes
        // 2; the next launch sees 2 and loads it.
        AppContext.launchCount++;

        LogUtils.debug("HomeCreateLazyLaunchModule", "needUpdate()-----------------------");
        ConfigManager config = ConfigManager.getInstance();
        final HashMap<String, String> map = config.getAppErrorMap();
        // The prompt appears only when the map exists and cant_use is exactly the string "1"; a
        // missing key or any other value shows nothing.
        if (config.getAppErrorMap() != null) {
            if (TextUtils.equals(map.get("cant_use"), "1")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("版本太低，请更新").setNeutralButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Opens target with a view intent and closes the home activity; with no
                        // target the button only dismisses the dialog.
                        if (!TextUtils.isEmpty(map.get("target"))) {
                            Uri uri = Uri.parse(map.get("target"));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                });

                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The first back press finishes the activity; returning false still lets
                        // the dialog handle the key itself.
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                            activity.finish();
                        }
                        return false;
                    }
                });

                AlertDialog dialog = builder.create();
                // Touches outside must not dismiss the prompt, so only the button or the back key
                // gets past it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }

        // 启动后检查升级
        UpdateChecker.checkUpdate(activity, false);

        ConfigManager confManager = ConfigManager.getInstance();
        // Pre-resolution is on when no config has loaded; only a loaded config whose
        // mIsPreParseDns is not 1, e.g. 0, turns it off.
        boolean isPreDns = (confManager.config == null || confManager.config.mIsPreParseDns == 1);
        if (isPreDns) {
            // 主动解析域名，预先缓存DNS结果
            LogUtils.debug("HomeCreateLazyLaunchModule", "preDnsCache ---------");
            for (final String host : dnsHosts) {
                // Each host gets its own pool task, so blocking lookups stay off this thread; an
                // unresolvable host is only printed and the other lookups go on.
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InetAddress address = InetAddress.getByName(host);
                            LogUtils.debug("HomeCreateLazyLaunchModule", "host: " + host + " address:"
                                    + address.getHostAddress());
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
