/*
 * Hosts the five bottom tabs of the home screen and routes incoming intents. A tab index from a
 * click, a new intent or restored state goes through selectTab, which marks the tab view, styles
 * the status bar and has openTabPage resolve and cache the tab's fragment class through Router2
 * before FragmentLauncher shows it. Message 1 on mNLHandler drives a badge refresh loop:
 * handleMessage refreshes and re-queues it every 300,000 ms while logged in, and BadgeRefreshTask
 * and the login event act on the same message. A separate ten-minute RxJava timer posts
 * PeriodicRefreshEvent unless the page is paused. EventBus registration, the timer subscription
 * and the badge task registration all begin in onCreate and are torn down in onDestroy.
 */
package com.torvilia.xretail.compat.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.collection.SparseArrayCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.minebex.android.hbpoplayer.utils.PopLayoutHelper;
import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.common.analyse.Analytics;
import com.minebex.common.share.event.ShareEvent;
import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.badge.BadgeHelper;
import com.torvilia.xretail.sdk.badge.MessageBadgeCnt;
import com.torvilia.xretail.sdk.base.DrawerBaseActivity;
import com.torvilia.xretail.sdk.event.CodeEvent;
import com.torvilia.xretail.sdk.event.HomeStatusBarEvent;
import com.torvilia.xretail.sdk.event.MessageEvent;
import com.torvilia.xretail.sdk.event.PeriodicRefreshEvent;
import com.torvilia.xretail.sdk.event.RefreshUserInfoEvent;
import com.torvilia.xretail.sdk.event.UserInfoUpdatedEvent;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.share.ShareConfig;
import com.torvilia.xretail.sdk.style.HomeStyleManager;
import com.torvilia.xretail.sdk.view.BadgeTextView;
import com.torvilia.xretail.sdk.view.DrawerHolder;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountChangeEvent;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.account.AccountLoginEvent;
import com.valsaro.minebex.analyse.startup.AnalyseTracker;
import com.valsaro.minebex.compat.helper.LaunchDispatcher;
import com.valsaro.minebex.compat.helper.launch.MessageBuilder;
import com.valsaro.minebex.core.Router2;
import com.valsaro.minebex.event.BusEvent;
import com.valsaro.minebex.event.CloseWeexDialogEvent;
import com.valsaro.minebex.event.UserRefreshEvent;
import com.valsaro.minebex.lifecycle.AppExitHelper;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.utils.FragmentLauncher;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.StatusBarUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.subscribers.LambdaSubscriber;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@Router(bundleName = "Compat", value = {"xr/home", "xr/home/main", "xr/store/home"
        , "xr/material/home", "xr/user/mine", "xr/trade/cart"})
public class HomeActivity extends DrawerBaseActivity implements View.OnClickListener{

    // Indexed 0 home, 1 store, 2 material, 3 cart, 4 mine; this order must match tabActionUrls and
    // tabRouterPaths, since one index reads all three arrays.
    private View[] tabViews = new View[5];
    public int currentTab = 0; // 正在显示第几个tab
    // Lets onWindowFocusChanged record startup mark 5 only on the first focus gain.
    private boolean firstFocus = true;
    // Maps tab index to the fragment class name resolved by openTabPage, so each tab's Router2
    // lookup happens at most once per activity instance.
    private SparseArrayCompat<String> tabClassNames = new SparseArrayCompat<>();
    private FragmentLauncher fragmentLauncher;

    // Action URLs are resolved to a fragment class by Router2; the index must line up with
    // tabViews.
    private static final String[] tabActionUrls = new String[]{"beibeiaction://xretail/goto_home",
            "beibeiaction://xretail/goto_store", "beibeiaction://xretail/goto_material",
            "beibeiaction://xretail/goto_cart",
            "beibeiaction://xretail/goto_mine"};
    // Router paths go into each tab page's "analyse_target" argument, and onNewIntent searches
    // this array to turn a "router_target" extra into a tab index.
    private static final String[] tabRouterPaths = new String[]{"xr/home",
            "xr/store/home", "xr/material/home", "xr/trade/cart",
            "xr/user/mine"};

