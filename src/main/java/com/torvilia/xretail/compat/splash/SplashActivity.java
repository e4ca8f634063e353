/*
 * Entry screen that decides whether to start at all, shows SplashFragment once, and later routes
 * onward. onCreate finishes duplicate launcher launches, then shows step 0 either at once on older
 * systems or after onAttachedToWindow posts it. The navigated flag ensures only one of these two
 * paths loads the fragment. routeToNextScreen, reached through PrivacyDialogCallback, opens login,
 * an invite page or HomeActivity and then finishes this activity.
 */
package com.torvilia.xretail.compat.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.compat.home.HomeActivity;
import com.torvilia.xretail.sdk.RouterUrls;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.valsaro.android.uranus.oppo.OppoPushConfig;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.XRetailAnalyseFactory;
import com.valsaro.minebex.analyse.startup.StartupTracer;
import com.valsaro.minebex.compat.helper.LaunchDispatcher;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.FragmentLauncher;
import com.valsaro.minebex.utils.LogUtils;

import java.util.Locale;

public class SplashActivity extends BaseActivity {
    /**
     * Created in onCreate and used by showStep, so showStep must not run before onCreate has set
     * it.
     */
    private FragmentLauncher loader;
    /**
     * 标志是否已经进入下一页面。
     */
    private boolean navigated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the app already has a task and this is a plain launcher MAIN intent, the activity
        // finishes at once instead of starting a second splash flow; push-originated launches are
        // let through so their data reaches routing.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                if (intent != null) {
                    // Any push marker counts: the from_push flag, or a non-empty payload under one
                    // of the vendor-specific extra keys.
                    boolean isPush = intent.getBooleanExtra("from_push", false)
                            || !TextUtils.isEmpty(intent.getStringExtra(OppoPushConfig.pushDataKey))
                            || !TextUtils.isEmpty(intent.getStringExtra("vivo_data"))
                            || !TextUtils.isEmpty(intent.getStringExtra("huawei_data"))
                            || !TextUtils.isEmpty(intent.getStringExtra("xiaomi_data"));
                    if (!isPush) {
                        //避免重复进入lanucherActivity
                        super.onCreate(savedInstanceState);
                        this.finish();
                        return;
                    }
                }
            }
        }
        //启动APP的触发位置
        StartupTracer.getInstance().trace(7);
        useToolBarHelper(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compat_activity_splash);
        loader = new FragmentLauncher(this);
        LaunchDispatcher.launch(2, this);
        navigated = false;
        boolean isbuggyMarshmallowDevices = (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                && "samsung".equals(Build.MANUFACTURER)
                && "SM-G9300".equals(Build.MODEL));

        // 低版本系统或该机型直接进入下一步，其余情况等 onAttachedToWindow 再进入
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isbuggyMarshmallowDevices) {
            // Setting navigated here makes onAttachedToWindow skip its posted step, so the
            // fragment is launched once; on other devices the first step waits for window
            // attachment.
            navigated = true;
            showStep(0);
        }
        logChannelInfo();
    }

    /**
     * Logs channel, version name and version code under one tag and returns Log.i's result, or 0
     * if gathering the values throws; onCreate ignores the returned value.
     */
    private static int logChannelInfo() {
        try {
            return Log.i("shopco_channel_info",
                    String.format(Locale.CHINA, "shopco_channel_QA:%s, shopco_ta_QA:%s, shopco_version_QA:%s, shopco_code_QA:%d",
                            DeviceUtils.getChannel(AppContext.getApplication()), DeviceUtils.getChannel(AppContext.getApplication()), DeviceUtils.getVersionName(AppContext.getApplication()), DeviceUtils.getVersionCode(AppContext.getApplication())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!navigated) {
            final SplashActivity activity = this;
            // Posting defers the step until after attachment completes; the runnable re-checks
            // state because the activity may already have navigated or closed by the time it runs.
            mNLHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 避免runnable在post之后被执行但已经被取消了。
                    if (navigated || activity.isFinishing()) {
                        return;
                    }
                    // isDestroyed is only called above this API level, since the method does not
                    // exist on older releases.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                        return;
                    }
                    navigated = true;
                    showStep(0);
                }
            });
        }
    }

    /**
     * Only step 0 does anything: it turns off analytics tracking and loads SplashFragment through
     * the loader.
     */
    public final void showStep(int step) {
        if (step == 0) {
            XRetailAnalyseFactory.instance.trackerEnabled = false;
            loader.launch(SplashFragment.class.getName(), null);
        }
    }

    /**
     * Chooses exactly one destination in order: login if signed out, then the invite page, then
     * confirm-inviter, else HomeActivity. The splash screen finishes in every case.
     */
    public final void routeToNextScreen() {
        LaunchDispatcher.launch(32, this);
        if (!AccountHelper.isLoggedIn()) {
            UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/user/login"), this);
        } else {
            if (XUserManager.getUserInfo().showInviteCode) {
                UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/member/invite"), this);
            } else if (XUserManager.getUserInfo().showConfirmInviter) {
                UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/user/confirm_inviter"), this);
            } else {
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                Intent startIntent = this.getIntent();
                if (startIntent != null) {
                    // Forwards the launch extras and data URI to HomeActivity; a non-empty
                    // utm_source query value also replaces the app channel, e.g. a URI with
                    // ?utm_source=abc sets appChannel to "abc".
                    intent.putExtras(startIntent);
                    if (startIntent.getData() != null) {
                        Uri uri = startIntent.getData();
                        String utm_source = uri.getQueryParameter("utm_source");
                        if (!TextUtils.isEmpty(utm_source)) {
                            LogUtils.debug("SplashActivity", "utm_source: " + utm_source);
                            AppContext.appChannel = utm_source;
                        }
                        intent.setData(uri);
                    }
                }
                startActivity(intent);
            }
        }
        finish();
    }
}
