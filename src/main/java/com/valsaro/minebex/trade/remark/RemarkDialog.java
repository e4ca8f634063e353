/*
 * Shows a dialog that collects a remark for a product. It has a title, an inflated layout row, a
 * small grey hint and an edit text prefilled with remark.text and capped at 120 characters.
 * Submitted text passes through the validator. Empty input shows a toast. Non-empty input is added
 * as the "remark" param of the remark's action, which is then posted through EventCenter with the
 * same context.
 */
package com.valsaro.minebex.trade.remark;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * 备注输入弹窗
 */
public final class RemarkDialog {

    /**
     * The remark must be non-null, because both remark.text and, on submit, remark.getAction() are
     * read from it.
     */
    public static void show(final Context context, final ProductRemark remark) {
        new CustomContentDialog.Builder(context)
                .addMessage("添加收单备注")
                .addView(createRemarkView(context),createLayoutParams())
                .addStyledMessage(12f,0xff666666,8f,"如需给商家留言，请在结算页填写")
                .addEditText("备注宝贝所属的顾客信息（120字以内）",
                        remark.text, 120, true, new CustomContentDialog.InputValidator() {
                    @Override
                    public boolean validate(String input) {
                        // Empty input shows a toast and returns true, the opposite of the value
                        // returned once the action has been posted.
                        if (TextUtils.isEmpty(input)) {
                            ToastUtil.showToast("请填写备注信息");
                            return true;
                        }
                        // The typed text is added under the key "remark" before posting, so
                        // whatever handles the action receives it; the text is not stored back
                        // into remark.text.
                        ClickEvent action = remark.getAction();
                        action.addParam("remark",input);
                        EventCenter.post(context, action);
                        return false;
                    }
                })
                .setLeftButton("取消")
                .setRightButton("确认")
                .build()
                .show();
    }

    private static View createRemarkView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root drops the XML root's layout params, so createLayoutParams
        // supplies them when the view is added.
        return inflater.inflate(R.layout.trade_dialog_self_sean_item, null);
    }

    private static ViewGroup.LayoutParams createLayoutParams() {
        // Full width, 20dp high, with a 10dp top margin; dp values are converted to pixels for the
        // current screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(20f));
        layoutParams.topMargin = DensityUtils.dp2px(10f);
        return layoutParams;
    }
}