    private LaunchDispatcher monitorHelper;
    // Window status bar color captured in onCreate; only the fallback branch of
    // updateStatusBarForTab (tab 3) restores it.
    private int statusBarColor;
    // Time of the last back press that did not exit; a second press within 2000 ms of it exits the
    // app.
    private long lastBackPressTime;
    private View mainContainer;

    private BadgeTextView cartBadge;
    private DrawerLayout drawerLayout;
    private DrawerHolder drawerHelper;
    // Kept so onDestroy can unregister it from EventBus.
    private BadgeRefreshTask eventReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.log("start_monitor", "HomeActivity oncreate start");
        AnalyseTracker.getInstance().mark(3);
        LaunchDispatcher.launch(16, this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        super.onCreate(savedInstanceState);

        useToolBarHelper(false);
        setContentView(R.layout.compat_activity_home);

        // Built on the same mNLHandler that handleMessage uses, so the task's start, stop and
        // isStopped act on the badge refresh loop's message 1.
        eventReceiver = new BadgeRefreshTask(mNLHandler);
        EventBus.getDefault().register(eventReceiver);

        drawerLayout = findViewById(R.id.drawer_layout);
        // 侧边栏禁止滑动
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerHelper = new DrawerHolder(this, drawerLayout);

        mainContainer = findViewById(R.id.ll_main);
        fragmentLauncher = new FragmentLauncher(this);
        currentTab = 0;
        // getStatusBarColor exists only from Lollipop, so older devices fall back to white.
        statusBarColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getWindow().getStatusBarColor() : Color.WHITE;

        tabViews[0] = findViewById(R.id.tab_home);
        tabViews[1] = findViewById(R.id.tab_store);
        tabViews[2] = findViewById(R.id.tab_material);
        tabViews[3] = findViewById(R.id.tab_cart);
        tabViews[4] = findViewById(R.id.tab_mine);
        // Every tab shares this activity as listener; onClick works out which tab fired from the
        // view id.
        for (int i = 0; i < 5; i++) {
            tabViews[i].setOnClickListener(this);
        }
        cartBadge = findViewById(R.id.shopping_cart_count);
        // Shows the home tab (index 0) at startup; onRestoreInstanceState may later switch to the
        // saved tab.
        selectTab(currentTab, null);
        monitorHelper = new LaunchDispatcher(this, mNLHandler);
        monitorHelper.post(MessageBuilder.obtain(4, monitorHelper.activity));

        // Starts the badge loop only for a logged-in user and only if no message 1 is already
        // queued, so a single chain runs. The first refresh waits 300,000 ms, because onResume
        // refreshes the badge directly anyway.
        monitorHelper.post(new Runnable() {
            @Override
            public void run() {
                if (AccountHelper.isLoggedIn() && !mNLHandler.hasMessages(1)) {
                    mNLHandler.sendEmptyMessageDelayed(1, 300000L);
                }
            }
        });
        AnalyseTracker.getInstance().mark(4);

        handleLaunchIntent();
        // EventBus rejects registering the same subscriber twice, hence the check; sticky
        // registration also delivers the last sticky event of each handled type right away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
        // Fetches user info once at startup; results arrive through whatever listeners
        // XUserManager itself notifies.
        XUserManager.refreshUserInfo();

        try {
            // Drops any earlier subscription so only one periodic timer can run.
            if (timerSubscription != null && !timerSubscription.isDisposed()) {
                timerSubscription.dispose();
            }
            // First tick after 10 minutes, then every 10 minutes. Flowable.interval emits on
            // RxJava's computation scheduler, so the consumer runs off the main thread. The
            // onEventMainThread subscribers still receive the post on the main thread.
            Flowable<Long> timer = Flowable.interval(10L, 10L, TimeUnit.MINUTES);
            Consumer<Long> onNext = aLong -> {
                // Ticks that arrive while paused are dropped, not deferred, so the next event can
                // come up to 10 minutes after resuming.
                if (isPause) {
                    return;
                }
                EventBus.getDefault().post(new PeriodicRefreshEvent());
            };
            // Subscribes with an unbounded request and RxJava's default handler for a missing
            // onError. The subscriber is itself the Disposable, which is stored so onDestroy can
            // cancel the timer.
            Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
            Action onComplete = Functions.EMPTY_ACTION;
            FlowableInternalHelper.RequestMax onSubscribe = FlowableInternalHelper.RequestMax.INSTANCE;
            ObjectHelper.requireNonNull(onNext, "onNext is null");
            ObjectHelper.requireNonNull(onError, "onError is null");
            ObjectHelper.requireNonNull(onComplete, "onComplete is null");
            ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
            LambdaSubscriber<Long> subscriber = new LambdaSubscriber<>(onNext, onError, onComplete, onSubscribe);
            timer.subscribe(subscriber);
            // Any exception while building the subscription is swallowed; the activity then runs
            // without the periodic event.
            this.timerSubscription = subscriber;
        } catch (Exception ignore) {
        }
        LogUtils.log("start_monitor", "HomeActivity oncreate end");
    }


