/*
 * One image slot built in code: a center-cropped image, a full-size state text over it, and a
 * small remove mark in the top end corner. setState decides which of these show and what the text
 * says. showImage loads the picture and remembers its local path and remote address, which other
 * code in this package reads. A new slot starts hidden.
 */
package com.valsaro.minebex.aftersale.uploadimage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.minebex.imageloader.ImageLoader;

/**
 * One image slot of an upload row. Ready shows a "+" to add an image, Uploading shows the picked
 * image with a progress text, Done shows the uploaded image with a remove mark, Failed offers a
 * retry; None hides the slot.
 */
public class UploadImageView extends FrameLayout {

    private final ImageView imageView;
    private final TextView stateView;
    private final TextView removeView;

    private UploadStatus state = UploadStatus.None;

    /** Local file of the image. */
    String path;
    /** Address of the uploaded image. */
    String url;

    public UploadImageView(Context context) {
        this(context, null);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF5F5F5);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextColor(0xFF999999);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        removeView = new TextView(context);
        removeView.setText("×");
        removeView.setTextColor(Color.WHITE);
        removeView.setBackgroundColor(0x99000000);
        removeView.setGravity(Gravity.CENTER);
        addView(removeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Starting in None keeps a new slot GONE until a state is set.
        setState(UploadStatus.None);
    }

    public UploadStatus getState() {
        return state;
    }

    public void setState(UploadStatus state) {
        this.state = state;
        // Only None hides the whole slot, and the remove mark shows just for Done and Failed, so a
        // slot that is uploading or ready offers no remove mark to click.
        setVisibility(state == UploadStatus.None ? View.GONE : View.VISIBLE);
        removeView.setVisibility(state == UploadStatus.Done || state == UploadStatus.Failed ? View.VISIBLE : View.GONE);
        switch (state) {
            case Ready:
                imageView.setImageDrawable(null);
                stateView.setText("+");
                stateView.setTextSize(28);
                break;
            case Uploading:
                // The image is not cleared here, so the picked picture stays under the progress
                // text.
                stateView.setText("上传中...");
                stateView.setTextSize(12);
                break;
            case Failed:
                stateView.setText("上传失败\n点击重试");
                stateView.setTextSize(12);
                break;
            // None and Done land here, so an uploaded slot shows its image with no text over it.
            default:
                stateView.setText("");
                break;
        }
    }

    /**
     * Shows the image at path (a local file) or, without one, at url.
     */
    public void showImage(String path, String url) {
        this.path = path;
        this.url = url;
        String source = !TextUtils.isEmpty(path) ? "file://" + path : url;
        if (!TextUtils.isEmpty(source)) {
            ImageLoader.with(getContext()).load(source).into(imageView);
        } else {
            // With neither source set, the old picture is cleared so a reused slot shows nothing
            // stale.
            imageView.setImageDrawable(null);
        }
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    void setOnRemoveListener(View.OnClickListener listener) {
        removeView.setOnClickListener(listener);
    }
}
