package com.valsaro.minebex.aftersale.uploadimage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.ImageUploader;
import com.valsaro.minebex.utils.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The image slots of one upload row (a refund's proof pictures, a rating's photos). The first
 * empty slot is Ready; tapping it offers the camera (the page's listener starts it, request type
 * 1) or the album (request type 2, which the page sends on to its image check page, which answers
 * with type 3). A camera or checked image comes back through handleActivityResult, is uploaded
 * with ImageUploader, and its slot shows it; the next slot becomes Ready. A request code is
 * group * 1000 + type * 100 + slot.
 */
public class ImageUploadManager {

    private static final String BUCKET = "refund";

    public final List<UploadImageView> imageViews = new ArrayList<>();

    /** The row this manager belongs to: the group part of its request codes. */
    public int groupId;

    /** The slot tapped last. */
    public int selectedIndex;

    /** Starts the camera for a slot. */
    public ImageUploadListener uploadListener;

    /** Same role as uploadListener, as the refund detail page names it. */
    public ImageUploadListener listener;

    private boolean released;

    public interface ImageUploadListener {
        void startCamera(Activity activity, int groupId, int index);
    }

    public static int buildRequestCode(int groupId, int type, int index) {
        return groupId * 1000 + type * 100 + index;
    }

    public static int getRequestType(int requestCode) {
        return requestCode / 100 % 10;
    }

    public void addImageView(UploadImageView view) {
        if (view == null) {
            return;
        }
        final int index = imageViews.size();
        imageViews.add(view);
        view.setState(UploadStatus.None);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSlotClicked(index);
            }
        });
        view.setOnRemoveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage(index);
            }
        });
    }

    public UploadImageView getImageView(int index) {
        return index >= 0 && index < imageViews.size() ? imageViews.get(index) : null;
    }

    private void onSlotClicked(final int index) {
        final UploadImageView view = getImageView(index);
        if (view == null) {
            return;
        }
        selectedIndex = index;
        if (view.getState() == UploadStatus.Failed && !TextUtils.isEmpty(view.getPath())) {
            upload(index, view.getPath());
            return;
        }
        if (view.getState() != UploadStatus.Ready) {
            return;
        }
        final Activity activity = findActivity(view.getContext());
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        ImageUploadListener camera = uploadListener != null ? uploadListener : listener;
                        if (camera != null) {
                            camera.startCamera(activity, groupId, index);
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        activity.startActivityForResult(intent, buildRequestCode(groupId, 2, index));
                    }
                })
                .show();
    }

    /**
     * Takes a camera (type 1) or checked (type 3) image for the slot in the code's last two
     * digits and uploads it, compressed when compress is set.
     */
    public void handleActivityResult(int requestCode, Intent data, boolean compress) {
        int index = requestCode % 100;
        UploadImageView view = getImageView(index);
        if (view == null) {
            return;
        }
        String path = null;
        Uri uri = data != null ? data.getData() : null;
        if (uri != null) {
            path = toLocalFile(view.getContext(), uri);
        } else if (getRequestType(requestCode) == 1) {
            path = lastCameraFile();
        }
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast("图片读取失败");
            return;
        }
        upload(index, path);
    }

    private void upload(final int index, final String path) {
        final UploadImageView view = getImageView(index);
        view.showImage(path, null);
        view.setState(UploadStatus.Uploading);
        ImageUploader.upload(path, new ImageUploader.Callback() {
            @Override
            public void onUploadSuccess(String uploadedPath, String url, int i) {
                if (released) {
                    return;
                }
                view.showImage(path, url);
                view.setState(UploadStatus.Done);
                UploadImageView next = getImageView(index + 1);
                if (next != null && next.getState() == UploadStatus.None) {
                    next.setState(UploadStatus.Ready);
                }
            }

            @Override
            public void onUploadFailed(String message) {
                if (released) {
                    return;
                }
                view.setState(UploadStatus.Failed);
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(message);
                }
            }
        }, BUCKET);
    }

    /**
     * Removes the image of a slot; the later images move up one slot.
     */
    private void removeImage(int index) {
        List<ImageState> states = getSavedImages();
        if (index < 0 || index >= states.size()) {
            return;
        }
        states.remove(index);
        restoreSavedImages(states);
    }

    /** Addresses of the uploaded images, in slot order. */
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        for (UploadImageView view : imageViews) {
            if (view.getState() == UploadStatus.Done && !TextUtils.isEmpty(view.getUrl())) {
                urls.add(view.getUrl());
            }
        }
        return urls;
    }

    /** The uploaded addresses as a JSON array. */
    public String getImageJson() {
        return JsonUtils.toJson(getImageUrls());
    }

    /** The slots with an image, to keep across a restart of the page. */
    public ArrayList<ImageState> getSavedImages() {
        ArrayList<ImageState> states = new ArrayList<>();
        for (UploadImageView view : imageViews) {
            if (view.getState() == UploadStatus.Done || view.getState() == UploadStatus.Failed
                    || view.getState() == UploadStatus.Uploading) {
                states.add(new ImageState(view.getPath(), view.getUrl(), view.getState() == UploadStatus.Done));
            }
        }
        return states;
    }

    public ArrayList<ImageState> getImageStates() {
        return getSavedImages();
    }

    public void restoreSavedImages(List<ImageState> states) {
        int filled = 0;
        if (states != null) {
            for (ImageState state : states) {
                UploadImageView view = getImageView(filled);
                if (view == null) {
                    break;
                }
                view.showImage(state.path, state.url);
                view.setState(state.uploaded ? UploadStatus.Done : UploadStatus.Failed);
                filled++;
            }
        }
        for (int i = filled; i < imageViews.size(); i++) {
            imageViews.get(i).showImage(null, null);
            imageViews.get(i).setState(i == filled ? UploadStatus.Ready : UploadStatus.None);
        }
    }

    public void restoreImageStates(List<ImageState> states) {
        restoreSavedImages(states);
    }

    /** Later upload answers no longer touch the views. */
    public void release() {
        released = true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The newest upload.jpg the pages' camera intents write to. */
    private static String lastCameraFile() {
        File[] candidates = {new File(Consts.uploadDir, "upload.jpg"), new File(Consts.IMAGE_CACHE_DIR, "upload.jpg"),
                new File(Consts.PHOTO_DIR, "upload.jpg")};
        File newest = null;
        for (File file : candidates) {
            if (file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        return newest != null ? newest.getAbsolutePath() : null;
    }

    /** A file path for the picked image: the file itself, or a copy of a content uri. */
    private static String toLocalFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        File out = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One slot's image, kept in a saved instance state.
     */
    public static class ImageState implements Parcelable {
        public String path;
        public String url;
        public boolean uploaded;

        public ImageState(String path, String url, boolean uploaded) {
            this.path = path;
            this.url = url;
            this.uploaded = uploaded;
        }

        protected ImageState(Parcel in) {
            path = in.readString();
            url = in.readString();
            uploaded = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeString(url);
            dest.writeByte((byte) (uploaded ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ImageState> CREATOR = new Creator<ImageState>() {
            @Override
            public ImageState createFromParcel(Parcel in) {
                return new ImageState(in);
            }

            @Override
            public ImageState[] newArray(int size) {
                return new ImageState[size];
            }
        };
    }
}
