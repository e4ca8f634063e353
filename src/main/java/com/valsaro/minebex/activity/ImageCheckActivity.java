/*
 * Lets the user preview one image URI and then accept or reject it, with the choice returned as
 * the activity result. onCreate takes the URI from the "url_key_for_data" extra, falling back to
 * the intent's data string, wires the buttons and hands the URI to ImageCheckPermission. loadImage
 * decodes the image off the main thread with a single AsyncTask, sampled to the screen size.
 * Accepting returns RESULT_OK with the URI as data, while cancel and any decode failure return
 * RESULT_CANCELED.
 */
package com.valsaro.minebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.log.Log2;
import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.analyse.PageInfo;
import com.valsaro.minebex.analyse.PageTracker;
import com.valsaro.minebex.core.ThreadPool;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.TouchImageView2;

import java.io.IOException;

@Router(bundleName = "Compat", isPublic = false, value = {"xr/base/image_check", "bb/base/image_check"})//处理传递进的图片。
public class ImageCheckActivity extends BaseActivity {

    private static String urlKey = "url_key_for_data";
    Button confirmButton;
    ProgressBar progressBar;
    TouchImageView2 imageView;
    private Button cancelButton;
    private String imageUri;
    // An AsyncTask can be executed only once, so this instance allows one loadImage call per
    // activity; a second execute throws IllegalStateException.
    private AsyncTask<String, Void, Bitmap> loadTask = new AsyncTask<String, Void, Bitmap>() {
        // Set on the background thread and read in onPostExecute to choose the low-memory path
        // over the invalid-picture one.
        private boolean hasOutOfMemory = false;

        @Override
        protected Bitmap doInBackground(String... params) {
            return decodeImage(params);
        }

        // The screen width and height cap the sampled decode. IOException, OutOfMemoryError and
        // any other Throwable all end in a null bitmap.
        private Bitmap decodeImage(String... params) {
            int maxWidth = DensityUtils.getScreenWidth(AppContext.getApplication());
            int maxHeight = DensityUtils.getScreenHeight(AppContext.getApplication());
            Bitmap bitmap = null;
            try {
                bitmap = DensityUtils.decodeSampledBitmap(AppContext.getApplication(), params[0], maxWidth, maxHeight);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                hasOutOfMemory = true;
            } catch (Throwable throwable) {
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A decoded bitmap hides the spinner and enables confirm. A null after
            // OutOfMemoryError clears the loader's memory cache and requests GC before closing,
            // and any other null closes with an invalid-picture toast.
            if (bitmap != null) {
                progressBar.setVisibility(View.GONE);
                confirmButton.setEnabled(true);
                imageView.setImageBitmap(bitmap);
            } else if (!hasOutOfMemory) {
                ToastUtil.showToast(R.string.err_invalid_picture);
                setResult(RESULT_CANCELED);
                IntentLauncher.finishWithAnimation((Activity) ImageCheckActivity.this);
            } else {
                ImageLoader.clearMemory(getApplicationContext());
                System.gc();
                ToastUtil.showToast("应用可用内存不足，请稍后再试");
                setResult(RESULT_CANCELED);
                IntentLauncher.finishWithAnimation((Activity) ImageCheckActivity.this);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compat_activity_image_check);
        useMyOwnGesture = false;
        confirmButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        imageView = (TouchImageView2) findViewById(R.id.touchView);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            imageUri = data.getString(urlKey);
        }
        if (TextUtils.isEmpty(imageUri)) {
            imageUri = getIntent().getDataString();
        }
        // An empty URI is only logged together with the current tracked page name, and the URI is
        // still passed on below.
        if (TextUtils.isEmpty(imageUri)) {
            PageInfo pageInfo = PageTracker.getInstance().currentPage;
            Log2.info("ImageCheckActivity empty uri from: " + (pageInfo == null ? "" : pageInfo.pageName));
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The original URI string is returned as the result data, not the decoded bitmap.
                Intent data = new Intent().setData(Uri.parse(imageUri));
                setResult(RESULT_OK, data);
                IntentLauncher.finishWithResult(ImageCheckActivity.this);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                IntentLauncher.finishWithAnimation((Activity) ImageCheckActivity.this);
            }
        });

        ImageCheckPermission.checkImageWithPermission(this, imageUri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (imageView != null) {
                // Recycles the shown bitmap; a missing or non-bitmap drawable throws, and that
                // exception is ignored.
                BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                drawable.getBitmap().recycle();
            }
        } catch (Exception e) {
        }
        // Only a running task is cancelled. cancel(true) interrupts the decode, and AsyncTask then
        // skips onPostExecute, so no views are touched after destroy.
        if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ImageCheckPermission.handleReadPermissionResult(this, requestCode, grantResults);
    }

    // Runs the decode on the shared ThreadPool executor rather than AsyncTask's default serial
    // executor.
    final void loadImage(String uri) {
        loadTask.executeOnExecutor(ThreadPool.getExecutor(), uri);
    }
}
