/*
 * Shows one recorded crash in a dialog. The constructor inflates the layout, wires the close
 * button and a long-press copy on the stack text, and sets the stack trace. It then appends one
 * key/value row per device and build field. Rows are inner KeyValueRow views, added to the shared
 * container in the order addRow is called. Callers show the public dialog field themselves;
 * nothing here calls show().
 */
package com.minebex.app.bbdevsdk.kits.crash.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.kits.crash.Crash;
import com.minebex.app.bbdevsdk.utils.AppContextHolder;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.TimeUtils;
import com.valsaro.minebex.utils.ToastUtils;

public final class CrashDetailDialog {

    private LinearLayout container;
    private TextView stackView;
    private Crash crash;

    private Context context = AppContextHolder.getContext();

    Dialog dialog;

    public CrashDetailDialog(Crash crash) {
        this.crash = crash;
        View rootView = LayoutInflater.from(context).inflate(R.layout.dk_crash_item_detail_dialog, null);
        stackView = rootView.findViewById(R.id.tv_crash_detail);
        container = rootView.findViewById(R.id.ll_key_value_container);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        stackView.setOnLongClickListener(this::onStackLongClick);
        dialog = new Dialog(context, R.style.dialog_dim);
        // The width is 100 less than the value DensityUtils returns, so a reported 1080 gives 980;
        // the height wraps the content.
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(DensityUtils.getScreenWidth(context) - 100, ViewGroup.LayoutParams.WRAP_CONTENT));
        stackView.setText(this.crash.stack);
        // Duration is createTime minus startTime, so a start of 1000 and a creation of 6000 pass
        // 5000 to formatDuration.
        addRow("duration: ", TimeUtils.formatDuration(this.crash.createTime - this.crash.startTime));
        addRow("versionCode: ", String.valueOf(this.crash.versionCode));
        addRow("versionName: ", String.valueOf(this.crash.versionName));
        addRow("androidSDK: ", String.valueOf(this.crash.systemSDK));
        addRow("androidVersion: ", String.valueOf(this.crash.systemVersion));
        addRow("router: ", String.valueOf(this.crash.rom));
        addRow("cpuABI: ", String.valueOf(this.crash.cpuABI));
        addRow("phoneName: ", String.valueOf(this.crash.phoneName));
        addRow("locale: ", String.valueOf(this.crash.locale));
    }

    /**
     * Copies the whole stack text to the clipboard and shows a confirmation toast. Returning false
     * leaves the long click unconsumed, so other long-click handling on the view can still run.
     */
    private boolean onStackLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", stackView.getText().toString());
        clipboard.setPrimaryClip(clip);
        ToastUtils.show("成功复制到剪切板～");
        return false;
    }

    private void onCloseClicked(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void addRow(String key, String value) {
        KeyValueRow row = new KeyValueRow(context);
        row.keyView.setText(key);
        row.valueView.setText(value);
        container.addView(row);
    }

    /**
     * Inner row inflated with itself as the parent, so the inflated root is the row and the key
     * and value views are looked up inside it.
     */
    final class KeyValueRow extends LinearLayout {

        private Context context;
        private TextView keyView;
        private TextView valueView;

        public KeyValueRow(Context context) {
            super(context);
            this.context = context;
            View rootView = LayoutInflater.from(this.context).inflate(R.layout.dk_crash_list_item_key_value_tv, this);
            keyView = rootView.findViewById(R.id.tv_key);
            valueView = rootView.findViewById(R.id.tv_value);
        }
    }
}