    private Disposable timerSubscription;

    @Override
    public final DrawerHolder getDrawerView() {
        return this.drawerHelper;
    }

    @Override
    public final DrawerLayout getDrawerLayout() {
        return this.drawerLayout;
    }

    // tab must be 0 to 4, since it indexes fixed five-entry arrays. The order is currentTab,
    // selection state, status bar, then the page switch.
    private void selectTab(int tab, Bundle extras) {
        currentTab = tab;
        updateTabSelection(tab);
        updateStatusBarForTab(tab);
        openTabPage(tab, tabActionUrls[tab], tabRouterPaths[tab], extras);
    }

    // Leaves exactly one tab view selected, the one at the given index.
    private void updateTabSelection(int tab) {
        for (int i = 0; i < 5; i++) {
            if (i == tab) {
                tabViews[i].setSelected(true);
            } else {
                tabViews[i].setSelected(false);
            }
        }
    }

    // Tabs 0, 1 and 2 set color 0 (fully transparent) with flag true, and tab 4 sets it with flag
    // false. All four drop mainContainer's top margin so content starts at the top of the window.
    // Any other index, in practice tab 3, restores the captured color and, on Lollipop and later,
    // pushes content down by the status bar height. The casts need mainContainer's parent to be a
    // RelativeLayout.
    private void updateStatusBarForTab(int tab) {
        RelativeLayout.LayoutParams lp;
        if (tab == 1) {
            StatusBarUtils.setStatusBarColor(this, 0, true);
            lp = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
            lp.topMargin = 0;
            mainContainer.setLayoutParams(lp);
        } else if (tab == 4) {
            StatusBarUtils.setStatusBarColor(this, 0, false);
            lp = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
            lp.topMargin = 0;
            mainContainer.setLayoutParams(lp);
        } else if (tab == 0) {
            StatusBarUtils.setStatusBarColor(this, 0, true);
            lp = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
            lp.topMargin = 0;
            mainContainer.setLayoutParams(lp);
        } else if (tab == 2) {
            StatusBarUtils.setStatusBarColor(this, 0, true);
            lp = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
            lp.topMargin = 0;
            mainContainer.setLayoutParams(lp);
        } else {
            StatusBarUtils.setStatusBarColor(this, statusBarColor, true);
            lp = (RelativeLayout.LayoutParams) mainContainer.getLayoutParams();
            lp.topMargin = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? PopLayoutHelper.getStatusBarHeight(this) : 0;
            mainContainer.setLayoutParams(lp);
        }
    }

    private void openTabPage(int tabPosition, String actionUrl, String routerPath, Bundle params) {
        Class<?> pageClass;
        String className;
        // Only the first visit to a tab asks Router2 for its target class; later visits reuse the
        // cached name.
        if (tabClassNames.get(tabPosition) == null) {
            pageClass = (Class<?>) Router2.getTargetClass(actionUrl);
            className = pageClass.getName();
            tabClassNames.put(tabPosition, className);
        }
        className = tabClassNames.get(tabPosition);
        // When the caller passes extras, such as intent extras from onNewIntent, that same bundle
        // gets the "analyse_target" entry added.
        if (params == null) {
            params = new Bundle();
        }

        params.putString("analyse_target", routerPath);
        fragmentLauncher.switchTo(className, params, false);
    }

