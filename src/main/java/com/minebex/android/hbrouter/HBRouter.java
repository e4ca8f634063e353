package com.minebex.android.hbrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.minebex.android.hbrouter.action.HBAbstractAction;
import com.minebex.android.hbrouter.interceptor.Invoker;
import com.valsaro.minebex.account.AccountHelper;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's router: every screen is opened by a route URL such as {@code xretail://xr/user/setting?x=1} (the
 * scheme may be left out). The route table is filled by the generated HBRouterMapping&lt;bundle&gt; classes,
 * loaded by {@link #setup(String[])}: {@link #map} binds a path to an activity, {@link #mapAction} binds a path
 * to an {@link HBAbstractAction}.
 * <p>
 * Opening a route starts its activity with the query parameters as String extras (renamed by the route's
 * transfer map) on top of the caller's Bundle, plus {@code router_target} = the route path. A login route
 * opened while nobody is signed in opens the login screen instead, carrying an {@link Invoker} that opens the
 * route once the user has signed in.
 */
public final class HBRouter {
    private static final String TAG = "HBRouter";

    /** The scheme the app's routes were written with before {@link #setScheme}; still accepted. */
    private static final String DEFAULT_SCHEME = "minebex";
    /** The route the login check sends to. */
    static final String LOGIN_ROUTE = "bb/user/login";
    /** Extra holding the path of the route that opened the activity. */
    public static final String KEY_ROUTER_TARGET = "router_target";
    /** Extra holding the result passed to {@link #callbackResult}. */
    public static final String KEY_RESULT = "router_result";
    private static final String MAPPING_CLASS_PREFIX = HBRouter.class.getPackage().getName() + ".HBRouterMapping";

    /** The app's route scheme, e.g. {@code HBRouter.URL_SCHEME + "://xr/home"}; set by {@link #setScheme}. */
    public static String URL_SCHEME = DEFAULT_SCHEME;
    /** Hosts whose web links may carry a route in a beibeiapp_info parameter (see {@link HBPath}). */
    public static String sCompatURLRegex;

    private static final List<Route> sRoutes = new ArrayList<>();
    private static final Map<String, Class<? extends HBAbstractAction>> sActions = new HashMap<>();
    private static final Map<String, Route> sIndex = new HashMap<>();

    private HBRouter() {
    }

    static final class Route {
        final String path;
        final Class<?> target;
        final HBExtraTypes extraTypes;
        final boolean login;
        final String version;
        final boolean isPublic;
        final String desc;
        final String extra;

        Route(String path, Class<?> target, HBExtraTypes extraTypes, boolean login, String version,
              boolean isPublic, String desc, String extra) {
            this.path = path;
            this.target = target;
            this.extraTypes = extraTypes;
            this.login = login;
            this.version = version;
            this.isPublic = isPublic;
            this.desc = desc;
            this.extra = extra;
        }
    }

    // region table

    public static void setScheme(String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            URL_SCHEME = scheme;
        }
    }

    static boolean isRouterScheme(String scheme) {
        return scheme != null && (scheme.equalsIgnoreCase(URL_SCHEME) || scheme.equalsIgnoreCase(DEFAULT_SCHEME));
    }

    /**
     * Loads the route table of each named bundle: HBRouterMapping&lt;name&gt;.map() and mapAction(). A bundle
     * without a table registers nothing.
     */
    public static void setup(String[] bundleNames) {
        if (bundleNames == null) {
            return;
        }
        for (String name : bundleNames) {
            Class<?> mapping;
            try {
                mapping = Class.forName(MAPPING_CLASS_PREFIX + name);
            } catch (ClassNotFoundException e) {
                Log.d(TAG, "no route table for bundle " + name);
                continue;
            }
            invokeStatic(mapping, "map");
            invokeStatic(mapping, "mapAction");
        }
    }

    private static void invokeStatic(Class<?> cls, String methodName) {
        try {
            Method method = cls.getMethod(methodName);
            method.invoke(null);
        } catch (NoSuchMethodException e) {
            Log.d(TAG, cls.getName() + " has no " + methodName + "()");
        } catch (Exception e) {
            Log.e(TAG, "route table " + cls.getName() + "." + methodName + "() failed", e);
        }
    }

    /**
     * Binds a route path to an activity.
     *
     * @param path       route path without scheme, e.g. "xr/user/setting"
     * @param target     the activity
     * @param extraTypes parameter handling (transfer renames)
     * @param login      true: opens the login screen first when nobody is signed in
     * @param version    app version the route appeared in; of two bindings of one path the newer wins
     * @param isPublic   false: refused when opened from outside the app ({@link #open(Context, Uri)})
     * @param desc       kept with the route (empty in the generated tables)
     * @param extra      kept with the route (empty in the generated tables)
     */
    public static void map(String path, Class<?> target, HBExtraTypes extraTypes, boolean login, String version,
                           boolean isPublic, String desc, String extra) {
        if (TextUtils.isEmpty(path) || target == null) {
            return;
        }
        synchronized (sRoutes) {
            sRoutes.add(new Route(normalizePath(path), target, extraTypes, login, version, isPublic, desc, extra));
            sIndex.clear();
        }
    }

    public static void mapAction(String path, Class<? extends HBAbstractAction> action) {
        if (TextUtils.isEmpty(path) || action == null) {
            return;
        }
        synchronized (sActions) {
            sActions.put(normalizePath(path), action);
        }
    }

    /**
     * Orders the table after a mapping class has added its routes: by path, and within one path the newest
     * version first; a path bound twice with one version keeps its first binding.
     */
    public static void sort() {
        synchronized (sRoutes) {
            Collections.sort(sRoutes, new Comparator<Route>() {
                @Override
                public int compare(Route a, Route b) {
                    int byPath = a.path.compareTo(b.path);
                    if (byPath != 0) {
                        return byPath;
                    }
                    return compareVersions(b.version, a.version);
                }
            });
            sIndex.clear();
        }
    }

    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            int va = i < pa.length ? parseIntOr(pa[i], 0) : 0;
            int vb = i < pb.length ? parseIntOr(pb[i], 0) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static String normalizePath(String path) {
        String p = path.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static Route findRoute(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        synchronized (sRoutes) {
            if (sIndex.isEmpty()) {
                for (Route route : sRoutes) {
                    if (!sIndex.containsKey(route.path)) {
                        sIndex.put(route.path, route);
                    }
                }
            }
            return sIndex.get(path);
        }
    }

    private static Class<? extends HBAbstractAction> findAction(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        synchronized (sActions) {
            return sActions.get(path);
        }
    }

    // endregion

    // region open

    public static boolean open(Context context, String url) {
        return open(context, url, null);
    }

    /**
     * Opens a route. The caller's args are passed on; a query parameter of the URL wins over an arg of the
     * same name.
     *
     * @return true when the URL was a known route (a screen was started, the login screen was opened in its
     * place, or a mapped action ran)
     */
    public static boolean open(Context context, String url, Bundle args) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return open(context, HBPath.create(Uri.parse(url.trim())), args, false);
    }

    /**
     * Opens a route URL that came from outside the app (a link that launched it): routes declared
     * isPublic = false are refused.
     */
    public static boolean open(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        return open(context, HBPath.create(uri), null, true);
    }

    private static boolean open(Context context, HBPath hbPath, Bundle args, boolean external) {
        if (!hbPath.isRoute()) {
            return false;
        }
        String path = hbPath.getPath();
        Uri uri = hbPath.getUri();
        Route route = findRoute(path);
        if (route == null) {
            if (findAction(path) != null) {
                action(context, uri);
                return true;
            }
            return false;
        }
        if (external && !route.isPublic) {
            Log.w(TAG, "route " + path + " is not public");
            return false;
        }
        if (route.login && !AccountHelper.isLogin()) {
            return openLogin(context, uri.toString(), args);
        }
        Intent intent = new Intent(context, route.target);
        intent.putExtras(buildExtras(route, uri, args));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "cannot start " + route.target.getName() + " for " + path, e);
            return false;
        }
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.hold);
        }
        return true;
    }

    private static boolean openLogin(Context context, String url, Bundle args) {
        Route login = findRoute(LOGIN_ROUTE);
        if (login == null) {
            Log.w(TAG, "no login route " + LOGIN_ROUTE);
            return false;
        }
        Toast.makeText(context, R.string.no_login, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, login.target);
        Bundle extras = new Bundle();
        extras.putString(KEY_ROUTER_TARGET, LOGIN_ROUTE);
        extras.putParcelable(Invoker.KEY, new Invoker(url, args));
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_top_in, R.anim.hold);
        }
        return true;
    }

    private static Bundle buildExtras(Route route, Uri uri, Bundle args) {
        Bundle extras = new Bundle();
        if (args != null) {
            extras.putAll(args);
        }
        Set<String> names = null;
        try {
            names = uri.getQueryParameterNames();
        } catch (Exception e) {
            // opaque URI: no query
        }
        if (names != null) {
            for (String name : names) {
                String value = uri.getQueryParameter(name);
                String key = route.extraTypes != null ? route.extraTypes.transfer(name) : name;
                extras.putString(key, value);
            }
        }
        extras.putString(KEY_ROUTER_TARGET, route.path);
        return extras;
    }

    /**
     * Runs the action mapped to the URI's host + path (any scheme, e.g. beibeiaction://xr/customer/action_sheet)
     * with its query parameters.
     *
     * @return what the action returned; null when no action is mapped there
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object action(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        HBPath hbPath = HBPath.create(uri);
        String path = hbPath.isRoute() ? hbPath.getPath() : HBPath.routeOf(uri);
        Class<? extends HBAbstractAction> cls = findAction(path);
        if (cls == null) {
            Log.d(TAG, "no action for " + uri);
            return null;
        }
        HBAbstractAction action;
        try {
            action = cls.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot create action " + cls.getName(), e);
            return null;
        }
        action.setContext(context);
        Uri actionUri = hbPath.isRoute() ? hbPath.getUri() : uri;
        Map<String, String> params = new LinkedHashMap<>();
        try {
            for (String name : actionUri.getQueryParameterNames()) {
                params.put(name, actionUri.getQueryParameter(name));
            }
        } catch (Exception e) {
            // opaque URI: no query
        }
        if (params.isEmpty()) {
            return action.action();
        }
        return action.action(params);
    }

    // endregion

    /** The activity a route URL opens (scheme optional), or null when it is no known route. */
    public static Class<?> getActivityName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HBPath hbPath = HBPath.create(Uri.parse(url.trim()));
        if (!hbPath.isRoute()) {
            return null;
        }
        Route route = findRoute(hbPath.getPath());
        return route == null ? null : route.target;
    }

    /**
     * Hands a screen's result back to the screen that opened it: RESULT_OK (success) or RESULT_CANCELED, with
     * the result under {@link #KEY_RESULT}.
     */
    public static void callbackResult(Activity activity, boolean success, Object result) {
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        if (result instanceof Parcelable) {
            data.putExtra(KEY_RESULT, (Parcelable) result);
        } else if (result instanceof Serializable) {
            data.putExtra(KEY_RESULT, (Serializable) result);
        } else if (result != null) {
            data.putExtra(KEY_RESULT, result.toString());
        }
        activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    // region parameters

    public static String getString(Bundle bundle, String key) {
        return getString(bundle, key, null);
    }

    /** A route parameter as text: query parameters arrive as Strings, args of other types are converted. */
    public static String getString(Bundle bundle, String key, String defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value instanceof String ? (String) value : String.valueOf(value);
    }

    /** A route parameter as a number: an int arg, or a query parameter's text parsed; else the default. */
    public static int getInt(Bundle bundle, String key, int defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            return parseIntOr(((String) value).trim(), defaultValue);
        }
        return defaultValue;
    }

    private static int parseIntOr(String text, int defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // endregion
}
