/*
 * Hosts one weex page from a route. onCreate reads the route extras, closes at once when there is
 * no url, and otherwise builds a WXSDKInstance that renders the bundle in the background with
 * init_data. The instance then calls back: onViewCreated puts the page's root view into the
 * container, and onException opens the fallback web page or shows the error text. The activity
 * lifecycle calls are passed on to the instance while it exists. onDestroy releases the instance
 * and can post a close event, and subclasses may swap the layout through getLayoutId.
 */
package com.valsaro.minebex.weex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.minebex.android.hbrouter.HBRouter;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.torvilia.xretail.R;
import com.torvilia.xretail.sdk.event.WeexPopupCloseEvent;

import de.greenrobot.event.EventBus;

/**
 * Host of a weex page (routes bb/base/weex and weex). Route parameters: url (the page's JS bundle), init_data
 * (JSON handed to the page), title, fallback_url (a web page shown instead when the weex page cannot be
 * rendered), need_post_close_event ("true": a WeexPopupCloseEvent is posted when the page closes).
 */
public class XretailWXDevActivity extends AppCompatActivity implements IWXRenderListener {
    protected static final String KEY_URL = "url";
    protected static final String KEY_INIT_DATA = "init_data";
    protected static final String KEY_FALLBACK_URL = "fallback_url";
    protected static final String KEY_TITLE = "title";
    protected static final String KEY_NEED_POST_CLOSE_EVENT = "need_post_close_event";

    /**
     * Null before onCreate and after onDestroy, and stays null when onCreate finished early for a
     * missing url; every lifecycle method checks it for that reason.
     */
    protected WXSDKInstance mInstance;
    protected FrameLayout mContainer;
    protected TextView mMessageView;
    protected String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the getLayoutId hook, so the dialog subclass gets its own; any
        // layout used must hold weex_container and weex_message, as both are looked up next and
        // used without null checks.
        setContentView(getLayoutId());
        mContainer = findViewById(R.id.weex_container);
        mMessageView = findViewById(R.id.weex_message);
        Bundle extras = getIntent().getExtras();
        mUrl = HBRouter.getString(extras, KEY_URL);
        String title = HBRouter.getString(extras, KEY_TITLE);
        // An empty title keeps the activity's own label.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // With no bundle url there is nothing to render, so the screen closes before any instance
        // is made.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        mInstance = new WXSDKInstance(this);
        mInstance.registerRenderListener(this);
        // The page is named after the runtime class, so a page shown by the dialog subclass is
        // named after that subclass; init_data goes in as the raw JSON string from the route.
        mInstance.renderByUrl(getClass().getSimpleName(), mUrl, null,
                HBRouter.getString(extras, KEY_INIT_DATA), WXRenderStrategy.APPEND_ASYNC);
    }

    protected int getLayoutId() {
        return R.layout.weex_activity;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // The error text is hidden in case an earlier failure showed it, and the old views are
        // removed so a second root view replaces the first instead of stacking on it.
        mMessageView.setVisibility(View.GONE);
        mContainer.removeAllViews();
        mContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    /** The page cannot be rendered: its fallback web page is opened in its place, else the error is shown. */
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // The fallback route gets the same "url" and "title" keys this screen was opened with, so
        // the web view sees them as its own route parameters.
        String fallbackUrl = HBRouter.getString(getIntent().getExtras(), KEY_FALLBACK_URL);
        if (!TextUtils.isEmpty(fallbackUrl)) {
            Bundle args = new Bundle();
            args.putString(KEY_URL, fallbackUrl);
            String title = HBRouter.getString(getIntent().getExtras(), KEY_TITLE);
            if (!TextUtils.isEmpty(title)) {
                args.putString(KEY_TITLE, title);
            }
            // The screen closes only when the router reports that the web page opened; otherwise,
            // or with no fallback_url, it falls through and shows the error instead.
            if (HBRouter.open(this, HBRouter.URL_SCHEME + "://bb/base/webview", args)) {
                finish();
                return;
            }
        }
        mMessageView.setVisibility(View.VISIBLE);
        // The message resource is filled with the weex error code and message, in that order.
        mMessageView.setText(getString(R.string.weex_render_failed, errCode, msg));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mInstance != null) {
            mInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mInstance != null) {
            mInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The instance is released before super.onDestroy and then cleared, so no later call
        // reaches a destroyed instance.
        if (mInstance != null) {
            mInstance.onActivityDestroy();
            mInstance = null;
        }
        // Only the exact string "true" posts the event, not "TRUE" or "1". It is also posted when
        // the screen closed early for a missing url.
        if (TextUtils.equals("true", HBRouter.getString(getIntent().getExtras(), KEY_NEED_POST_CLOSE_EVENT))) {
            EventBus.getDefault().post(new WeexPopupCloseEvent());
        }
        super.onDestroy();
    }
}
