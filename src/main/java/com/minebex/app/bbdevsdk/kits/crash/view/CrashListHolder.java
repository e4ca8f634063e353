/*
 * Binds one crash to a list row: type as title, cause as info, start time as the arrow text, and a
 * click that opens a CrashDetailDialog for that crash.
 */
package com.minebex.app.bbdevsdk.kits.crash.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.base.view.BaseListHolder;
import com.minebex.app.bbdevsdk.kits.crash.Crash;
import com.valsaro.minebex.utils.TimeUtils;

public class CrashListHolder extends BaseListHolder {

    private TextView titleView;
    private TextView infoView;
    private TextView arrowView;
    private CrashDetailDialog detailDialog;

    @Override
    public final void initView(View rootView) {
        titleView = rootView.findViewById(R.id.common_item_title);
        infoView = rootView.findViewById(R.id.common_item_info);
        arrowView = rootView.findViewById(R.id.common_item_arrow);
    }

    @Override
    public final void bindItem(Object object) {
        final Crash item = (Crash) object;
        titleView.setText(item.type);
        infoView.setText(item.cause);
        arrowView.setText(TimeUtils.formatTime(item.startTime));
        // The listener is replaced on every bind, so a recycled holder always opens the crash it
        // currently shows.
        itemView.setOnClickListener(v -> showDetail(item, v));
    }

    public CrashListHolder(View view, Context context) {
        super(view, context);
    }

    private void showDetail(Crash item, View view) {
        // A fresh dialog is built on each click, and the field keeps only the latest one; show
        // runs only when that dialog is not already showing.
        detailDialog = new CrashDetailDialog(item);
        if (detailDialog.dialog != null && !detailDialog.dialog.isShowing()) {
            detailDialog.dialog.show();
        }
    }
}
