/*
 * Shows a dimmed dialog with text describing the current top activity, plus copy and close
 * buttons. The static show builds an instance whose constructor inflates the layout, fills the
 * text and shows the dialog at once. The instance serves as click listener for both buttons. The
 * text and the copied data both come from the top activity, which is expected to be a
 * BaseActivity.
 */
package com.minebex.app.bbdevsdk.kits.info;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.utils.AppContextHolder;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ToastUtils;

public final class ActivityInfoView extends View implements View.OnClickListener {
    private Dialog dialog;
    private TextView contentView;
    private Context context;

    private ActivityInfoView(Context context) {
        super(context);
        this.context = context;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dk_activity_info_dialog, null);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(this);
        dialogView.findViewById(R.id.tv_copy).setOnClickListener(this);
        contentView = dialogView.findViewById(R.id.tv_content);
        dialog = new Dialog(context, R.style.dialog_dim);
        // Width is the screen width less 150 px; height wraps the content.
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(DensityUtils.getScreenWidth(context) - 150, ViewGroup.LayoutParams.WRAP_CONTENT));
        getActivityInfo();
        dialog.show();
    }

    public static void show(Context context) {
        new ActivityInfoView(context);
    }

    private void getActivityInfo() {
        Activity activity = AppContextHolder.getTopActivity();
        // With no top activity the content text stays as inflated.
        if (activity != null) {
            try {
                // A top activity that is not a BaseActivity throws ClassCastException here, which
                // the catch turns into error text in the dialog.
                String activityInfo = ((BaseActivity) activity).getActivityInfoText();
                contentView.setText(activityInfo);
            } catch (Exception e) {
                contentView.setText("Demo中无法测试该功能" + "\n" + "e:" + e.toString());
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int i = view.getId();
        if (i == R.id.iv_close) {
            dialog.dismiss();
        } else if (i == R.id.tv_copy) {
            Context context = this.context;
            Activity activity = AppContextHolder.getTopActivity();
            if (activity != null) {
                // The clipboard comes from the application context; setPrimaryClip below replaces
                // the current clip with the copied text.
                ClipboardManager cm = (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.getPrimaryClip();
                try {
                    String activityInfo = ((BaseActivity) activity).copyActivityInfo();
                    cm.setPrimaryClip(ClipData.newPlainText("text", activityInfo));
                    Toast.makeText(context, "copy成功，请自己生成二维码", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    ToastUtils.showToast("Demo中无法测试该功能" + "\n" + "e:" + e.toString());
                }
            }
            // The dialog closes after any copy attempt, whether it succeeded, failed or found no
            // top activity.
            dialog.dismiss();
        }
    }

}
