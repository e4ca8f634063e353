/*
 * Turns a URL string into an in-app action, trying handlers in a fixed order. openUrl normalizes
 * the scheme and rewrites a few legacy paths. It then tries a dialog route, a Router 2.0 route, a
 * web page for http(s), and a registered ActionHandler keyed by host plus path. Last comes
 * RouteRule matching, which picks Router2 navigation inside the app or HBRouter.action outside it.
 * Bundle arguments join the query only for keys the URL lacks, so the URL's own values win. The
 * remaining methods build Bundles for particular screens and hand them to openUrl.
 */
package com.torvilia.xretail.sdk.navigation;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.minebex.android.hbrouter.HBPath;
import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.sdk.RouterUrls;
import com.torvilia.xretail.sdk.model.ItemBundleData;
import com.torvilia.xretail.sdk.model.SKUInfo;
import com.torvilia.xretail.sdk.model.SkuDialogModel;
import com.torvilia.xretail.sdk.router.action.ActionHandler;
import com.torvilia.xretail.sdk.router.action.ActionRegistry;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.core.RouteRule;
import com.valsaro.minebex.core.Router2;
import com.valsaro.minebex.utils.ad.AdRegistry;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class UrlRouter {

    public static void open(String url, android.content.Context context) {
        openWithoutParams(url, context);
    }

    public static void openWithoutParams(String url, Context context) {
        openUrl(url, new Bundle(), context);
    }

    public static void openUrl(String url, Bundle args, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A non-activity wrapper is unwrapped one level, e.g. a ContextThemeWrapper around an
        // activity, so the later AppCompatActivity and BaseActivity checks see the activity.
        if ((!(context instanceof AppCompatActivity)) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        // Normalized before parsing so the path switch sees a scheme-qualified URL.
        url = normalizeUrl(url);

        // 处理类似 /bargain/home/new 老的url中转到新的url上
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // Both shelve paths become /share/store_tool with temType 2, e.g.
        // .../product/brand/shelve?iid=5 turns into
        // .../share/store_tool?iid=5&temType=2&priceType=0, and shelve_modify gets priceType=1.
        switch (path) {
            case "/bargain/home/new":
                uri = uri.buildUpon().path("/bargain/home").build();
                url = uri.toString();
                break;
            case "/product/brand/shelve":
                uri = uri.buildUpon()
                        .path("/share/store_tool")
                        .appendQueryParameter("temType", "2")
                        .appendQueryParameter("priceType", "0")
                        .build();
                url = uri.toString();
                break;
            case "/product/brand/shelve_modify":
                uri = uri.buildUpon()
                        .path("/share/store_tool")
                        .appendQueryParameter("temType", "2")
                        .appendQueryParameter("priceType", "1")
                        .build();
                url = uri.toString();
                break;
        }

        // openDialog normalizes once more, which leaves an already-normalized URL unchanged.
        if (openDialog(url, context, args)) {
            return;
        }
        // Router 2.0 route.
        if (HBRouter.open(context, url, args)) {
            return;
        }

        // Also matches https. The web page is started through the history launcher when the
        // context is an AppCompatActivity, and as a new task otherwise.
        if (url.startsWith("http")) {
            Intent intent = IntentLauncher.createWebIntent();
            intent.putExtra("url", url);
            if (context instanceof AppCompatActivity) {
                IntentLauncher.startActivityWithHistory((AppCompatActivity) context, intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }

        Uri rawUri = Uri.parse(url);
        Uri.Builder schemeBuilder = rawUri.buildUpon().scheme("beibeiaction");
        // 替换原始url中的参数，以闭合优先
        if (args != null && !args.isEmpty()) {
            Set<String> keySet = args.keySet();
            // Only keys absent from the URL's query are appended, as toString of non-null values,
            // e.g. ?iid=1 with args iid=2 and eventId=7 keeps iid=1 and adds eventId=7.
            for (String key : keySet) {
                String originParam = rawUri.getQueryParameter(key);
                if (originParam != null) {
                    // 原始url中存在对应param的，不做替换
                    continue;
                }
                Object argValue = args.get(key);
                if (argValue != null) {
                    schemeBuilder.appendQueryParameter(key, argValue.toString());
                }
            }
        }
        Uri target = schemeBuilder.build();

        boolean handle = false;
        // A URL without host or path cannot form a registry key and goes straight to route
        // matching.
        if (target != null && target.getHost() != null && target.getPath() != null) {
            String key = target.getHost() + target.getPath();
            //noinspection ConstantConditions
            ActionHandler action = ActionRegistry.HANDLERS.get(key);
            if (action != null) {
                action.handle(context, target);
                handle = true;
            }
        }

        if (!handle) {

            // 尝试应用内跳转
            List<RouteRule> rules = RouteRule.match(target);
            if (rules == null || rules.isEmpty()) {
                // 应用外
                HBRouter.action(context, target);
            } else {
                // 应用内
                Router2.navigate(target.toString());
            }
        }
    }

    // 处理不同的url格式
    private static String normalizeUrl(String url) {
        boolean handle = false;
        if (url.startsWith(HBRouter.URL_SCHEME)
                || url.startsWith("http://")
                || url.startsWith("https://")) {
            handle = true;
        } else if (url.startsWith("minebex://")) {
            // 兼容处理老的beibei协议为新的xretail协议
            url = url.replaceFirst("minebex://", HBRouter.URL_SCHEME + "://");
            handle = true;
        }

        if (!handle) {
            if (!url.contains("://")) {
                url = HBRouter.URL_SCHEME + "://" + url;
            }
        }

        // For an inline JSON beibeiapp_info value, escaped quotes are unescaped and # is
        // percent-encoded so that parsing does not cut the JSON at a fragment marker.
        if (url.contains("beibeiapp_info={")) {
            url = url.replace("\\\"", "\"").replace("#", URLEncoder.encode("#"));
        }
        return url;
    }

    public static void openAd(Ads ad, Context context) {
        // AdRegistry gets the first chance; an ad it does not handle opens its non-empty target
        // through the normal URL path without arguments.
        if (ad != null && !TextUtils.isEmpty(ad.target)) {
            if (!AdRegistry.handle(ad, context)) { // 其他ad类型，直接按照target打开。
                openWithoutParams(ad.target, context);
            }
        }
    }

    /**
     * 打开dialog
     */
    public static boolean openDialog(String url, Context context, Bundle args) {
        url = normalizeUrl(url);
        HBPath hbPath = HBPath.create(Uri.parse(url));
        Uri uri = hbPath.getUri();
        // The lookup key joins the authority and path of the URI produced by HBPath, in the form
        // xr/share/store_tool.
        String path = uri.getAuthority() + uri.getPath();
        Uri.Builder builder = null;
        switch (path) {
            case "xr/share/forward_all":
            case "xr/share/single_setting":
            case "xr/share/all_product/setting":
            case "xr/share/store_tool":
                builder = uri.buildUpon()
                             .scheme("beibeiaction")
                             .path("/forward/setting")
                             .appendQueryParameter("router_target", path);
                break;
            // These dialogs keep their own path and only switch to the beibeiaction scheme.
            case "xr/dialog/take_price":
            case "xr/compat/img_preview":   // 主图分享-图片预览弹窗
            case "xr/product/material/publish_select":  // 步骤条发帖选择弹窗
            case "xr/store/share":                      //开单--付款--分享截屏给顾客
            case "xr/product/detail/alert":             // 展示提示弹窗
            case "xr/product/detail/sku_floating":      // 规格选择
            case "xr/coupon/collection":                //领券弹窗
                builder = uri.buildUpon()
                             .scheme("beibeiaction");
                break;
            default:
                break;
        }
        // Any other path is not a dialog route, so openUrl goes on to its other handlers.
        if (builder == null) {
            return false;
        }
        if (args != null && !args.isEmpty()) {
            Set<String> keySet = args.keySet();
            for (String key : keySet) {
                String originParam = uri.getQueryParameter(key);
                if (originParam != null) {
                    // 原始url中存在对应param的，不做替换
                    continue;
                }
                Object arg = args.get(key);
                // Unlike openUrl, only String values enter the query; other values still reach the
                // dialog through setArguments below.
                if (arg != null && arg instanceof String) {
                    builder.appendQueryParameter(key, (String) arg);
                }
            }
        }
        uri = builder.build();
        url = uri.toString();
        DialogFragment dialog = (DialogFragment) Router2.resolve(url);
        if (dialog != null) {
            // Without a BaseActivity there is no fragment manager, so false is returned and
            // openUrl tries its other routes even though a dialog resolved.
            if (context instanceof BaseActivity) {
                try {
                    if (args != null && !args.keySet().isEmpty()) {
                        Bundle arguments = dialog.getArguments();
                        if (arguments == null) {
                            arguments = new Bundle();
                        }
                        // putAll overwrites same-named arguments the route set, so the caller's
                        // values win here.
                        arguments.putAll(args);
                        dialog.setArguments(arguments);
                    }
                    dialog.show(((BaseActivity)context).getSupportFragmentManager(), dialog.getClass().getSimpleName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failure while showing is only printed; true is still returned so openUrl
                // stops.
                return true;
            }
        }
        return false;
    }

    public static void openImagePreview(ItemBundleData data, Context context) {
        // Null data does nothing; otherwise the data travels as arguments to the image-preview
        // dialog route.
        if (data == null) {
            return;
        }
        openUrl(HBRouter.URL_SCHEME + "://xr/compat/img_preview",
                data.toBundle(), context);
    }

    /**
     * 打开 sku选择弹窗
     */
    public static void openSkuDialog(String iid, String eventId,
                                     SkuDialogModel model,
                                     SKUInfo skuInfo,
                                     HashMap<String, SKUInfo.Value> selectedValueMap,
                                     Bundle bundle,
                                     Context context) {
        Bundle arg = new Bundle();
        arg.putString("iid", iid);
        arg.putString("eventId", eventId);
        // The model receives skuInfo and the selection before being parceled; without a model
        // neither is passed on.
        if (skuInfo != null && model != null) {
            model.setSkuInfo(skuInfo);
        }
        if (selectedValueMap != null && model != null) {
            model.setSelectedValueMap(selectedValueMap);
        }
        if (model != null) {
            arg.putParcelable("sdkDialogModel", model);
        }
        if (bundle != null) {
            // Added last, so the caller's keys replace iid and eventId set above.
            arg.putAll(bundle);
        }

        openUrl("xretail://xr/product/detail/sku_floating", arg, context);
    }

    public static void openStoreTool(boolean isPreview, boolean isModifyPrice, String iid, String pid,
                                     String eventId, Context context) {
        Bundle arg = new Bundle();
        // temType is 1 for preview and 0 otherwise, priceType 1 when modifying price; the legacy
        // shelve rewrite in openUrl uses the same keys with temType 2.
        if (isPreview) {
            arg.putString("temType", "1");
        } else {
            arg.putString("temType", "0");
        }
        if (isModifyPrice) {
            arg.putString("priceType", "1");
        } else {
            arg.putString("priceType", "0");
        }
        arg.putString("iid", iid);
        arg.putString("pid", pid);
        arg.putString("eventId", eventId);

        openUrl(RouterUrls.buildSchemeUrl("xr/share/store_tool"), arg, context);
    }
}
