/*
 * Saves the single picture: the preview shows image, and save writes it with writeBitmap at index
 * 0. A null or recycled image gives an empty list, which finishSaving treats as a failure.
 */
package com.minebex.common.share.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Saves the one picture of the share. */
public class SavePictureToLocalDialogFragment extends BaseSaveToLocalDialogFragment {
    @Override
    protected View createPreview(Context context) {
        ImageView preview = new ImageView(context);
        // With wrap-content height, this makes the preview's height follow the bitmap's aspect
        // ratio.
        preview.setAdjustViewBounds(true);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        preview.setImageBitmap(image);
        preview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return preview;
    }

    @Override
    protected List<File> save(Context context, File folder) {
        List<File> saved = new ArrayList<>();
        File file = writeBitmap(image, folder, 0);
        if (file != null) {
            saved.add(file);
        }
        return saved;
    }
}
