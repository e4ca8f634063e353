/*
 * Subclasses supply the preview and the save step. This class inflates the panel, sends save and
 * close clicks to the content's event listener, and runs save on a new thread after choosing the
 * pictures folder there. Each written file is announced to the media scanner. finishSaving then
 * runs on the main thread to show a toast, tell resultListener, post the share result, dismiss the
 * panel and hand over to progressListener. The setters are read when save is pressed or finishes,
 * so they must be called before that.
 */
package com.minebex.common.share.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.minebex.common.share.R;
import com.minebex.common.share.ShareContent;
import com.minebex.common.share.channel.ShareChannel;
import com.minebex.common.share.util.ShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Panel that saves the share's picture(s) to the album: a preview, a save button and a close
 * button. Saving runs in the background; then the result listener hears "saveimage", and when a
 * channel to go on with is set ({@link #setSaveOption}) the progress listener is asked to share there.
 */
public abstract class BaseSaveToLocalDialogFragment extends DialogFragment {
    /**
     * Read by the single-picture panel; images holds the URLs or paths the multi-picture panel
     * saves.
     */
    protected Bitmap image;
    protected List<String> images;
    /**
     * Passed to progressListener after saving; 0 or less means stop once the save is done.
     */
    protected int saveOption;
    protected Map<String, Object> saveExtra;
    public boolean saveSetting;
    protected ShareContent shareContent;
    protected ShareChannel.ShareResultListener resultListener;
    protected ShareChannel.ShareProgressListener progressListener;

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setSaveOption(int saveOption) {
        this.saveOption = saveOption;
    }

    public void setSaveExtra(Map<String, Object> saveExtra) {
        this.saveExtra = saveExtra;
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    public void setResultListener(ShareChannel.ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setProgressListener(ShareChannel.ShareProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /** The preview of what is saved. */
    protected abstract View createPreview(Context context);

    /** Saves the picture(s) into folder (off the main thread); returns the files written. */
    protected abstract List<File> save(Context context, File folder);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the dialog fragment adds the returned view itself.
        View root = inflater.inflate(R.layout.hbshare_save_image, container, false);
        ((ViewGroup) root.findViewById(R.id.hbshare_save_preview)).addView(createPreview(inflater.getContext()));
        root.findViewById(R.id.hbshare_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareContent != null && shareContent.eventListener != null) {
                    shareContent.eventListener.onEventClick();
                }
                startSaving();
            }
        });
        root.findViewById(R.id.hbshare_save_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareContent != null && shareContent.eventListener != null) {
                    shareContent.eventListener.onEventClose();
                }
                dismissAllowingStateLoss();
            }
        });
        return root;
    }

    private void startSaving() {
        // The application context is taken so the thread and the later steps do not depend on the
        // fragment's own context. A fragment with no context does nothing.
        final Context context = getContext() == null ? null : getContext().getApplicationContext();
        if (context == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The shared Pictures folder is tried first. If it is missing and cannot be
                // created, the app's own external Pictures folder is used. If that is null too,
                // the empty list below leads to the failure path.
                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (folder == null || !(folder.isDirectory() || folder.mkdirs())) {
                    folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                }
                // save runs on this thread, as the abstract method's comment requires.
                final List<File> saved = folder == null ? new ArrayList<File>() : save(context, folder);
                for (File file : saved) {
                    // Each file is announced so the gallery lists it.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
                // Posted back because finishSaving shows a toast and dismisses the dialog.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        finishSaving(context, saved);
                    }
                });
            }
        }).start();
    }

    private void finishSaving(Context context, List<File> saved) {
        // One file is enough for success, so a multi-picture save that writes only some pictures
        // still counts. The first file's path becomes the info string.
        boolean success = !saved.isEmpty();
        ShareUtils.showToast(context, success ? "图片已保存到相册" : "保存图片失败");
        if (resultListener != null) {
            resultListener.onResult(success, "saveimage", shareContent, success ? saved.get(0).getAbsolutePath() : "保存图片失败");
        }
        ShareUtils.reportShareResult(success ? 0 : 2, shareContent, "saveimage");
        // The fragment may have been closed while saving. It is dismissed only if still added, but
        // the listeners and the report run either way.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        // Runs after the dismiss and gets the save outcome, so the next channel is asked for even
        // after a failed save.
        if (saveOption > 0 && progressListener != null) {
            progressListener.onProgress(context, saveOption, success);
        }
    }

    /** Writes one bitmap as a JPEG file in folder; null when it fails. */
    protected static File writeBitmap(Bitmap bitmap, File folder, int index) {
        // The file is named share_<millis>_<index>.jpg at quality 100. If writing throws, the
        // partial file is deleted and null is returned.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File file = new File(folder, "share_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    /**
     * Builds a centred, full-width text view that subclasses can use as a plain preview.
     */
    protected static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
