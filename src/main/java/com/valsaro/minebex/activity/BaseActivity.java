package com.valsaro.minebex.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dovar.dtoast.ToastUtil;
import com.minebex.common.analyse.Analytics;
import com.minebex.common.share.ShareContent;
import com.minebex.common.share.util.ShareLauncher;
import com.minebex.common.share.view.ShareDialog;
import com.minebex.common.share.view.listener.ShareDialogListener;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.analyse.PageTracker;
import com.valsaro.minebex.base.R;
import com.valsaro.minebex.net.ApiError;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.ErrorTipException;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.CallbackHandler;
import com.valsaro.minebex.utils.MessageHandler;
import com.valsaro.minebex.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens.
 * <p>
 * Layout: unless {@link #useToolBarHelper(boolean)} turned it off before setContentView, the content
 * is put below a tool bar with a back button and a centred title ({@link #setCenterTitle}). With
 * the helper off, a Toolbar with id {@code toolbar} in the content becomes the action bar.
 * <p>
 * Requests: {@link #addRequestToQueue} sends a request and keeps it until the screen is destroyed,
 * when every request that has not finished is cancelled.
 * <p>
 * {@link #mNLHandler} posts to {@link #handleMessage(Message)} without keeping the screen alive.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /** The support action bar, once the content is set. */
    protected ActionBar mActionBar;
    /** Handler of this screen; messages arrive in {@link #handleMessage(Message)}. */
    public MessageHandler mNLHandler;
    /** Held here: mNLHandler keeps it only weakly, so the handler does not keep the screen alive. */
    private final CallbackHandler.MessageCallback mHandlerCallback = msg -> {
        if (!isFinishing()) {
            handleMessage(msg);
        }
    };
    /** When true a fling from the left edge to the right closes the screen like the back key. */
    protected boolean useMyOwnGesture = true;
    /** True between onPause and onResume. */
    public boolean isPause;

    private boolean mUseToolBarHelper = true;
    private Toolbar mToolbar;
    private TextView mCenterTitle;
    private LoadingDialog mLoadingDialog;
    private final List<BaseApiRequest> mRequests = new ArrayList<>();
    private android.view.GestureDetector mGestureDetector;
    private final List<ActivityLifecycleListener> mLifecycleListeners = new ArrayList<>();
    private final List<RequestPermissionsResultListener> mPermissionListeners = new ArrayList<>();

    /** Told about this screen's life; kept until the screen is destroyed. */
    public interface ActivityLifecycleListener {
        default void onActivityResumed(BaseActivity activity) {
        }

        default void onActivityPaused(BaseActivity activity) {
        }

        default void onActivityDestroyed(BaseActivity activity) {
        }
    }

    /** Told the answers to permission requests of this screen. */
    public interface RequestPermissionsResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mNLHandler = new MessageHandler(mHandlerCallback);
        mGestureDetector = new android.view.GestureDetector(this, new BackGestureListener());
    }

    // ---- layout and tool bar ----

    /** Whether setContentView puts the content below the tool bar (default true). */
    public void useToolBarHelper(boolean use) {
        mUseToolBarHelper = use;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (mUseToolBarHelper) {
            FrameLayout container = installToolBarFrame();
            LayoutInflater.from(this).inflate(layoutResID, container, true);
        } else {
            super.setContentView(layoutResID);
        }
        onContentSet();
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mUseToolBarHelper) {
            installToolBarFrame().addView(view, params);
        } else {
            super.setContentView(view, params);
        }
        onContentSet();
    }

    /** Sets the tool bar frame as the content and returns the container for the screen's views. */
    private FrameLayout installToolBarFrame() {
        View frame = LayoutInflater.from(this).inflate(R.layout.ui_base_toolbar_activity, null, false);
        super.setContentView(frame);
        return (FrameLayout) frame.findViewById(R.id.ui_base_content);
    }

    /** Finds the tool bar (the helper's, or one with id toolbar in the content) and its title. */
    private void onContentSet() {
        View toolbar = findViewById(R.id.toolbar);
        mToolbar = toolbar instanceof Toolbar ? (Toolbar) toolbar : null;
        View title = findViewById(R.id.toolbar_center_title);
        mCenterTitle = title instanceof TextView ? (TextView) title : null;
        if (mToolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(mToolbar);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null && mToolbar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowTitleEnabled(mCenterTitle == null);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setCenterTitle(CharSequence title) {
        if (mCenterTitle != null) {
            mCenterTitle.setText(title);
        } else if (mActionBar != null) {
            mActionBar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void setCenterTitle(int titleRes) {
        setCenterTitle(getString(titleRes));
    }

    /**
     * Called before the user leaves with back (key, tool bar or swipe). A screen returns true when
     * it handles leaving itself (for example asks first); the screen then stays.
     */
    public boolean onPreFinish() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!onPreFinish()) {
            super.onBackPressed();
        }
    }

    /**
     * The route this screen was opened by (the intent's router_target); params are the route's
     * parameters and permissionId the permission it asks for.
     */
    protected String getRouter(List<String> params, int permissionId) {
        return getIntent() == null ? null : getIntent().getStringExtra("router_target");
    }

    /** Records a click on the element named eName. */
    protected void analyse(String eName) {
        Analytics.getInstance().recordClick(eName, null);
    }

    /** Listeners of this screen's page for the page tracker; none by default. */
    public List<PageListener> getPageListener() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ---- loading dialog ----

    public void showLoadingDialog() {
        showLoadingDialog(null, true);
    }

    public void showLoadingDialog(int messageRes) {
        showLoadingDialog(getString(messageRes), true);
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(message, true);
    }

    public void showLoadingDialog(String message, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setMessage(message);
        mLoadingDialog.setCancelable(cancelable);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    // ---- requests ----

    /** Sends the request; it is cancelled if it has not finished when the screen is destroyed. */
    public void addRequestToQueue(BaseApiRequest request) {
        if (request == null) {
            return;
        }
        mRequests.add(request);
        RequestExecutor.addRequest(request);
    }

    /** Cancels the request if it is still running and forgets it. */
    public void finishRequest(BaseApiRequest request) {
        if (request == null) {
            return;
        }
        if (!request.isFinished) {
            request.finish();
        }
        mRequests.remove(request);
    }

    /** Shows what went wrong with a request: the server's message, or a network failure. */
    public void handleException(Exception e) {
        dismissLoadingDialog();
        String message = null;
        if (e instanceof ApiError) {
            message = ((ApiError) e).message;
        } else if (e instanceof ErrorTipException) {
            message = e.getMessage();
        }
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.ui_base_network_error);
        }
        ToastUtil.showToast(message);
    }

    // ---- sharing ----

    /**
     * Offers the channels of platforms (names joined by "_", e.g. "weixin_timeline_copy"). With a
     * single channel, its id is returned at once for the caller to share to; otherwise the share
     * panel is shown, 0 is returned, and the pick arrives in {@link #onShareDialogClick(int)}.
     */
    public int showShareDialog(Activity activity, String platforms) {
        ShareDialog dialog = new ShareDialog();
        dialog.setChannels(platforms);
        if (dialog.channelIds.length == 1) {
            return dialog.channelIds[0];
        }
        if (dialog.channelIds.length == 0 || activity == null) {
            return 0;
        }
        dialog.show(activity, platforms, new ShareDialogListener() {
            @Override
            public void onShareDialogClick(int channel) {
                BaseActivity.this.onShareDialogClick(channel);
            }

            @Override
            public void onShareDialogDismiss() {
            }
        });
        return 0;
    }

    /** A channel was picked in the share panel of {@link #showShareDialog}. */
    public void onShareDialogClick(int channel) {
    }

    /** Shares a link (title, description, picture) to the channel. */
    public void shareToPlatform(int channel, String desc, String link, String imageUrl, String title,
                                String copyText, int entryPoint) {
        shareToPlatform(channel, desc, link, imageUrl, title, copyText, entryPoint, null, null, false,
                null, null, null, true);
    }

    /**
     * Shares to the channel: a link (or, with shareImageOnly, just the bitmap or picture), the text
     * a copy channel copies, the analytics values kvs, the toast of a copy, and the mini program to
     * open for WeChat friends.
     */
    public void shareToPlatform(int channel, String desc, String link, String imageUrl, String title,
                                String copyText, int entryPoint, Bitmap bitmap, Map kvs,
                                boolean shareImageOnly, String copyTip, String miniProgramId,
                                String miniProgramPath, boolean linkShare) {
        ShareContent content = new ShareContent();
        content.desc = desc;
        content.link = link;
        content.imageUrl = imageUrl;
        content.title = title;
        content.copyText = copyText;
        content.bitmap = bitmap;
        content.shareImageOnly = shareImageOnly;
        content.copyTip = copyTip;
        content.miniProgramId = miniProgramId;
        content.miniProgramPath = miniProgramPath;
        content.linkShare = linkShare;
        new ShareLauncher(content).share(this, channel, entryPoint, kvs);
    }

    // ---- listeners ----

    public void registerActivityLifecycleListener(ActivityLifecycleListener listener) {
        mLifecycleListeners.add(listener);
    }

    public void registerRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
        mPermissionListeners.add(listener);
    }

    public void unregisterRequestPermissionsResultListener(RequestPermissionsResultListener listener) {
        mPermissionListeners.remove(listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (RequestPermissionsResultListener listener : new ArrayList<>(mPermissionListeners)) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // ---- developer info ----

    /** The screen's class, intent and extras, one per line (developer tools). */
    public String getActivityInfoText() {
        StringBuilder info = new StringBuilder();
        info.append("Activity: ").append(getClass().getName());
        android.content.Intent intent = getIntent();
        if (intent != null) {
            if (intent.getData() != null) {
                info.append("\nData: ").append(intent.getData());
            }
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    info.append("\n").append(key).append(": ").append(extras.get(key));
                }
            }
        }
        return info.toString();
    }

    /** The text copied by the developer tools' copy button. */
    public String copyActivityInfo() {
        return getActivityInfoText();
    }

    // ---- handler ----

    public Handler getHandler() {
        return mNLHandler;
    }

    /** Receives the messages sent through {@link #mNLHandler}. */
    public void handleMessage(Message msg) {
    }

    // ---- life ----

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        PageTracker.getInstance().onPageStart(this);
        for (ActivityLifecycleListener listener : new ArrayList<>(mLifecycleListeners)) {
            listener.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        PageTracker.getInstance().onPageStop(this);
        for (ActivityLifecycleListener listener : new ArrayList<>(mLifecycleListeners)) {
            listener.onActivityPaused(this);
        }
    }

    @Override
    protected void onDestroy() {
        for (ActivityLifecycleListener listener : new ArrayList<>(mLifecycleListeners)) {
            listener.onActivityDestroyed(this);
        }
        mLifecycleListeners.clear();
        mPermissionListeners.clear();
        dismissLoadingDialog();
        for (BaseApiRequest request : new ArrayList<>(mRequests)) {
            if (!request.isFinished) {
                request.finish();
            }
        }
        mRequests.clear();
        if (mNLHandler != null) {
            mNLHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        if (useMyOwnGesture && mGestureDetector != null && mGestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** A quick swipe from the left edge to the right, mostly horizontal, goes back. */
    private class BackGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(android.view.MotionEvent e1, android.view.MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            float density = getResources().getDisplayMetrics().density;
            float dx = e2.getX() - e1.getX();
            float dy = Math.abs(e2.getY() - e1.getY());
            if (e1.getX() < 30 * density && dx > 100 * density && dy < dx / 2 && velocityX > 500 * density) {
                onBackPressed();
                return true;
            }
            return false;
        }
    }

}
