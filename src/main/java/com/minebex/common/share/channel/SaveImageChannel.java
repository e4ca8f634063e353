/*
 * Saves one or several images by adding a save dialog fragment to the host AppCompatActivity. The
 * fragment receives the content's options, extras and both listeners, so it is the one that
 * reports progress and results. Missing images show a failure toast and stop, and any other
 * context type throws a RuntimeException.
 */
package com.minebex.common.share.channel;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.minebex.common.share.ShareContent;
import com.minebex.common.share.util.ShareUtils;
import com.minebex.common.share.view.BaseSaveToLocalDialogFragment;
import com.minebex.common.share.view.SaveMultiPictureToLocalFragment;
import com.minebex.common.share.view.SavePictureToLocalDialogFragment;

public final class SaveImageChannel extends ShareChannel {
    @Override
    public final void share(Context context, ShareContent content) throws IllegalArgumentException {
        if (context instanceof AppCompatActivity) {
            if (content == null) {
                ShareUtils.showToast(context, "保存图片失败");
                return;
            }
            BaseSaveToLocalDialogFragment saveToLocalDialogFragment;
            // multiImage selects the multi-picture fragment, which needs a non-empty images list;
            // otherwise a single non-null image is required.
            if (content.multiImage) {
                if (content.images == null || content.images.isEmpty()) {
                    ShareUtils.showToast(context, "保存图片失败");
                    return;
                } else {
                    saveToLocalDialogFragment = new SaveMultiPictureToLocalFragment();
                    saveToLocalDialogFragment.setImages(content.images);
                }
            } else if (content.image == null) {
                ShareUtils.showToast(context, "保存图片失败");
                return;
            } else {
                saveToLocalDialogFragment = new SavePictureToLocalDialogFragment();
                saveToLocalDialogFragment.setImage(content.image);
            }

            saveToLocalDialogFragment.setSaveOption(content.saveOption);
            // The channel's own listeners are handed over at this point, so they must be set
            // before share is called.
            saveToLocalDialogFragment.setResultListener(this.listener);
            saveToLocalDialogFragment.setProgressListener(this.progressListener);
            saveToLocalDialogFragment.setSaveExtra(content.saveExtra);
            saveToLocalDialogFragment.saveSetting = content.saveSetting;
            saveToLocalDialogFragment.setShareContent(content);
            // commitAllowingStateLoss lets the add go ahead even after the activity has saved its
            // state, and the simple class name serves as the fragment tag. Any exception is
            // printed and share returns without notifying the listeners.
            try {
                ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(saveToLocalDialogFragment, saveToLocalDialogFragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Reached only when the context is not an AppCompatActivity, since every other branch
        // returns.
        throw new RuntimeException("保存图片功能中 context 对象须为AppCompatActivity类型！");
    }
}