    // Tries three sources in order and stops at the first that handles the intent. Both callers
    // ignore the returned flag.
    private boolean handleLaunchIntent() {
        Intent intent = getIntent();
        // App端跳转
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();

            String uriStr = uri.toString().replace("xretailapp://", "xretail://");
            Uri.Builder uriBuilder = Uri.parse(uriStr).buildUpon();
            if (uri.getQueryParameter("open_source") != null) {
                uriBuilder.appendQueryParameter("source", uri.getQueryParameter("open_source"));
            } else {
                uriBuilder.appendQueryParameter("source", "evoke");
            }
            uriBuilder.appendQueryParameter("detail", uriStr);
            uri = uriBuilder.build();
            getIntent().setData(uri);

            if (HBRouter.open(this, uri)) {
                return true;
            }
        }

        // 自己拼装的intent源
        if (intent != null && intent.getExtras() != null) {

            Bundle extras = intent.getExtras();

            // A logout flag of 1 opens the login page and closes home, skipping the other extras.
            int logout = extras.getInt("logout", 0);
            if (logout == 1) {
                HBRouter.open(this, HBRouter.URL_SCHEME + "://bb/user/login");
                finish();
                return true;
            }

            String subTarget = extras.getString("sub_target");
            if (!TextUtils.isEmpty(subTarget)) {
                UrlRouter.openWithoutParams(subTarget, this);
                return true;
            }
        }

        // Reached when HBRouter declined the URI and no extra handled the intent; UrlRouter gets
        // the rewritten data string.
        if (intent != null && intent.getData() != null) {
            UrlRouter.openWithoutParams(intent.getData().toString(), this);
        }

