package com.valsaro.minebex.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.minebex.android.hbrouter.HBRouter;
import com.valsaro.minebex.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the app's URL actions (beibeiaction://host/path?params): the table below maps each action
 * to the AbstractAction classes that serve it (an action like app_create has one per module, all
 * run in order). The query parameters are handed to the action as a map. Actions that return a
 * value (a fragment, a class) give it back from execute and its aliases.
 */
public final class Router2 {
    public static Context context;

    /** Told of every action that ran, with its result. */
    public interface ActionListener {
        void onAction(String url, Object result);
    }

    private static final Map<String, String[]> ACTIONS = new HashMap<>();

    static {
        ACTIONS.put("minebex/app_create", new String[]{
                "com.valsaro.minebex.api.AppCreateAction",
                "com.valsaro.minebex.views.refreshcomponent.AppCreateAction",
                "com.valsaro.minebex.api.RegisterAdsAction"});
        ACTIONS.put("minebex/check_update", new String[]{"com.valsaro.minebex.api.CheckUpdateAction"});
        ACTIONS.put("minebex/show_update", new String[]{"com.valsaro.minebex.api.ShowUpdateAction"});
        ACTIONS.put("minebex/notification_test", new String[]{"com.valsaro.minebex.api.PushNotificationTestAction"});
        ACTIONS.put("minebex/get_img_check_activity_clazz", new String[]{"com.valsaro.minebex.api.ImageCheckActivityAction"});
        ACTIONS.put("minebex/get_qrcode_activity", new String[]{"com.valsaro.minebex.api.QrCodeActivityAction"});
        ACTIONS.put("minebex/notify_cartid", new String[]{"com.valsaro.minebex.cart.CartIdNotifyAction"});
        ACTIONS.put("minebex/commit_id_info", new String[]{"com.torvilia.xretail.identify.api.CommitIdInfoAction"});
        ACTIONS.put("xr/cart/add_action", new String[]{"com.valsaro.minebex.cart.action.CartAddAction"});
        ACTIONS.put("xr/cart/replace_action", new String[]{"com.valsaro.minebex.cart.action.CartReplaceAction"});
        ACTIONS.put("xr/trade_alipay_auth", new String[]{"com.valsaro.minebex.trade.payapi.alipay.AlipayAuthAction"});
        ACTIONS.put("xr/forward/setting", new String[]{"com.torvilia.xretail.share.api.ForwardSettingAction"});
        ACTIONS.put("xr/dialog/take_price", new String[]{"com.torvilia.xretail.brand.api.TakePriceFragmentAction"});
        ACTIONS.put("xr/store/share", new String[]{"com.torvilia.xretail.store.api.StoreShareAction"});
        ACTIONS.put("xr/product/detail/sku_floating", new String[]{"com.torvilia.xretail.brand.api.BrandDetailSkuFragmentAction"});
        ACTIONS.put("xr/store/self_product/publish", new String[]{"com.torvilia.xretail.store.api.SelfPublishAction"});
        ACTIONS.put("xretail/goto_home", new String[]{"com.torvilia.xretail.home.api.HomeFragmentAction"});
        ACTIONS.put("xretail/goto_store", new String[]{"com.torvilia.xretail.store.api.StoreFragmentAction"});
        ACTIONS.put("xretail/goto_material", new String[]{"com.torvilia.xretail.material.api.MaterialFragmentAction"});
        ACTIONS.put("xretail/goto_cart", new String[]{"com.torvilia.xretail.trade.api.CartFragmentAction"});
        ACTIONS.put("xretail/goto_mine", new String[]{"com.torvilia.xretail.member.api.MineFragmentAction"});
    }

    private Router2() {
    }

    private static String key(Uri uri) {
        String host = uri.getHost() != null ? uri.getHost() : "";
        String path = uri.getPath() != null ? uri.getPath() : "";
        return TextUtils.isEmpty(path) ? host : host + path;
    }

    private static List<ActionHandler<?>> handlers(Uri uri) {
        List<ActionHandler<?>> list = new ArrayList<>();
        String[] classes = ACTIONS.get(key(uri));
        if (classes == null) {
            return list;
        }
        for (String name : classes) {
            try {
                list.add((ActionHandler<?>) Class.forName(name).newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private static Map<String, String> params(Uri uri) {
        Map<String, String> params = new LinkedHashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    /**
     * Runs the action of url; with a callback the result comes through it.
     *
     * @return the result of the last handler that gave one, null when the action is unknown
     */
    public static Object execute(String url, ActionCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Object result = null;
        for (ActionHandler<?> handler : handlers(uri)) {
            Object r = handler.handleParams(params(uri), callback);
            if (r != null) {
                result = r;
            }
        }
        ActionListener listener = ActionCenter.getListener();
        if (listener != null) {
            listener.onAction(url, result);
        }
        return result;
    }

    public static Object execute(String url) {
        return execute(url, null);
    }

    public static Object invoke(String url) {
        return execute(url, null);
    }

    public static Object resolve(String url) {
        return execute(url, null);
    }

    public static Object open(String url) {
        return execute(url, null);
    }

    public static Object open(String url, ActionCallback callback) {
        return execute(url, callback);
    }

    public static Object send(String url) {
        return execute(url, null);
    }

    public static Object dispatchAction(String url) {
        return execute(url, null);
    }

    public static void executeAction(String url, ActionCallback callback) {
        execute(url, callback);
    }

    public static void route(String url, ActionCallback callback) {
        execute(url, callback);
    }

    /** The class an action returns (e.g. the fragment of a home tab). */
    public static Object findClass(String url) {
        return execute(url, null);
    }

    public static Object getTargetClass(String url) {
        return execute(url, null);
    }

    /** The action object of url, for callers that call its action methods themselves. */
    public static Object getAction(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        List<ActionHandler<?>> list = handlers(Uri.parse(url));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Opens an in-app route URL from the current page (or the application). */
    public static void navigate(String url) {
        Activity activity = AppContext.getCurrentActivity();
        HBRouter.open(activity != null ? activity : context, url);
    }
}
