/*
 * Screen for composing a material post: it hosts a MaterialPublishFragment, restores or discards
 * an unsent draft, opens the goods picker, and takes picked images or a video from a picker
 * result. Draft state lives in two singletons: MaterialPublishSession holds what is being edited,
 * and MaterialPublishCache holds the saved draft, backed by preferences. Goods changes arrive as
 * EventBus events, which is why the activity registers in onCreate and unregisters in onDestroy.
 * Handlers write the session first and then ask the fragment to refill the affected sections. When
 * the screen goes away, the fragment's model is saved once as the next draft.
 */
package com.torvilia.xretail.brand.material.publish;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.material.model.MaterialPublishGoodsModel;
import com.torvilia.xretail.brand.material.model.MaterialPublishModel;
import com.torvilia.xretail.brand.material.model.MaterialPublishPicsModel;
import com.torvilia.xretail.brand.material.publish.event.DeleteGoodsEvent;
import com.torvilia.xretail.brand.material.publish.event.GoodsPickEvent;
import com.torvilia.xretail.brand.material.publish.event.GoodsSelectedEvent;
import com.torvilia.xretail.brand.material.publish.state.MaterialPublishCache;
import com.torvilia.xretail.brand.material.publish.state.MaterialPublishSession;
import com.torvilia.xretail.brand.material.publish.viewcontainer.MaterialPublishPics;
import com.torvilia.xretail.sdk.RouterUrls;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageParam;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.media.FFmpegHelper;
import com.valsaro.minebex.media.VideoPrepareTask;
import com.valsaro.minebex.utils.ImageUploader;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Router(value = "xr/product/material/publish", bundleName = "Brand")
@PageTrack(name = "素材发布页", autoTrack = true)
public class MaterialPublishActivity extends BaseSwipeBackActivity {
    @BindView(R.id.go_back_black_icon)
    View mIconBack;
    @BindView(R.id.tv_demo_link)
    TextView tvDemoLink;
    /**
     * Set only when onCreate creates a new fragment; the event handlers check it for null before
     * use.
     */
    MaterialPublishFragment publishFragment;
    public VideoPrepareTask mediaTask;
    @PageParam(key = "iid")
    private String iid;
    @PageParam(key = "eventId")
    private String eventId;
    public ImageUploader uploader;
    /**
     * Comes from the "defaultMaterial" extra. It is preselected as the goods only when there is no
     * draft, and dropped when the draft is discarded.
     */
    private MaterialPublishGoodsModel defaultGoods;
    /**
     * Set by saveDraftOnce, so that onPause and onDestroy together save the draft at most once.
     */
    private boolean draftHandled = false;
    /**
     * Draft offered for further editing; null when neither the in-memory cache nor preferences
     * hold any of the three sections.
     */
    private MaterialPublishModel draft;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        // The onEventMainThread methods follow EventBus naming for handlers delivered on the main
        // thread, so registration must come before any event is posted.
        EventBus.getDefault().register(this);
        setContentView(R.layout.brand_detail_material_publish_activity);
        ButterKnife.bind(this);

        uploader = new ImageUploader(this, null);

