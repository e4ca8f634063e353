package com.valsaro.minebex.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dovar.dtoast.ToastUtil;
import com.minebex.common.analyse.Analytics;
import com.minebex.common.share.ShareContent;
import com.minebex.common.share.util.ShareLauncher;
import com.minebex.common.share.view.ShareDialog;
import com.minebex.common.share.view.listener.ShareDialogListener;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.PageListener;
import com.valsaro.minebex.analyse.PageTracker;
import com.valsaro.minebex.automation.AccessibilityDelegateManager;
import com.valsaro.minebex.automation.ViewBindHelper;
import com.valsaro.minebex.base.R;
import com.valsaro.minebex.net.ApiError;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.ErrorTipException;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's fragments: the root view the subclass inflates ({@link #mFragmentView}), a
 * loading dialog (the hosting BaseActivity's, so that the fragment and its activity show and
 * dismiss one dialog), and requests bound to the fragment's view: those still running when the
 * view is destroyed are cancelled.
 */
public class BaseFragment extends Fragment {

    /** The view the subclass returns from onCreateView. */
    protected View mFragmentView;

    private LoadingDialog mLoadingDialog;
    private final List<BaseApiRequest> mRequests = new ArrayList<>();

    /** Looks the id up in {@link #mFragmentView}, or in the fragment's view. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View root = mFragmentView != null ? mFragmentView : getView();
        return root != null ? (T) root.findViewById(id) : null;
    }

    // ---- view tags ----

    /**
     * Gives each view of the fragment's view that has an id but no tracking tag yet its id's name
     * as the tag (with the accessibility delegate that shows it to test automation). Called again
     * after views are added or rebound; tags already set stay.
     */
    public void reFillIdTags() {
        View root = mFragmentView != null ? mFragmentView : getView();
        if (root != null) {
            fillIdTags(root);
        }
    }

    private static void fillIdTags(View view) {
        if (view.getId() != View.NO_ID && view.getTag(R.id.property_view_tag) == null) {
            try {
                String name = view.getResources().getResourceEntryName(view.getId());
                view.setAccessibilityDelegate(AccessibilityDelegateManager.getAccessibilityDelegate());
                ViewBindHelper.setViewTag(view, name);
            } catch (Resources.NotFoundException e) {
                // an id made in code has no name
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                fillIdTags(group.getChildAt(i));
            }
        }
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
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog(message, cancelable);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(activity);
        }
        mLoadingDialog.setMessage(message);
        mLoadingDialog.setCancelable(cancelable);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    // ---- requests ----

    /** Sends the request; it is cancelled if it has not finished when the view is destroyed. */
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
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).handleException(e);
            return;
        }
        String message = null;
        if (e instanceof ApiError) {
            message = ((ApiError) e).message;
        } else if (e instanceof ErrorTipException) {
            message = e.getMessage();
        }
        if (TextUtils.isEmpty(message) && activity != null) {
            message = activity.getString(R.string.ui_base_network_error);
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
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
                BaseFragment.this.onShareDialogClick(channel);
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
        new ShareLauncher(content).share(getActivity(), channel, entryPoint, kvs);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.getInstance().onPageStart(this);
        if (getUserVisibleHint()) {
            onPageAppear();
        }
    }

    /** A pager made this fragment its shown page; tells {@link #onPageAppear()} once it is resumed. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onPageAppear();
        }
    }

    /**
     * Called each time this fragment's page becomes the one shown: when it resumes while visible to
     * the user, and when a pager turns to it while it is resumed. Nothing by default.
     */
    public void onPageAppear() {
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.getInstance().onPageStop(this);
    }

    /** Records a click on the element named eName. */
    public void analyse(String eName) {
        Analytics.getInstance().recordClick(eName, null);
    }

    /** Records an event of eventType with its params. */
    public void analyse(String eventType, Map<String, ?> params) {
        Analytics.getInstance().track(eventType, params);
    }

    /** Listeners of this fragment's page for the page tracker; none by default. */
    public List<PageListener> getPageListener() {
        return null;
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        for (BaseApiRequest request : new ArrayList<>(mRequests)) {
            if (!request.isFinished) {
                request.finish();
            }
        }
        mRequests.clear();
        super.onDestroyView();
    }
}
