/*
 * Adds a delete button over the picture viewer and removes the shown picture from the URL list and
 * title list on each tap. Each delete sets the remaining list as the result, and the screen closes
 * when no picture is left.
 */
package com.valsaro.minebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The picture viewer with a delete button: deleting takes the shown picture out of the list, and
 * the screen returns the pictures left (extra "images") and closes when none is left.
 */
public class DeletableDisplayImageActivity extends DisplayImageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView delete = new TextView(this);
        delete.setId(com.valsaro.minebex.base.R.id.display_image_delete);
        delete.setText(com.valsaro.minebex.base.R.string.ui_base_delete);
        delete.setTextColor(0xFFFFFFFF);
        delete.setTextSize(16);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        delete.setPadding(padding, padding, padding, padding);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        ((FrameLayout) findViewById(android.R.id.content)).addView(delete,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    private void deleteCurrent() {
        // With no pictures there is nothing to delete, and this also keeps the remove below from
        // getting an index that is out of range.
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        int index = viewPager.getCurrentItem();
        imageUrls.remove(index);
        // A title is removed at the same index only when the title list exists and reaches that
        // far, so the remaining titles stay matched to their pictures.
        if (imageTitles != null && index < imageTitles.size()) {
            imageTitles.remove(index);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("images", new ArrayList<>(imageUrls)));
        if (imageUrls.isEmpty()) {
            finish();
            return;
        }
        viewPager.getAdapter().notifyDataSetChanged();
        // The pager stays on the same position, which now shows the next picture, or steps back
        // when the last one was deleted: with 3 pictures and index 2 deleted, 2 remain and the
        // pager goes to min(2, 1) = 1.
        viewPager.setCurrentItem(Math.min(index, imageUrls.size() - 1));
    }
}
