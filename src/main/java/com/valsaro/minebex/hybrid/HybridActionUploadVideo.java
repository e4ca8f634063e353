/*
 * Lets the web page pick a video, compress it, upload a thumbnail and then the video, and reply
 * with both URLs. doAction checks the two bucket params, registers itself as activity-result and
 * close listener, and starts the in-app pick screen for a result; onActivityResult checks the
 * video's validity and passes the first path on. Each stage starts the next from its success
 * callback: compression, then thumbnail extraction and upload to imageBucket, then video upload to
 * videoBucket. The chain's state lives in instance fields, so one instance serves one request at a
 * time, and closing the page cancels a running compression.
 */
package com.valsaro.minebex.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.android.hbhybrid.HybridListener;
import com.valsaro.android.hbhybrid.HybridWebCallback;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.media.FFmpegHelper;
import com.valsaro.minebex.media.TranscodeListener;
import com.valsaro.minebex.media.VideoPrepareTask;
import com.valsaro.minebex.utils.CacheDirUtils;
import com.valsaro.minebex.utils.ImageUploader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridActionUploadVideo implements HybridAction, HybridListener.ActivityResultListener, HybridListener.CloseListener {

    /**
     * Custom action, answered only inside this app because doAction limits the intent to its own
     * package.
     */
    private static final String ACTION_VIDEO_PICK = "com.valsaro.minebex.action.video_pick";

    private static final int REQUEST_CODE_ALBUM = 1005;

    /**
     * Sent as maxDuration when the page gives none; together with the minimum of 3 this makes the
     * default range 3 to 3600.
     */
    private static final long DEFAULT_MAX_DURATION = 60 * 60;

    private static final long DEFAULT_MIN_DURATION = 3;

    /**
     * Kept for the result and upload callbacks, which run after doAction has returned.
     */
    private HybridCallback mCallback;

    private Context mContext;

    /**
     * 上传工具
     */
    private ImageUploader imageUploadHelper;

    /**
     * Bucket for the thumbnail image; videoBucket gets the compressed video. Both are required.
     */
    private String imageBucket;

    /**
     * 视频压缩任务
     */
    private VideoPrepareTask mediaCompressTask;

    private String videoBucket;

    @Override
    public void doAction(JSONObject params, WebView view, final Context context, final HybridCallback callback) {
        mCallback = callback;
        mContext = context;
        imageBucket = params.optString("imageBucket");
        // A missing bucket fails fast with an invalid-param error, before any listener is
        // registered or screen opened.
        if (TextUtils.isEmpty(imageBucket)) {
            callback.actionDidFinish(HybridActionError.getInvalidParamError("imageBucket"), null);
            return;
        }
        videoBucket = params.optString("videoBucket");
        if (TextUtils.isEmpty(videoBucket)) {
            callback.actionDidFinish(HybridActionError.getInvalidParamError("videoBucket"), null);
            return;
        }
        long maxDuration = params.optLong("maxDuration", DEFAULT_MAX_DURATION);
        long minDuration = params.optLong("minDuration", DEFAULT_MIN_DURATION);

        // Registration lets the host forward onActivityResult and onClose here; onActivityResult
        // removes it again.
        if (context instanceof HybridWebCallback) {
            ((HybridWebCallback) context).addListener(this);
        }
        // The helper instance is used for the video upload in uploadVideo; handleVideo also treats
        // a null helper as a reason to stop.
        imageUploadHelper = new ImageUploader<>(mContext, null);
        Intent intent = new Intent();
        intent.setAction(ACTION_VIDEO_PICK);

        intent.putExtra("maxDuration", maxDuration);
        intent.putExtra("minDuration", minDuration);
        intent.setPackage(mContext.getPackageName());
        // A non-Activity Context opens no pick screen, so no result arrives and the page is never
        // answered.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_ALBUM);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick answers with an error. Another request code produces no callback, yet
        // the listener is still removed below.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {
            // A missing list is handled in handleVideo, which then stops.
            ArrayList<String> retPathList = data.getStringArrayListExtra("pick_extra_out_array");
            // videoValid 0 means a usable video; -1 and 1 mark one shorter than minDuration or
            // longer than maxDuration, reported as error 99, and any other value gives error 99
            // with an empty message.
            int videoValId = data.getIntExtra("videoValid", 0);
            if (videoValId == 0) {
                handleVideo(retPathList);
            } else {
                String msg = "";
                if (videoValId == -1) {
                    msg = "视频时间小于最小设定时长";
                } else if (videoValId == 1) {
                    msg = "视频时间大于最大设定时长";
                }
                if (mCallback != null) {
                    mCallback.actionDidFinish(new HybridActionError(99, msg), null);
                }
            }
        } else if (requestCode == REQUEST_CODE_ALBUM) {
            callbackError();
        }
        if (mContext instanceof HybridWebCallback) {
            ((HybridWebCallback) mContext).removeListener(this);
        }
    }


    private void handleVideo(List<String> retPathList) {
        // An empty list, an empty first path or a missing upload helper ends the chain with no
        // reply to the page.
        if (retPathList == null || retPathList.isEmpty() || imageUploadHelper == null) {
            return;
        }
        // Only the first path is used, even if the list holds more.
        String imagePath = retPathList.get(0);
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        compressVideo(imagePath);
    }

    /**
     * 上传缩略图
     */
    private void uploadThumbnail(final String path) {
        showLoading("正在上传中");
        // An empty thumbnail path means extraction failed; it is reported through callbackError
        // and the chain stops.
        String thumbPath = FFmpegHelper.extractThumbnail(path, 1L);
        if (TextUtils.isEmpty(thumbPath)) {
            dismissLoading();
            callbackError();
            return;
        }

        // The thumbnail goes to imageBucket through the static uploadToDir, while the video later
        // goes through the helper instance.
        ImageUploader.uploadToDir(thumbPath, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String uploadedPath, String url) {
                dismissLoading();
                // url is the thumbnail's online URL. It is carried along so the final response
                // holds both URLs.
                uploadVideo(url, path);
            }

            @Override
            public void onFailure(String message) {
                dismissLoading();
                callbackError();
            }
        }, imageBucket);
    }

    /**
     * 压缩视频
     */
    private void compressVideo(final String videoPath) {
        // Unique target such as <cache>/videoCache/temp_123456789.mp4, named by System.nanoTime so
        // repeated picks do not overwrite each other.
        String dstPath = CacheDirUtils.getCacheDir(mContext, "videoCache").getAbsolutePath() + "/temp_" + System.nanoTime() + ".mp4";
        mediaCompressTask = new VideoPrepareTask(videoPath, dstPath, new TranscodeListener() {
            @Override
            public void onStart() {
                // This dialog stays up through thumbnail extraction; uploadThumbnail shows it
                // again and closes it once the thumbnail upload ends.
                showLoading("视频压缩中");
            }

            @Override
            public void onSuccess(String targetPath) {
                uploadThumbnail(targetPath);
            }

            @Override
            public void onFailure() {
                dismissLoading();
                callbackError();
            }
        });
        // The listener above drives the rest of the chain, and onClose can cancel this task
        // through mediaCompressTask.
        FFmpegHelper.executeTask(mediaCompressTask);
    }

    private void uploadVideo(final String thumbnail, String path) {
        imageUploadHelper.uploadFile(videoBucket, path, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String uploadedPath, String url) {
                // url here is the video's URL and thumbnail the one carried from uploadThumbnail,
                // matching callbackSuccess's parameter order.
                callbackSuccess(url, thumbnail);
            }

            @Override
            public void onFailure(String message) {
                callbackError();
            }
        });
    }

    /**
     * Replies with result 1 plus both URLs; nothing is sent if mCallback is null.
     */
    private void callbackSuccess(String videoUrl, String thumbnailUrl) {
        if (mCallback != null) {
            JSONObject response = new JSONObject();
            try {
                response.put("videoThumbnailUrl", thumbnailUrl);
                response.put("videoUrl", videoUrl);
                response.put("result", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallback.actionDidFinish(null, response);
        }
    }

    /**
     * Every failure in the chain is reported with no error object and result 0 in the data, so the
     * page has to check result, not the error.
     */
    private void callbackError() {
        if (mCallback != null) {
            JSONObject response = new JSONObject();
            try {
                response.put("result", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallback.actionDidFinish(null, response);
        }
    }

    /**
     * 显示loading
     */
    private void showLoading(String message) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showLoadingDialog(message);
        }
    }

    private void dismissLoading() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).dismissLoadingDialog();
        }
    }

    @Override
    public boolean onClose(Activity activity) {
        // Cancels any compression still running when the host closes; uploads already started are
        // not stopped here.
        if (mediaCompressTask != null) {
            mediaCompressTask.cancel(true);
        }
        return false;
    }

}
