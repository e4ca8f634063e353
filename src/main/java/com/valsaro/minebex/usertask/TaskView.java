/*
 * RelativeLayout that wraps a WebView and provides MyWebClient, which shows a loading dialog while
 * pages load. When a page starts, it records the host context and URL, shows the dialog and logs a
 * float_start event with the current page's parameters. A page finishing or any load error hides
 * the dialog. An error on a visible WebView also shows a network-error toast, loads an empty URL
 * and hides that WebView. Navigation is first offered to UrlRouter and falls back to default
 * loading when the router does not handle it.
 */
package com.valsaro.minebex.usertask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.minebex.common.analyse.EventTracker;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.PageInfo;
import com.valsaro.minebex.analyse.PageInfoHolder;
import com.valsaro.minebex.utils.router.UrlRouter;
import com.valsaro.minebex.utils.ToastUtils;

import java.util.Map;

public class TaskView  extends RelativeLayout {
    private WebView webView ;
    /**
     * This is null until the first page starts, so showLoading does nothing before then, since
     * instanceof fails on null.
     */
    private Context hostContext ;
    private String currentUrl;

    /**
     * Only a BaseActivity host gets the dialog, and any exception from showing or dismissing it is
     * printed and swallowed.
     */
    public void showLoading(boolean show ){
        try {
            if( show ){
                if( hostContext instanceof BaseActivity ){
                    ((BaseActivity) hostContext).showLoadingDialog("加载中",false);
                }
            }else {
                if( hostContext instanceof BaseActivity ){
                    ((BaseActivity) hostContext).dismissLoadingDialog();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected TaskView(Context context){
        super(context);
    }

    class MyWebClient extends WebViewClient {
        private UrlRouter mHandlers = UrlRouter.getInstance();

        public MyWebClient() {}

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // The context is taken from the WebView, so the dialog goes to the activity that hosts
            // it.
            hostContext = webView.getContext();
            currentUrl = url;
            showLoading(true );
            PageInfo info = PageInfoHolder.getInstance().getCurrentPageInfo();
            if (info == null || info.getParams() == null)
                return;
            // The e_name (float-layer exposure) and url entries are put into the map that
            // getParams returned, and then that map is sent with the event.
            Map<String, Object> map = info.getParams();
            map.put("e_name", "浮层曝光");
            map.put("url", currentUrl);
            EventTracker.getInstance().onEvent("float_start", map);

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            showLoading(false );
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The visibility check means the toast and hiding happen only for the first error;
            // later errors find the view gone and only hide the dialog.
            if( view.getVisibility() == View.VISIBLE ){
                ToastUtils.showToast("网络错误，开启游戏失败");
                view.loadUrl("");
                view.setVisibility(View.GONE );
            }
            showLoading(false );
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if( view.getVisibility() == View.VISIBLE ){
                ToastUtils.showToast("网络错误，开启游戏失败");
                view.loadUrl("");
                view.setVisibility(View.GONE );
            }
            showLoading(false );
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A true result from the router means it consumed the URL, so the WebView does not
            // load it. The new Handler is bound to the calling thread.
            if( mHandlers.handle(url, hostContext, TaskView.this.webView,new Handler()) ){
                return true ;
            }else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
    }



}
