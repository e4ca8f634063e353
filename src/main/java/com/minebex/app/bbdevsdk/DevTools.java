/*
 * Sets up an in-app developer tool kit in the main process, once. It swaps cached system service
 * binders for proxies used by the location mock, counts started activities to report foreground
 * and background changes, tracks the resumed activity, and wires up the floating page manager. On
 * each resume it notifies registered listeners, then shows the floating entry or removes all pages
 * according to a stored visibility flag. init() must run first; otherwise showEntry() and
 * removeAllPages() show a toast and return. Shared state is static: the listener list, the weak
 * current activity and two flags.
 */
package com.minebex.app.bbdevsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.WindowManager;

import com.minebex.app.bbdevsdk.base.BaseFloatPage;
import com.minebex.app.bbdevsdk.base.PageConfig;
import com.minebex.app.bbdevsdk.base.PageManager;
import com.minebex.app.bbdevsdk.core.KitInitializer;
import com.minebex.app.bbdevsdk.kits.gpsmock.BinderProxyHandler;
import com.minebex.app.bbdevsdk.kits.gpsmock.MockConfig;
import com.minebex.app.bbdevsdk.kits.gpsmock.MockProxyHandler;
import com.minebex.app.bbdevsdk.kits.timecounter.action.ActionTimeCounter;
import com.minebex.app.bbdevsdk.mainicon.MainIconPage;
import com.minebex.app.bbdevsdk.utils.AppContextHolder;
import com.minebex.app.bbdevsdk.utils.AppStateUtils;
import com.minebex.app.bbdevsdk.utils.PermissionUtils;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DevTools {

    public interface ActivityResumeListener {
        void onResumed(Activity activity);
    }

    /**
     * Called in insertion order on every activity resume, so a listener added twice is called
     * twice.
     */
    static List<ActivityResumeListener> listeners = new ArrayList<>();

    /**
     * Weak so that a resumed activity can still be garbage-collected. It is null between a pause
     * and the next resume.
     */
    static WeakReference<Activity> currentActivity;

    private static boolean initialized = false;

    /**
     * Set by the first showEntry() call that gets past its guards; later calls take the attach
     * path.
     */
    private static boolean toolShown = false;

    public static void init(Application application) {
        // Other processes of the app skip setup entirely, so initialized stays false there.
        if (!AppContextHolder.isMainProcess(application)) {
            return;
        }

        if (initialized) {
            return;
        }
        initialized = true;

        ActionTimeCounter.getInstance();

        //mock gps 初始化反射代理service
        MockConfig mockConfig = MockConfig.MockConfigHolder.getInstance();
        try {
            // For each handler, fetches the real binder from the hidden ServiceManager and wraps
            // it in an IBinder proxy driven by BinderProxyHandler. The proxy is stored in
            // ServiceManager's sCache map under the same name, so later lookups of that service in
            // this process get the proxy.
            Class<?> smClass = Class.forName("android.os.ServiceManager");
            Method method = smClass.getDeclaredMethod("getService", String.class);
            boolean allReplaced = true;
            for (MockProxyHandler mph : mockConfig.handlers) {
                IBinder binder = (IBinder) method.invoke(null, mph.getServiceName());
                // A missing service stops the loop. Services replaced before it stay replaced, but
                // the mock is not enabled.
                if (binder == null) {
                    allReplaced = false;
                    break;
                }
                ClassLoader cl = binder.getClass().getClassLoader();
                Class<?>[] interfases = {IBinder.class};
                BinderProxyHandler bph = new BinderProxyHandler(binder, mph);
                try {
                    Class<?> LocationManagerCls = Class.forName(mph.getDescriptor());
                    Method asInterfaceMethod = LocationManagerCls.getDeclaredMethod("asInterface", IBinder.class);
                    // Stores the service interface for the handler. A failure here is only
                    // printed, and the proxy is still installed.
                    mph.target = asInterfaceMethod.invoke(null, binder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                IBinder proxy = (IBinder) Proxy.newProxyInstance(cl, interfases, bph);
                //绕过hide替换系统service

                Field cacheFiled = smClass.getDeclaredField("sCache");
                cacheFiled.setAccessible(true);
                Map<String, IBinder> serviceMap = (Map<String, IBinder>) cacheFiled.get(null);
                serviceMap.put(mph.getServiceName(), proxy);

                // Resets the flag on this Field object only; the change to the map remains.
                cacheFiled.setAccessible(false);
            }
            if (allReplaced) {
                mockConfig.enabled = true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts started minus stopped activities. A change from 0 to 1 means foreground and
            // from 1 to 0 means background. For example, A starts (1), B starts (2), A stops (1):
            // nothing happens; B stops (0): the background callbacks run.
            private int startedCount;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedCount == 0) {
                    for (BaseFloatPage page : PageManager.PageRouter.getInstance().pages) {
                        page.onForeground();
                    }
                    AppStateUtils.onForeground();
                }

                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (ActivityResumeListener listener : listeners) {
                    listener.onResumed(activity);
                }
                // Listeners run before currentActivity is updated, and the page router context is
                // switched to the resumed activity.
                currentActivity = new WeakReference<>(activity);
                PageManager.PageRouter.getInstance().context = activity;

                // The default is visible, so the entry is shown until something stores false.
                boolean isVisible = PreferenceUtils.getBoolean(AppContextHolder.getContext(), "hb_dev_tool_is_show", true);
                if (isVisible) {
                    showEntry();
                } else {
                    removeAllPages();
                }

            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (ActivityResumeListener listener : listeners) {
                }
                // Clearing this makes showEntry() return early until the next resume.
                currentActivity = null;
            }


            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;

                if (startedCount == 0) {
                    for (BaseFloatPage page : PageManager.PageRouter.getInstance().pages) {
                        page.onBackground();
                    }
                    AppStateUtils.onBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        KitInitializer.init(application, null);

        // Uses the application as context until the first resume replaces it with an activity.
        // removeAllPages() relies on this window manager.
        PageManager pageManager = PageManager.PageRouter.getInstance();
        pageManager.context = application;
        pageManager.windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);



    }

    public static void addListener(ActivityResumeListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes only the first equal entry.
     */
    public static void removeListener(ActivityResumeListener listener) {
        listeners.remove(listener);
    }

    public static void showEntry() {

        if (!AppContextHolder.isMainProcess(AppContext.getApplication())) {

            return;
        }

        if (!initialized) {
            ToastUtil.show("未初始化");
            return;
        }

        // Only acts while an activity is resumed.
        if (currentActivity == null) {
            return;
        }

        // Calls after the first attach the main icon page and store the visible flag. The first
        // call only checks the overlay permission and attaches nothing.
        if (toolShown) {
            currentActivity.get();

            PageConfig pageConfig = new PageConfig(MainIconPage.class);
            pageConfig.mode = 1;
            PageManager.PageRouter.getInstance().attach(pageConfig);

            PreferenceUtils.putBoolean(AppContextHolder.getContext(), "hb_dev_tool_is_show", true);

            return;
        }




        toolShown = true;

        Context context = currentActivity.get();
        boolean sdkPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sdkPermission = Settings.canDrawOverlays(context);
        } else {
            // 24 is the app-op code for drawing over other apps
            sdkPermission = PermissionUtils.checkOp(context, 24);
        }
        // Without overlay permission, opens this package's overlay settings screen. The
        // resolveActivity check skips the launch when no activity handles the intent, and NEW_TASK
        // is needed only for a non-activity context.
        if (!sdkPermission) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }

    public static void removeAllPages() {

        if (!AppContextHolder.isMainProcess(AppContext.getApplication())) {

            return;
        }
        if (!initialized) {
            ToastUtil.show("未初始化");
            return;
        }
        PageManager pageManager = PageManager.PageRouter.getInstance();
        // Iterator removal lets pages be dropped while looping. Each root view leaves the window
        // before onDestroy(), and the stored visibility flag is not changed.
        Iterator<BaseFloatPage> it = pageManager.pages.iterator();
        while (it.hasNext()) {
            BaseFloatPage pageInfo = it.next();
            pageManager.windowManager.removeView(pageInfo.rootView);
            pageInfo.onDestroy();
            it.remove();
        }

    }

    public static Activity getCurrentActivity() {
        // Returns null when no activity is resumed or the last one has been collected.
        return currentActivity != null && currentActivity.get() != null ? currentActivity.get() : null;
    }
}
