/*
 * Saves a list of pictures. The preview is a label with the picture count. save turns each source
 * into a local file with ShareUtils.localFile and copies it into the chosen folder.
 */
package com.minebex.common.share.view;

import android.content.Context;
import android.view.View;

import com.minebex.common.share.util.ShareUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Saves every picture of the share (URLs are downloaded, local files copied). */
public class SaveMultiPictureToLocalFragment extends BaseSaveToLocalDialogFragment {
    @Override
    protected View createPreview(Context context) {
        // A null list shows a count of 0.
        return label(context, "共" + (images == null ? 0 : images.size()) + "张图片");
    }

    @Override
    protected List<File> save(Context context, File folder) {
        List<File> saved = new ArrayList<>();
        if (images == null) {
            return saved;
        }
        for (int i = 0; i < images.size(); i++) {
            // A URL is first downloaded into the cache and then copied. A source that fails is
            // skipped, so the returned list can be shorter than images.
            File source = ShareUtils.localFile(context, images.get(i), i);
            if (source == null) {
                continue;
            }
            // The index keeps names apart when several copies land in the same millisecond.
            File target = new File(folder, "share_" + System.currentTimeMillis() + "_" + i + ".jpg");
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                saved.add(target);
            } catch (Exception e) {
                // A failed copy deletes its partial target and moves on to the next source.
                target.delete();
            }
        }
        return saved;
    }
}
