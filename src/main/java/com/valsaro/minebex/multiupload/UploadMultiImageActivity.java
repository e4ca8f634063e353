/*
 * Lets the user pick several images, uploads them, and returns their URLs through a static
 * HybridCallback. onCreate launches the multi-pick screen. onActivityResult turns the returned
 * paths into ImgItem entries and starts the upload at index 0. The upload listener then chains the
 * uploads one at a time, using currentIndex as the shared cursor. After the last success, or after
 * any failure, it passes the URL array to the callback and finishes the activity.
 */
package com.valsaro.minebex.multiupload;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvilia.xretail.compat.R;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.multiupload.model.ImgItem;
import com.valsaro.minebex.utils.ActivityLauncher;
import com.valsaro.minebex.utils.ImageUploader;
import com.valsaro.minebex.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class UploadMultiImageActivity extends BaseSwipeBackActivity {
    private String baseDir;
    private int currentIndex;
    /**
     * Static, so setCallback must be called before the activity starts. onDestroy clears it, which
     * means each callback serves one activity run.
     */
    private static HybridCallback callback;
    /**
     * Overridden by the "max_pic_count" extra and passed to the picker as the selection limit.
     */
    private int maxCount = 9;
    List<ImgItem> images;
    private ImageUploader.UploadCallback uploadListener = new ImageUploader.UploadCallback() {
        @Override
        public void onSuccess(String filePath, String url) {
            // For example, with three images: success at index 0 uploads index 1, success at index
            // 1 uploads index 2, and success at index 2 sends all three URLs.
            images.get(currentIndex).mUrl = url;
            if (currentIndex < (images.size() - 1)) {
                currentIndex++;
                uploadImage(currentIndex);
            } else {
                if (callback != null) {
                    callback.actionDidFinish(null, toUrlArray(images));
                    dismissLoadingDialog();
                    LogUtils.log("UploadMultiImageActivity", "url is:" + toUrlArray(images).toString());
                }
                // The activity finishes even when no callback is set.
                finish();
            }
        }

        @Override
        public void onFailure(String filePath) {
            if (callback != null) {
                // The array still lists every picked image, including ones whose upload has not
                // succeeded, next to the failure error.
                callback.actionDidFinish(HybridActionError.getFailedError(), toUrlArray(images));
            }
            ToastUtil.showToast("上传失败");
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        useToolBarHelper(false);
        setContentView(R.layout.compat_activity_upload_multi_image);

        Bundle extra;
        if (getIntent().getExtras() != null) {
            extra = getIntent().getExtras();
            maxCount = extra.getInt("max_pic_count", 9);
            baseDir = extra.getString("basedir");
        }

        currentIndex = 0;
        Intent intent = new Intent();
        intent.setAction("com.valsaro.minebex.action.multi_pick");
        intent.putExtra("moment_type", 0);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("pick_extra_max_select_count", maxCount);
        intent.putExtra("pick_extra_has_select_count", 0);
        intent.putExtra("is_from_discovery", false);
        intent.putExtra("pick_extra_force_crop", false);
        // Request code 1001 is the code onActivityResult matches to start the upload.
        ActivityLauncher.startForResult(this, intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than OK and CANCELED leave the activity open without uploading.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {

                List<String> upList = data.getStringArrayListExtra("pick_extra_out_array");
                List<ImgItem> upItems = new ArrayList<ImgItem>();
                for (String str : upList) {
                    ImgItem item = new ImgItem();
                    item.filePath = str;
                    upItems.add(item);
                }
                images = upItems;
                // If the selection is empty or has a blank path, the method returns without
                // uploading, calling back, or finishing.
                if (!hasAllFilePaths(images)) {
                    return;
                }

                currentIndex = 0;
                uploadImage(currentIndex);
                // The dialog is shown after the first upload has started. Both the success path
                // and onDestroy dismiss it.
                showLoadingDialog("上传中");
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * Returns false for a null or empty list, or for any null item or empty filePath.
     */
    private static boolean hasAllFilePaths(List<ImgItem> images) {
        if (images == null || images.isEmpty()) {
            return false;
        }
        for (ImgItem img : images) {
            if (img == null || TextUtils.isEmpty(img.filePath)) {
                return false;
            }
        }
        return true;
    }

    private void uploadImage(int index) {
        // The "basedir" extra is optional. When it is empty, the overload without a directory is
        // used.
        if (TextUtils.isEmpty(baseDir)) {
            ImageUploader.upload(images.get(index).filePath, uploadListener);
        } else {
            ImageUploader.upload(images.get(index).filePath, uploadListener, baseDir);
        }
    }

    /**
     * Entries keep the picked order, so position i in the array matches images.get(i).
     */
    public static JSONArray toUrlArray(List<ImgItem> list) {
        JSONArray array = new JSONArray();
        for (ImgItem item : list) {
            array.put(item.mUrl);
        }
        return array;
    }

    @Override
    public void onDestroy() {
        if (uploadListener != null) {
            uploadListener = null;
        }
        // Clearing the static callback keeps it from outliving this activity.
        callback = null;
        dismissLoadingDialog();
        super.onDestroy();
    }

    public static void setCallback(HybridCallback callback) {
        UploadMultiImageActivity.callback = callback;
    }
}
