/*
 * Full-screen activity that fetches poster templates, renders the first one into a bitmap and
 * shows it. The user can then share that bitmap through the "weixin" or "timeline" channel, or
 * save it. Rendering goes through an AutumnImageRenderer built on an AutumnHost, which is created
 * here and destroyed in onDestroy. Saving goes through PosterSharePermissions, which also receives
 * the forwarded permission results. A failed fetch or render shows a toast or handles the
 * exception, then closes the screen.
 */
package com.torvilia.xretail.member.poster;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.android.hbautumn.AutumnHost;
import com.minebex.android.hbautumn.image.AutumnImageCallback;
import com.minebex.android.hbautumn.image.AutumnImageRenderer;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.common.analyse.Analytics;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.share.BBShareInfo;
import com.torvilia.xretail.sdk.share.ShareImageHelper;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.PageTracker;
import com.valsaro.minebex.analyse.annotations.PageTrack;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 海报生成分享Activity
 */
@PageTrack(name = "生成海报浮层")
@Router(bundleName = "Member", value = {"xr/vip/poster"})
public class MinePosterShareActivity extends BaseActivity {
    @BindView(R.id.member_vip_poster)
    ImageView mPosterView;
    @BindView(R.id.share_wechat)
    LinearLayout mShareWechat;
    @BindView(R.id.share_timeline)
    LinearLayout mShareTimeline;
    @BindView(R.id.save_image)
    LinearLayout mSaveImage;
    @BindView(R.id.member_vip_poster_close)
    View mClose;
    @BindView(R.id.member_vip_poster_loading)
    View mLoadingView;

    private AutumnHost shareManager;
    AutumnImageRenderer shareDelegate;
    PosterGenerator shareHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.member_poster_share_activity);
        try {
            // -1 is MATCH_PARENT for both width and height; a failure here is only logged.
            getWindow().setLayout(-1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fills the @BindView fields; they stay null until this runs, so it must come before the
        // listener setup below.
        ButterKnife.bind(this);

        shareManager = new AutumnHost.Builder().build(this);
        shareDelegate = new AutumnImageRenderer(mContext, shareManager);
        shareHelper = new PosterGenerator(this);

        // 调整海报图片的宽高
        View showcase = mPosterView;
        // Poster height keeps a 750:1334 ratio to a width that leaves 57dp on each side. On a 1080
        // px screen at density 3, the width is 1080 − 342 = 738 and the height is 738 × 1334 / 750
        // = 1312 (integer division).
        int width = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(57) * 2;
        int height = width * 1334 / 750;
        ViewGroup.LayoutParams params = showcase.getLayoutParams();
        // The view's width is set to the full screen width; the inset width only feeds the height.
        params.width = DensityUtils.getScreenWidth(this);
        params.height = height;

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BBShareInfo.ShareData shareData = new BBShareInfo.ShareData();
                shareData.mCustomShareDialog = false;
                shareData.mChannel = "weixin";
                shareData.mUseImgShare = true;
                // The bitmap reaches PosterGenerator through its posterBitmap field, so it has to
                // be set before share is called.
                shareHelper.posterBitmap = shareDelegate.getBitmap();
                shareHelper.share(shareData);
            }
        });

        mShareTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BBShareInfo.ShareData shareData = new BBShareInfo.ShareData();
                shareData.mCustomShareDialog = false;
                // Same as the share button above except for the channel.
                shareData.mChannel = "timeline";
                shareData.mUseImgShare = true;
                shareHelper.posterBitmap = shareDelegate.getBitmap();
                shareHelper.share(shareData);
            }
        });

        mSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = shareDelegate.getBitmap();
                // Permission handling and the save itself are left to PosterSharePermissions; the
                // click event is logged right after, without waiting for the outcome.
                PosterSharePermissions.shareWithPermission(MinePosterShareActivity.this, bitmap);

                Map<String, Object> kvs = new HashMap<>();
                kvs.put("uid_type", XUserManager.getUserInfo().getUidType());
                kvs.put("e_name", "海报生成器调用分享组件");

                Map<String, Object> map = new HashMap<>();
                map.put("e_name", "分享浮层");
                map.put("title", "保存图片");
                map.put("kvs", kvs);

                // The router of the current tracked page is added only when such a page is known.
                if (PageTracker.getInstance().currentPage != null) {
                    map.put("router", PageTracker.getInstance().currentPage.router);
                }
                Analytics.getInstance().trackEvent("event_click", map);
            }
        });

        GetPosterInfoRequest request = new GetPosterInfoRequest();
        request.setRequestListener(new RequestListener<CommonDataModel<MinePosterData>>() {
            @Override
            public void onSuccess(final CommonDataModel<MinePosterData> model) {
                // A null model is routed to onError, which passes null to handleException and
                // closes the screen.
                if (model == null) {
                    onError(null);
                    return;
                }
                if (!model.isSuccess) {
                    ToastUtil.showToast(model.message);
                    finish();
                    return;
                }

                // A missing or empty template list ends the screen with a generic failure toast.
                if (model.data.mPosterTemplates == null || model.data.mPosterTemplates.isEmpty()) {
                    ToastUtil.showToast("海报生成失败");
                    finish();
                    return;
                }

                MinePosterData data = model.data;
                // Only the first template is rendered; the others are ignored.
                MinePosterData.PosterTemplate template = data.mPosterTemplates.get(0);
                // With an empty template name no render starts, and the loading view stays shown.
                if (!TextUtils.isEmpty(template.templateName)) {
                    // The callback is set before render is called. On success it shows the
                    // rendered bitmap and hides the loading view; on failure it closes the screen.
                    shareDelegate.callback = new AutumnImageCallback(getHandler()) {
                        @Override
                        public void onRenderSuccess() {
                            Bitmap bitmap = shareDelegate.getBitmap();
                            mPosterView.setImageBitmap(bitmap);
                            mLoadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onRenderFailed() {
                            ToastUtil.showToast("海报生成失败");
                            finish();
                        }
                    };
                    // templateData must hold a JSON object, because Gson's getAsJsonObject throws
                    // for any other kind of JSON element.
                    shareDelegate.render(template.templateName, template.templateData.getAsJsonObject(), "", 0);
                }
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
                // Any request error closes the screen after handleException.
                finish();
            }

            @Override
            public void onComplete() {
            }
        });
        RequestExecutor.execute(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareManager != null) {
            // Releases the AutumnHost the renderer was built on.
            shareManager.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PosterSharePermissions.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * 保存图片
     */
    final void saveBitmapToAlbum(Bitmap bitmap) {
        try {
            // Writes the bitmap into the camera directory under a name made from the current time
            // in milliseconds; a false return and an exception both end in the failure toast.
            if (ShareImageHelper.saveBitmap(
                    mContext,
                    bitmap,
                    ShareImageHelper.getCameraDir().getAbsolutePath(), System.currentTimeMillis() + ""
            )) {
                ToastUtil.showToast("已保存到相册");
            } else {
                ToastUtil.showToast("图片保存到相册失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("图片保存到相册失败");
        }
    }
}