        mIconBack.setOnClickListener(v -> onBackIconClick(v));
        tvDemoLink.setOnClickListener(v -> onDemoLinkClick(v));

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle args = getIntent().getExtras();
            this.iid = args.getString("iid");
            this.eventId = args.getString("eventId");
            this.defaultGoods = args.getParcelable("defaultMaterial");
            Fragment materialFragment = getSupportFragmentManager().findFragmentById(R.id.fl_material_container);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!(materialFragment instanceof MaterialPublishFragment)) {
                materialFragment = MaterialPublishFragment.newInstance();
                publishFragment = (MaterialPublishFragment) materialFragment;
            }

            transaction.replace(R.id.fl_material_publish_container, materialFragment);
            transaction.commitAllowingStateLoss();
        }

        MaterialPublishCache cache = MaterialPublishCache.getInstance();
        // The cache counts as empty when it has no model or when comment, goods and pics are all
        // null; only then is the stored JSON read, with "{}" as the fallback when nothing is
        // stored. The parsed model replaces the cache's model even if it turns out empty.
        if (cache.publishModel == null ||
                cache.publishModel.mCommentModel == null && cache.publishModel.mGoodsModel == null && cache.publishModel.mPicsModel == null) {
            cache.publishModel = JsonUtils.fromJson(
                    PreferenceUtils.getString(AppContext.getApplication(), "MATERIAL_PUBLISH_CACHE", "{}"),
                    MaterialPublishModel.class);
            if (cache.publishModel == null ||
                    cache.publishModel.mCommentModel == null && cache.publishModel.mGoodsModel == null && cache.publishModel.mPicsModel == null) {
                draft = null;
            } else {
                draft = cache.publishModel;
            }
        } else {
            draft = cache.publishModel;
        }

        // Without a draft, the default goods, if any, are applied at once through the same handler
        // a picker selection uses, and no dialog is shown.
        if (draft == null) {
            if (defaultGoods != null) {
                onEventMainThread(new GoodsSelectedEvent(defaultGoods));
            }
            return;
        }

        // The negative button discards the draft and opens the goods picker; the positive button
        // keeps the draft for editing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("上次有未发布内容，是否舍弃？");
        builder.setNegativeButton("舍弃", (dialog, which) -> onDiscardClick(dialog, which));
        builder.setPositiveButton("继续编辑", (dialog, which) -> onContinueClick(dialog, which));
        builder.show();

        AnalyticsTracker.trackEvent("float_start", new Object[]{"e_name", "发布素材页_提示弹窗曝光 "});
    }

    private void onBackIconClick(View v) {
        IntentLauncher.goBack(this);
    }

    private void onDemoLinkClick(View v) {
        UrlRouter.openWithoutParams("https://links.example/7CpESf", this);
    }

    /**
     * Clears the saved draft, forgets the default goods and goes straight to goods selection.
     */
    private void onDiscardClick(DialogInterface dialog, int which) {
        MaterialPublishCache.getInstance().savePublishModel(null);
        defaultGoods = null;
        onEventMainThread(new GoodsPickEvent());
        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "发布素材页_提示弹窗_舍弃点击"});
        dialog.dismiss();
    }

    private void onContinueClick(DialogInterface dialog, int which) {
        // Seeds the session with the draft, then refills the goods, comment and pics sections.
        // Without a fragment it stops after seeding, with no tracking and no dismiss.
        MaterialPublishSession.getInstance().publishModel = draft;
        if (!(publishFragment != null)) {
            return;
        }

        publishFragment.fillSections("goods", "comment", "pics");
        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "发布素材页_提示弹窗_继续编辑点击"});
        dialog.dismiss();
    }

    public void onEventMainThread(GoodsPickEvent event) {
        // iid takes precedence: when both are set, only iid is appended, so iid "A1" gives the
        // select URL plus "?iid=A1". With neither set, the bare URL is opened.
        String targetUrl = RouterUrls.buildSchemeUrl("xr/product/material/activity/publish_select");
        if (StringUtils.isNotEmpty(iid)) {
            targetUrl += "?iid=" + iid;
        } else if (StringUtils.isNotEmpty(eventId)){
            targetUrl += "?eventId=" + eventId;
        }

        UrlRouter.openWithoutParams(targetUrl, this);
    }

    public void onEventMainThread(GoodsSelectedEvent event) {
        // The goods are stored in the session even when there is no fragment to refresh.
        MaterialPublishSession.getInstance().setGoodsModel(event.goodsModel);
        if (!(publishFragment != null)) {
            return;
        }

        MaterialPublishActivity that = this;
        // Posting delays the refresh to a later main-thread turn; when called from onCreate, this
        // lets the asynchronously committed fragment transaction run first.
        mIconBack.post(new Runnable() {
            @Override
            public void run() {
                that.publishFragment.fillSections("goods");
            }
        });
    }

    public void onEventMainThread(DeleteGoodsEvent event) {
        // Refreshes only the goods section and changes no session state itself.
        if (publishFragment == null) {
            return;
        }
        publishFragment.fillSections("goods");
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK is handled. media_type 0 means images and 1 means
        // a video; other types are ignored.
        if (requestCode != 1001 || resultCode != Activity.RESULT_OK) {
            return;
        }

        final List<String> paths = data.getStringArrayListExtra("pick_extra_out_array");
        int mediaType = data.getIntExtra("media_type", 0);
        final List savedPaths = new ArrayList();
        if (paths == null) {
            return;
        }

        MaterialPublishActivity that;
        if (mediaType == 0) {
            if (this.publishFragment != null && this.publishFragment.pics != null && this.publishFragment.pics.adapter != null) {
                this.publishFragment.pics.adapter.maxImageCount = mediaType;
            }

            // The loading dialog stays up until savePics runs after the last upload reports.
            this.showLoadingDialog("图片上传中...", false);
            that = this;
            ImageUploader.upload(paths, new ImageUploader.UploadCallback() {
                // Successes and failures both count, so savePics runs once, when the last upload
                // reports, with whatever succeeded; e.g. 3 picked with 1 failing adds 2 URLs, and
                // all failing still adds an empty list and closes the loading dialog.
                private int count = 0;

                @Override
                public final void onUploadSuccess(String path, String url, int index) {
                    // URLs are appended in the order uploads finish; index is not used, so this
                    // order may differ from the order the pictures were picked.
                    savedPaths.add(url);
                    count++;
                    if (count == paths.size()) {
                        that.savePics(savedPaths);
                    }
                }

                @Override
                public final void onUploadFailed(String message) {
                    count++;
                    if (count == paths.size()) {
                        that.savePics(savedPaths);
                    }
                    // This runs on every failure while no upload has succeeded yet; with three
                    // picked and the first one failing, the toast shows before the other two
                    // report.
                    if (savedPaths.isEmpty()) {
                        ToastUtil.showToast("上传失败");
                    }
                }
            }, "basedir");
        } else if (mediaType == 1) {
            if (this.publishFragment != null && this.publishFragment.pics != null && this.publishFragment.pics.adapter != null) {
                this.publishFragment.pics.adapter.maxImageCount = mediaType;
            }
            // Only the first picked path is used for a video.
            String videoPath = paths.get(0);
            int valid = data.getIntExtra("videoValid", 0);
            // videoValid 0 means the video is usable; -1 and 1 select the too-short and too-long
            // messages, and any other value shows an empty toast.
            if (valid == 0) {
                String thumbnailPath = FFmpegHelper.extractThumbnail(videoPath, 1L);
                // A video replaces the whole picture grid with its single thumbnail and keeps the
                // local path on the adapter. Nothing is uploaded or written to the session here,
                // and an empty thumbnail path leaves the grid as it was.
                if (this.publishFragment != null && this.publishFragment.pics != null && !TextUtils.isEmpty(thumbnailPath)) {
                    MaterialPublishPics pics = this.publishFragment.pics;
                    pics.adapter.maxImageCount = 1;
                    pics.adapter.clearAll();
                    pics.adapter.addPic(thumbnailPath);
                    pics.adapter.videoUrl = videoPath;
                    pics.adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showToast(this, valid == -1 ? "视频时长短于3秒" : valid == 1 ? "视频时长超过15秒，为方便粉丝发圈，请剪辑后再上传哦~" : "");
            }
        }
    }

    /**
     * Replaces only the pics part of the session draft with the pictures shown followed by these,
     * always as images (mediaType 0), creates the draft model if needed, and refreshes just the
     * pics section.
     */
    public final void savePics(List<String> pics) {
        MaterialPublishPicsModel model = new MaterialPublishPicsModel();
        // Images already shown come first: two shown plus three uploaded gives five entries. A
        // batch where every upload failed still rewrites the model with only the shown images.
        model.pics.addAll(publishFragment.pics.adapter.getImages());
        model.pics.addAll(pics);
        model.mediaType = 0;
        MaterialPublishSession session = MaterialPublishSession.getInstance();
        if (!(session.publishModel != null)) {
            session.publishModel = new MaterialPublishModel();
        }

        session.publishModel.mPicsModel = model;
        publishFragment.fillSections("pics");
        // Closes the dialog opened for image upload in onActivityResult.
        dismissLoadingDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving while finishing stores the draft before onDestroy runs, and draftHandled stops
        // onDestroy from saving it again.
        if (this.isFinishing()) {
            this.saveDraftOnce();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (this.mediaTask != null) {
            // Cancels media work still attached to the screen.
            this.mediaTask.cancel(true);
        }
        // Also covers destruction without finishing, such as a configuration change, when nothing
        // was saved earlier.
        this.saveDraftOnce();
    }

    private void saveDraftOnce() {
        if (draftHandled) {
            return;
        }

        draftHandled = true;
        saveDraft();
    }

    private void saveDraft() {
        if (!(publishFragment != null)) {
            return;
        }

        MaterialPublishModel model = publishFragment.buildModel();
        // A draft is kept only if it has goods plus a comment or pics: goods with a comment is
        // saved, while pics alone clear the stored draft. The session is cleared only after a
        // save.
        if (model.mGoodsModel == null || (model.mCommentModel == null && model.mPicsModel == null)) {
            MaterialPublishCache.getInstance().savePublishModel(null);
        } else {
            MaterialPublishCache.getInstance().savePublishModel(publishFragment.buildModel());
            MaterialPublishSession.getInstance().clear();
        }
    }

}
