/*
 * Drives the publish page's media slot, whose layout is set by maxImageCount. A value of 2 shows a
 * picture-add tile and a video-add tile; 0 shows the pictures plus an add tile while there are
 * fewer than nine; 1 shows one video tile. The data list holds picture paths or urls, or a video's
 * cover. Binding a video tile with a local cover starts a chain: videoUrl is transcoded,
 * uploadCover uploads one frame, MaterialSelectedImageAdapter$4 calls uploadVideo, and
 * MaterialSelectedImageAdapter$5 stores the urls. Each step reports through uploadListener.
 * Picking, transcoding and the video upload need MaterialPublishActivity as the context.
 */
package com.torvilia.xretail.brand.material.publish.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.brand.evaluation.holder.ImageAddHolder;
import com.torvilia.xretail.brand.evaluation.holder.ImageHolder;
import com.torvilia.xretail.brand.evaluation.holder.VideoAddHolder;
import com.torvilia.xretail.brand.evaluation.holder.VideoHolder;
import com.torvilia.xretail.brand.material.publish.MaterialPublishActivity;
import com.torvilia.xretail.sdk.model.ItemBundleData;
import com.torvilia.xretail.sdk.model.VideoShareInfo;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.media.FFmpegHelper;
import com.valsaro.minebex.media.VideoPrepareTask;
import com.valsaro.minebex.utils.ImageUploader;
import com.valsaro.minebex.utils.StorageUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class MaterialSelectedImageAdapter extends PageRecyclerViewAdapter {

    // 上传成功
    public String uploadedUrl;
    // For VIDEO, useless for IMG
    public String videoUrl;
    // 封面图地址
    public String localPath;

    /**
     * Selects the layout that getItemCount and getItemViewType read: 0 for pictures, 1 for one
     * video, 2 for the two add tiles. Any other value gives two picture-add tiles. Both remove
     * handlers set it back to 2 once the list is empty.
     */
    public int maxImageCount = 2;
    /**
     * Replaced each time a video tile is bound while uploading, and tied to that tile's views. It
     * is null until the first such bind, so every caller checks it first.
     */
    VideoUploadListener uploadListener;
    //视频是否正在上传
    private boolean uploading = false;

    public MaterialSelectedImageAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // Type numbers come from getItemViewType: 0 is picture add, 1 is video add and 3 is video.
        // Type 2, the picture type, falls to the last branch.
        if (viewType == 0) {
            return new ImageAddHolder(context, parent);
        } else if (viewType == 1) {
            return new VideoAddHolder(context, parent);
        } else if (viewType == 3) {
            return new VideoHolder(context, parent);
        } else {
            return new ImageHolder(context, parent);
        }
    }

    @Override
    public final void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageAddHolder) {
            MaterialSelectedImageAdapter adapter = this;
            ((ImageAddHolder) holder).addImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "发布素材页_图片或视频素材_编辑"});
                    // Opens the multi-picker within this app's own package. The remaining
                    // allowance is nine minus the pictures held: 3 pictures leave 6, and an empty
                    // list leaves 9.
                    Intent intent = new Intent();
                    intent.setAction("com.valsaro.minebex.action.multi_pick");
                    intent.setPackage(adapter.context.getPackageName());
                    intent.putExtra("moment_type", 0);
                    intent.putExtra("is_new_moment", true);
                    //显示缓存中的图片数据
                    intent.putExtra("pick_extra_check_cache", true);
                    //是否显示“文章”入口
                    intent.putExtra("pick_extra_show_article", true);
                    //选择图片完后是否需要裁剪
                    intent.putExtra("pick_extra_force_crop", false);
                    //最大可选择延伸原图个数
                    intent.putExtra("pick_extra_max_select_count", 9 - adapter.getData().size());
                    //已经去选择的数目
                    intent.putExtra("pick_extra_has_select_count", 0);
                    // Only that activity receives the result, under request code 1001. From any
                    // other context, the click only sends the analytics event.
                    if (adapter.context instanceof MaterialPublishActivity) {
                        ((MaterialPublishActivity) adapter.context).startActivityForResult(intent, 1001);
                    }
                }
            });
        } else if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            MaterialSelectedImageAdapter adapter = this;
            // Guards against a position past the data, where getItemPath would return null. The
            // remove button is wired even then.
            if (imageHolder.getAdapterPosition() < getData().size()) {
                String imageUrl = getItemPath(imageHolder.getAdapterPosition());
                ImageRequest request = ImageLoader.with(context);
                request.scaleType = 2;
                request.load(imageUrl).into(imageHolder.imageView);
                imageHolder.imageView.setOnClickListener(v -> adapter.openImagePreview(imageUrl, v));
            }
            // The handler reads the holder's position at tap time, not at bind time, so it stays
            // correct after earlier removals.
            imageHolder.closeView.setOnClickListener(v -> adapter.onImageRemoveClick(imageHolder, v));
        } else if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;
            String videoUrl = null;
            if (videoHolder.getAdapterPosition() < getData().size()) {
                videoUrl = getItemPath(videoHolder.getAdapterPosition());
                if (videoUrl != null) {
                    // An http path means the cover is already uploaded, so no upload runs. Any
                    // other path is a local cover file and marks the video as still uploading,
                    // which starts the chain below.
                    if (videoUrl.startsWith("http")) {
                        ImageRequest request = ImageLoader.with(context);
                        request.scaleType = 2;
                        request.load(videoUrl).into(videoHolder.imageView);
                        uploading = false;
                    } else {
                        File file = new File(videoUrl);
                        ImageRequest request = ImageLoader.with(context);
                        request.scaleType = 2;
                        request.diskCacheStrategy = 1;
                        request.file = file;
                        request.into(videoHolder.imageView);
                        uploading = true;
                    }
                }
            }

            // uploading is an adapter field, so when this tile has no path it keeps the state left
            // by an earlier bind or callback.
            if (uploading) {
                MaterialSelectedImageAdapter adapter = this;
                uploadListener = new VideoUploadListener() {

                    @Override
                    public final void onCoverUploaded(String coverUrl) {
                        if (!TextUtils.isEmpty(coverUrl)) {
                            ImageRequest request = ImageLoader.with(adapter.context);
                            request.scaleType = 2;
                            request.load(coverUrl).into(videoHolder.imageView);
                        }
                    }

                    @Override
                    public final void onUploadStart() {
                        videoHolder.playView.setVisibility(View.GONE);
                        videoHolder.errorView.setVisibility(View.GONE);
                        videoHolder.closeView.setVisibility(View.GONE);
                        videoHolder.maskView.setVisibility(View.VISIBLE);
                        videoHolder.loadingView.setVisibility(View.VISIBLE);
                        // Cleared so that a tap during the upload is refused. onVideoClick tests
                        // uploading first, so its toast is the one shown.
                        adapter.uploadable = false;
                    }

                    @Override
                    public final void onUploadSuccess() {
                        videoHolder.errorView.setVisibility(View.GONE);
                        videoHolder.maskView.setVisibility(View.GONE);
                        videoHolder.loadingView.setVisibility(View.GONE);
                        videoHolder.playView.setVisibility(View.VISIBLE);
                        videoHolder.closeView.setVisibility(View.VISIBLE);
                        adapter.uploading = false;
                        // Only success re-enables playback. Both flags must be set, because
                        // onVideoClick tests uploading and then uploadable.
                        adapter.uploadable = true;
                    }

                    @Override
                    public final void onUploadFailed() {
                        videoHolder.playView.setVisibility(View.GONE);
                        videoHolder.loadingView.setVisibility(View.GONE);
                        videoHolder.errorView.setVisibility(View.VISIBLE);
                        videoHolder.maskView.setVisibility(View.VISIBLE);
                        videoHolder.closeView.setVisibility(View.VISIBLE);
                        adapter.uploading = false;
                        // After a failure the close button stays visible so the video can be
                        // removed, and a tap shows the failure toast.
                        adapter.uploadable = false;
                    }

                };
                // Reads the field, not the local videoUrl above, which holds the cover path. The
                // source video to transcode must be set on the adapter before binding.
                String path = this.videoUrl;
                VideoUploadListener l = uploadListener;
                if (l != null) {
                    l.onUploadStart();
                }
                if (!TextUtils.isEmpty(path)) {
                    // The file is named by System.nanoTime, for example
                    // videoCache/temp_<nanoTime>.mp4, so separate runs write to separate files.
                    String cachePath = StorageUtils.getCacheDir(context, "videoCache").getAbsolutePath() + "/temp_" + System.nanoTime() + ".mp4";
                    if (context instanceof MaterialPublishActivity) {
                        MaterialPublishActivity activity = ((MaterialPublishActivity) context);
                        MaterialSelectedImageAdapter$3 transcodeListener = new MaterialSelectedImageAdapter$3(this);
                        activity.mediaTask = new VideoPrepareTask(path, cachePath, transcodeListener);
                        FFmpegHelper.executeTask(activity.mediaTask);
                    }
                }
            } else {
                // Already-uploaded video: shows the play icon and no progress or error overlay.
                videoHolder.playView.setVisibility(View.VISIBLE);
                videoHolder.errorView.setVisibility(View.GONE);
                videoHolder.maskView.setVisibility(View.GONE);
                videoHolder.loadingView.setVisibility(View.GONE);
            }
            MaterialSelectedImageAdapter adapter = this;
            videoHolder.closeView.setOnClickListener(v -> adapter.onVideoRemoveClick(videoHolder, v));
            videoHolder.imageView.setOnClickListener(v -> adapter.onVideoClick(v));
        }
    }

    /**
     * Opens the image viewer at index 0 of a one-item list holding url.
     */
    private void openImagePreview(String url, View v) {
        ItemBundleData bundleData = new ItemBundleData();
        bundleData.index = 0;
        List<String> imageList = Collections.singletonList(url);
        bundleData.images = imageList;
        bundleData.hideButton = 1;
        bundleData.placeholder = 320;
        bundleData.jumpPdt = 0;
        UrlRouter.openImagePreview(bundleData, context);
    }

    private void onImageRemoveClick(ImageHolder holder, View v) {
        // A negative position means the holder is no longer tied to an adapter position, so the
        // tap is ignored.
        if (holder.getAdapterPosition() < 0) {
            return;
        }
        if (holder.getAdapterPosition() < getData().size()) {
            int position = holder.getAdapterPosition();
            int oldCount = getItemCount();
            getData().remove(position);
            if (getData() == null || getData().isEmpty()) {
                maxImageCount = 2;
            }
            // Example: four pictures give 5 tiles, and after a removal there are 4, exactly one
            // fewer, so the removal animates. Nine pictures give 9 tiles and eight give 9 again,
            // because the add tile returns. Removing the last picture switches to the two-tile
            // layout. Both of these need the full refresh.
            if (getItemCount() == oldCount - 1) {
                notifyItemRemoved(position);
            } else {
                notifyDataSetChanged();
            }
        } else {
            // A position past the data triggers a full refresh instead of a removal.
            notifyDataSetChanged();
        }
    }

    /**
     * Same steps as onImageRemoveClick. The video layout always counts 1 tile, and removing its
     * only item returns to the two-tile layout, which takes the full refresh.
     */
    private void onVideoRemoveClick(VideoHolder holder, View v) {
        if (holder.getAdapterPosition() < 0) {
            return;
        }
        if (holder.getAdapterPosition() < getData().size()) {
            int position = holder.getAdapterPosition();
            int oldCount = getItemCount();
            getData().remove(position);
            if (getData() == null || getData().isEmpty()) {
                maxImageCount = 2;
            }
            if (getItemCount() == oldCount - 1) {
                notifyItemRemoved(position);
            } else {
                notifyDataSetChanged();
            }
        } else {
            notifyDataSetChanged();
        }
    }

    //视频上传失败时为 false
    private boolean uploadable = true;

    private void onVideoClick(View v) {
        // While uploading, or after a failed upload, a toast explains the reason instead of
        // opening the player.
        if (uploading) {
            ToastUtil.showToast("视频上传中,请稍后");
            return;
        }
        if(!uploadable){
            ToastUtil.showToast("视频上传失败,请重试");
            return;
        }
        VideoShareInfo shareInfo = new VideoShareInfo();
        // Plays the path held in videoUrl, not the uploaded url, in preview mode through the app's
        // video_play route.
        shareInfo.setVideoUrl(videoUrl);
        shareInfo.setPreview(true);
        HBRouter.open(context, HBRouter.URL_SCHEME + "://xr/base/video_play", shareInfo.toBundle());
    }

    /** Shows these pictures (mode 0). */
    public final void setImages(List<String> images) {
        // None of these list setters notifies the RecyclerView or changes maxImageCount, so
        // callers must do both themselves.
        getData().clear();
        if (images != null) {
            getData().addAll(images);
        }
    }

    /** The paths or urls of the pictures, or of the video's cover. */
    public final List<String> getImages() {
        return (List<String>) getData();
    }

    /** Adds one picture, or the cover of a picked video. */
    public final void addPic(String path) {
        getData().add(path);
    }

    /** Shows an uploaded video by its cover url. */
    public final void setVideoThumb(String thumbUrl) {
        getData().clear();
        getData().add(thumbUrl);
    }

    /** Drops every picture or video, and the video's urls. */
    public final void clearAll() {
        getData().clear();
        uploadedUrl = null;
        videoUrl = null;
        localPath = null;
    }

    @Override
    public final Object getItem(int position) {
        // Routed through getItemPath, so add-tile positions past the data give null instead of
        // throwing.
        return getItemPath(position);
    }

    private String getItemPath(int position) {
        if (list != null && position < list.size()) {
            return (String) super.getItem(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Example: 4 pictures give 5 tiles with the add tile last. At 9 pictures the add tile is
        // dropped, giving 9.
        if (maxImageCount == 0) {
            if (getData().size() >= 9) {
                return getData().size();
            } else {
                return getData().size() + 1;
            }
        } else if (maxImageCount == 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // In layout 0, the position after the last picture falls through to 0, the picture-add
        // tile.
        if (maxImageCount == 1) {
            return 3;
        } else if (maxImageCount == 0) {
            if (position < getData().size()) {
                return 2;
            }
        } else if (maxImageCount == 2) {
            if (position == 0) {
                return 0;
            }else if(position == 1){
                return 1;
            }
        }
        return 0;
    }

    // 转码完成后截取封面并上传
    static void uploadCover(MaterialSelectedImageAdapter adapter, String videoPath) {
        // Takes one frame of the transcoded file. An empty result ends the chain with a failure
        // report, and nothing is uploaded.
        String thumbPath = FFmpegHelper.extractThumbnail(videoPath, 1L);
        if (TextUtils.isEmpty(thumbPath)) {
            VideoUploadListener listener = adapter.uploadListener;
            if (listener != null) {
                listener.onUploadFailed();
            }
            return;
        }
        // The callback carries the transcoded video path, so a successful cover upload can go on
        // to upload the video.
        ImageUploader.uploadImage(thumbPath, new MaterialSelectedImageAdapter$4(adapter, videoPath), "beiimg");
    }

    // 封面上传成功后上传视频
    static void uploadVideo(MaterialSelectedImageAdapter adapter, String coverUrl, String videoPath) {
        if (adapter.context instanceof MaterialPublishActivity) {
            MaterialPublishActivity activity = (MaterialPublishActivity) adapter.context;
            // One uploader is created on demand and kept on the activity for later videos.
            if (activity.uploader == null) {
                activity.uploader = new ImageUploader<>(activity, null);
            }
            // MaterialSelectedImageAdapter$5 carries coverUrl so that, on success, it can store it
            // next to the video url.
            activity.uploader.upload("beiimg", videoPath, new MaterialSelectedImageAdapter$5(adapter, coverUrl));
        }
    }

    /**
     * onUploadStart comes from binding, onCoverUploaded once the cover is uploaded, and
     * onUploadSuccess once the video is uploaded. onUploadFailed can end the chain at transcoding,
     * frame extraction or either upload.
     */
    public interface VideoUploadListener {

        void onCoverUploaded(String coverUrl);

        void onUploadStart();

        void onUploadSuccess();

        void onUploadFailed();
    }
}
