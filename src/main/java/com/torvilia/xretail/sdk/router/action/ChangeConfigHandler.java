/*
 * Runs config-change links, choosing the action by the actiontype query parameter. Type 1 switches
 * the image loader's https mode and rebuilds its shared HTTP client. Type 2 loads an image url
 * into a dialog and shows, under the image, the url the request used and the IP its host resolves
 * to. Any exception on either path is printed and reported with a failure toast.
 */
package com.torvilia.xretail.sdk.router.action;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.R;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.imageloader.okhttp.HttpsImageClient;
import com.valsaro.minebex.imageloader.okhttp.ImageHttpsConfig;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.dns.dnscache.DnsCache;
import com.valsaro.dns.dnscache.DnsResult;
import com.valsaro.dns.dnscache.DnsUtils;

import java.net.InetAddress;
import java.util.List;

import okhttp3.Dns;

public final class ChangeConfigHandler implements ActionHandler {
    @Override
    public final void handle(Context context, Uri uri) {
        if (context != null && uri != null) {
            try {
                int actiontype = DensityUtils.parseInt(uri.getQueryParameter("actiontype"));
                // Any actiontype other than 1 or 2 does nothing.
                if (actiontype == 1) {
                    String https = uri.getQueryParameter("https");
                    // Only "1", "0" and "2" act; any other value, or a missing parameter, changes
                    // nothing and shows no toast.
                    if (!TextUtils.isEmpty(https)) {
                        if (TextUtils.equals(https, "1")) {
                            // Each branch sets the mode first, then resets the shared client and
                            // replaces it with a fresh one from the factory.
                            ImageHttpsConfig.setMode(1);
                            HttpsImageClient.reset();
                            HttpsImageClient.client = HttpsImageClient.Factory.create();
                            ToastUtil.showToast("开启图片https");
                        } else if (TextUtils.equals(https, "0")) {
                            ImageHttpsConfig.setMode(0);
                            HttpsImageClient.reset();
                            HttpsImageClient.client = HttpsImageClient.Factory.create();
                            ToastUtil.showToast("开启图片http");
                        } else if (TextUtils.equals(https, "2")) {
                            ImageHttpsConfig.setMode(2);
                            HttpsImageClient.reset();
                            HttpsImageClient.client = HttpsImageClient.Factory.create();
                            ToastUtil.showToast("开启图片original");
                        }
                    }
                } else if (actiontype == 2) {
                    String url = uri.getQueryParameter("url");
                    Dialog dialog = new Dialog(context, R.style.dialog_dim);
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    ImageView imageView = new ImageView(context);
                    // The image sits in a 200 by 200 dp box; dip2px converts dp to pixels for the
                    // screen density.
                    LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(200f), DensityUtils.dip2px(200f));
                    imageView.setLayoutParams(imageLayoutParams);
                    layout.addView(imageView);

                    ImageRequest imageRequest = ImageLoader.with(context).load(url);
                    imageRequest.into(imageView);

                    // The request's own url field is shown and resolved, not the raw url
                    // parameter.
                    String mRequestUrl = imageRequest.mRequestUrl;
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append("url: ").append(mRequestUrl).append("\n");

                    String host = DnsUtils.getHost(mRequestUrl);
                    String resolvedIp = resolveHostIp(host);
                    // When the lookup gives an empty string, the IP line is left out.
                    if (!TextUtils.isEmpty(resolvedIp)) {
                        ssb.append("resolvedIp: ").append(resolvedIp).append("\n");
                    }

                    TextView tvInfo = new TextView(context);
                    tvInfo.setTextColor(Color.WHITE);
                    tvInfo.setTextSize(10f);
                    tvInfo.setText(ssb.toString());

                    // The info text is as wide as the image, and its height wraps to its content.
                    layout.addView(tvInfo, new LinearLayout.LayoutParams(DensityUtils.dip2px(200f), ViewGroup.LayoutParams.WRAP_CONTENT));
                    dialog.setContentView(layout);
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("配置失败");
            }
        }
    }

    // 先查 DNS 缓存，没有结果再走系统解析
    private static String resolveHostIp(String host) {
        try {
            // The first cache entry wins; the host part of its url is returned as the address.
            DnsResult[] result = DnsCache.getInstance().resolve(host);
            if (result != null && result.length > 0) {
                DnsResult dnsResult = result[0];
                // A non-empty array whose first entry is null falls through to the system lookup.
                if (dnsResult != null) {
                    return DnsUtils.getHost(dnsResult.url);
                }
            }
            // OkHttp's system lookup throws UnknownHostException when the host cannot be resolved;
            // the catch below handles that.
            List<InetAddress> ipList = Dns.SYSTEM.lookup(host);
            if (ipList != null && !ipList.isEmpty()) {
                return ipList.get(0).getHostAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string means neither source gave an address or a lookup threw.
        return "";
    }
}