        return false;
    }

    // After login, starts the badge loop at once with an immediate refresh; the hasMessages check
    // keeps a second chain from starting.
    public void onEventMainThread(AccountLoginEvent event) {
        if (!mNLHandler.hasMessages(1)) {
            mNLHandler.sendEmptyMessage(1);
        }
    }

    // Refreshes badges and refetches user info. UserInfoUpdatedEvent is posted only when mSuccess
    // is exactly TRUE, so a null or false flag, or an error, posts nothing. The cast assumes the
    // success data is an ApiUserInfo.
    public void onEventMainThread(UserRefreshEvent event) {
        BadgeHelper.refresh();
        XUserManager.fetchUserInfo(new RequestListener() {
            @Override
            public void onSuccess(Object data) {
                if (Boolean.TRUE.equals(((XUserManager.ApiUserInfo) data).mSuccess)) {
                    EventBus.getDefault().post(new UserInfoUpdatedEvent());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    // Reapplies the home tab's status bar style, but only while the home tab is showing, so other
    // tabs keep their own style.
    public void onEventMainThread(HomeStatusBarEvent event) {
        if (currentTab == 0) {
            updateStatusBarForTab(0);
        }
    }

    // Same handling as UserRefreshEvent: badge refresh, then UserInfoUpdatedEvent only when the
    // fetch reports mSuccess TRUE.
    public void onEventMainThread(RefreshUserInfoEvent event) {
        BadgeHelper.refresh();
        XUserManager.fetchUserInfo(new RequestListener() {
            @Override
            public void onSuccess(Object data) {
                if (Boolean.TRUE.equals(((XUserManager.ApiUserInfo) data).mSuccess)) {
                    EventBus.getDefault().post(new UserInfoUpdatedEvent());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    // Reacts to one named notification by opening a pop view with the
    // "xr_self_open_success_dialog" template. The notification's "object" value, when present, is
    // passed on as a string under "data".
    public void onEventMainThread(CloseWeexDialogEvent event) {
        if (event.data != null
                && "kXRSelfOpenSuccessNotification".equals(event.data.opt("name"))) {
            Bundle bundle = new Bundle();
            bundle.putString("template_name", "xr_self_open_success_dialog");
            if (event.data.opt("object") != null) {
                bundle.putString("data", event.data.opt("object").toString());
            }
            HBRouter.open(this, HBRouter.URL_SCHEME + "://bb/autumn/popview", bundle);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each handled message 1 schedules the next one 300,000 ms later while the user stays
        // logged in. After logout the chain ends, leaving BadgeRefreshTask reporting stopped until
        // AccountLoginEvent or the task's start sends message 1 again.
        if (msg.what == 1) {
            if (AccountHelper.isLoggedIn()) {
                BadgeHelper.refresh();
                mNLHandler.sendEmptyMessageDelayed(1, 300000L);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must replace the old one, because handleLaunchIntent below reads
        // getIntent().
        setIntent(intent);
        String targetTabRouterPath = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            targetTabRouterPath = extras.getString("router_target", "");

            String categoryId = extras.getString("categoryId", "");
            if (!TextUtils.isEmpty(categoryId)) {
                // A non-empty "categoryId" extra is broadcast as a MessageEvent, whether or not a
                // tab switch follows.
                EventBus.getDefault().post(new MessageEvent(categoryId));
            }
        }

        if (!TextUtils.isEmpty(targetTabRouterPath)) {
            // Maps the router path to a tab index, and a non-empty path that matches none falls
            // back to home. For example, "xr/trade/cart" gives 3. Unlike a click, this reopens the
            // tab even if it is already current, and passes the intent extras to the page.
            int targetTabIndex = 0;
            for (int i = 0; i < tabRouterPaths.length; i++) {
                if (TextUtils.equals(tabRouterPaths[i], targetTabRouterPath)) {
                    targetTabIndex = i;
                    break;
                }
            }

            currentTab = targetTabIndex;
            selectTab(currentTab, extras);
        }

        handleLaunchIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Badges refresh on every resume, independently of the five-minute loop.
        monitorHelper.post(MessageBuilder.obtain(8, monitorHelper.activity));
        BadgeHelper.refresh();
        HomeStyleManager.refreshStyle(2);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Records startup mark 5 only on the first focus gain; the log line below runs on every
        // focus change.
        if (hasFocus && firstFocus) {
            AnalyseTracker.getInstance().mark(5);
            firstFocus = false;
        }
        LogUtils.log("start_monitor", "HomeActivity onWindowFocusChanged end");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed, so the default back handling never runs. A press more than 2000
        // ms after the last recorded one only records the time. A press within 2000 ms exits,
        // posting BusEvent, clearing the running flag, calling the exit helper and finishing. For
        // example, presses at 10,000 and 11,500 ms exit (gap 1500), while presses at 10,000 and
        // 12,500 ms (gap 2500) just reset the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                lastBackPressTime = System.currentTimeMillis();
            } else {
                EventBus.getDefault().post(new BusEvent());
                AppContext.setRunning(false);
                AppExitHelper.onAppExit();
                if (!isFinishing()) {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The tab index is saved for onRestoreInstanceState. The "android:support:fragments" entry
        // is removed so no saved fragment state under that key is handed back on recreation, and
        // the tab page is rebuilt through selectTab instead.
        outState.putInt("tab", currentTab);
        outState.remove("android:support:fragments");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, which selects home.
            currentTab = savedInstanceState.getInt("tab");
            selectTab(currentTab, null);
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup mirrors onCreate: the badge task is unregistered, the ten-minute timer is
        // cancelled, and the activity itself is unregistered last, after super.onDestroy.
        if (eventReceiver != null) {
            EventBus.getDefault().unregister(eventReceiver);
        }
        AppContext.currentPage = "";
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        timerSubscription = null;
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {

        // Scans every tab view for a matching id, so the last match wins, and clicks from any
        // other view return without effect.
        int tabIndex = -1;
        int id = v.getId();
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].getId() == id) {
                tabIndex = i;
            }
        }

        if (tabIndex == -1) {
            return;
        }

        // Tapping the current tab does not reload its page, but the tab_click event is still
        // tracked with the tapped position.
        if (currentTab != tabIndex) {
            selectTab(tabIndex, null);
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("e_name", "APP底部导航");
        map.put("position", tabIndex);
        Analytics.getInstance().track("tab_click", map, null);
    }

    // Both badge count changes and account changes redraw the cart badge from BadgeHelper's
    // current state.
    public void onEventMainThread(MessageBadgeCnt event) {
        BadgeHelper.showCartBadge(cartBadge);
    }

    public void onEventMainThread(AccountChangeEvent event) {
        BadgeHelper.showCartBadge(cartBadge);
    }


    // Both CodeEvent and ShareEvent turn sharing on; nothing here turns it off.
    public void onEventMainThread(CodeEvent event) {
        ShareConfig.enabled = true;
    }


    public void onEventMainThread(ShareEvent event) {
        ShareConfig.enabled = true;
    }

}
