/*
 * Builds a demo screen that lays out a ShareDialog's share entries in a grid of four per row and
 * wires each entry to the dialog's click listener. It also forwards activity results to
 * ShareManager, which the QQ and Qzone paths need. When destroyed, it clears ShareManager.current
 * so the static field no longer points at the last created channel.
 */
package com.minebex.common.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minebex.common.share.channel.ShareManager;
import com.minebex.common.share.view.ShareDialog;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareDialog dialog = new ShareDialog();
        dialog.setChannels("weixin_qzone_qq_weibo_copy");
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.hbshare_view, null, false);
        // The inflated root's own children are discarded; only the container is reused to hold the
        // generated rows.
        layout.removeAllViews();
        LinearLayout rowView = null;
        // The loop reads titles and icons by the same index, so icons must be at least as long as
        // titles.
        int size = dialog.titles.length;
        for (int i = 0; i < size; i++) {
            int col = i % 4;
            float density;
            // Indexes 0, 4, 8 and so on start a new horizontal row. Every row except the first
            // gets a 10dp top margin rounded to pixels; for example, density 2.75 gives 27.5 + 0.5
            // = 28px.
            if (col == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (rowView != null) {
                    density = getResources().getDisplayMetrics().density;
                    params.setMargins(0, (int) (10 * density + 0.5f), 0, 0);
                }

                rowView = new LinearLayout(this);
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(rowView, params);
                // Two zero-width, weight-1 spacers share one params object, and items are placed
                // between spacers so the free width is split evenly.
                params = new LinearLayout.LayoutParams(0, 1, 1);
                for (int index = 0; index < 2; index++) {
                    rowView.addView(new View(this), params);
                }
            }

            // attachToRoot is false, so rowView only supplies the layout params; the item is added
            // below at its computed index.
            View item = inflater.inflate(R.layout.hbshare_item, rowView, false);
            if (i < dialog.titles.length) {
                ((ImageView) item.findViewById(R.id.iv_dialog_share)).setImageResource(dialog.icons[i]);
                ((TextView) item.findViewById(R.id.tv_dialog_share)).setText(dialog.titles[i]);
                item.setOnClickListener(new ShareDialog.ShareItemClickListener(dialog, null, i));
            }

            // After the first item a row is [spacer, item, spacer]. For column c a spacer is
            // inserted at 2c and the item at 2c+1, so column 1 gives [s, item, s, item, s], and a
            // full row holds four items and five spacers.
            if (col != 0) {
                rowView.addView(new View(this), col * 2, new LinearLayout.LayoutParams(0, 1, 1));
            }

            rowView.addView(item, (col << 1) + 1);
        }
        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ShareManager hands the result to the Tencent SDK only when the current channel is a
        // QqChannel, which includes QzoneChannel.
        ShareManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static decorator so the last created channel is not referenced after this
        // screen is gone.
        ShareManager.current = null;
    }
}
