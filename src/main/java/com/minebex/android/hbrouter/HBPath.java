package com.minebex.android.hbrouter;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * A route URL taken apart. Accepted forms:
 * <ul>
 * <li>{@code scheme://xr/user/setting?x=1} with the router's scheme ({@link HBRouter#URL_SCHEME}) or the older
 * "minebex" scheme;</li>
 * <li>the bare path {@code xr/user/setting?x=1}, which gets the router's scheme;</li>
 * <li>a web link on a host matching {@link HBRouter#sCompatURLRegex} that carries a {@code beibeiapp_info} JSON
 * parameter, e.g. {@code https://x.shop.example?beibeiapp_info={"target":"bb/base/weex","url":"..."}}: it becomes
 * {@code scheme://bb/base/weex?url=...}, one query parameter per other JSON key.</li>
 * </ul>
 * Anything else keeps its URI and is no route ({@link #isRoute()} false).
 */
public final class HBPath {
    static final String COMPAT_PARAM = "beibeiapp_info";
    private static final String COMPAT_TARGET = "target";

    private final Uri uri;
    private final String path;

    private HBPath(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    public static HBPath create(Uri source) {
        if (source == null) {
            return new HBPath(null, null);
        }
        String scheme = source.getScheme();
        if (TextUtils.isEmpty(scheme) || !isScheme(scheme)) {
            // A bare path: "xr/user/setting?x=1" (a leading "/" or "//" is dropped).
            String raw = source.toString();
            while (raw.startsWith("/")) {
                raw = raw.substring(1);
            }
            return create(Uri.parse(HBRouter.URL_SCHEME + "://" + raw));
        }
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Uri compat = fromCompatUrl(source);
            if (compat != null) {
                return new HBPath(compat, routeOf(compat));
            }
            return new HBPath(source, null);
        }
        if (HBRouter.isRouterScheme(scheme)) {
            return new HBPath(source, routeOf(source));
        }
        return new HBPath(source, null);
    }

    /**
     * Uri.parse takes everything before the first ':' as the scheme, so in a bare path such as
     * "webview?url=http://..." the "scheme" holds a '/', '?' or '#': no scheme then.
     */
    private static boolean isScheme(String scheme) {
        return scheme.indexOf('/') < 0 && scheme.indexOf('?') < 0 && scheme.indexOf('#') < 0;
    }

    /** The route's URI (for a compat web link, the route it stands for). */
    public Uri getUri() {
        return uri;
    }

    /** The route path without scheme, e.g. "xr/user/setting"; null when this is no route. */
    public String getPath() {
        return path;
    }

    public boolean isRoute() {
        return !TextUtils.isEmpty(path);
    }

    /** host + path of a URI, e.g. xretail://xr/user/setting?x=1 gives "xr/user/setting". */
    static String routeOf(Uri uri) {
        String authority = uri.getAuthority();
        String p = uri.getPath();
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(authority)) {
            sb.append(authority);
        }
        if (!TextUtils.isEmpty(p)) {
            if (sb.length() > 0 && !p.startsWith("/")) {
                sb.append('/');
            }
            sb.append(p);
        }
        String route = sb.toString();
        while (route.endsWith("/")) {
            route = route.substring(0, route.length() - 1);
        }
        while (route.startsWith("/")) {
            route = route.substring(1);
        }
        return route;
    }

    private static Uri fromCompatUrl(Uri source) {
        String regex = HBRouter.sCompatURLRegex;
        String host = source.getHost();
        if (TextUtils.isEmpty(regex) || TextUtils.isEmpty(host)) {
            return null;
        }
        try {
            if (!Pattern.matches(regex, host)) {
                return null;
            }
            String info = source.getQueryParameter(COMPAT_PARAM);
            if (TextUtils.isEmpty(info)) {
                return null;
            }
            JSONObject json = new JSONObject(info);
            String target = json.optString(COMPAT_TARGET);
            if (TextUtils.isEmpty(target)) {
                return null;
            }
            while (target.startsWith("/")) {
                target = target.substring(1);
            }
            Uri.Builder builder = Uri.parse(HBRouter.URL_SCHEME + "://" + target).buildUpon();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (COMPAT_TARGET.equals(key) || json.isNull(key)) {
                    continue;
                }
                builder.appendQueryParameter(key, String.valueOf(json.get(key)));
            }
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
