/*
 * Shows a small floating tip dialog next to a target view, with an arrow above or below its text
 * pointing at that view. The constructor inflates the layout, makes the close icon dismiss the
 * dialog and pins the window's gravity to the top-left corner, so the window x and y act as
 * offsets from there. setContent and setPosition only store state; showAt reads both to size the
 * window, place it, and shift and show the matching arrow. So those two must be called before
 * showAt. showAt only sets window attributes and arrows; showing the dialog is left to the
 * caller's show().
 */
package com.torvilia.xretail.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.minebex.android.hbpoplayer.util.StatusBarUtils;
import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.utils.DensityUtils;

public final class AnchorDialog extends Dialog {
    private TextView contentView;
    private ImageView topArrow;
    private ImageView bottomArrow;
    private ImageView closeButton;
    /**
     * Only "top" and "bottom" are acted on; any other value leaves the window y as it was and
     * hides both arrows.
     */
    private String position = "bottom";
    /**
     * Stays null until setContent; in the "bottom" case it picks between the measured-text and
     * fixed-height y formulas.
     */
    private String contentText = null;

    static {
        DensityUtils.dp2px(188f);
    }

    public AnchorDialog(@NonNull Context context, boolean cancelAble) {
        super(context, R.style.AncherBottomDialog);
        // cancelAble only decides whether a touch outside dismisses the dialog.
        setCanceledOnTouchOutside(cancelAble);
        final AnchorDialog dialog = this;

        View view = LayoutInflater.from(context).inflate(R.layout.xsdk_ancher_floating_dialog, null);
        contentView = (TextView)view.findViewById(R.id.tv_dialog_content);
        topArrow = (ImageView)view.findViewById(R.id.img_anchor_top);
        bottomArrow = (ImageView)view.findViewById(R.id.img_anchor_bottom);
        closeButton = (ImageView)view.findViewById(R.id.img_dialog_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        setContentView(view);

        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The top-left gravity is what lets showAt treat layoutParams.x and y as plain offsets
            // from the screen's top-left corner.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // A 50 dp width that showAt replaces with 188 dp before placing the window.
            layoutParams.width = DensityUtils.dp2px(50f);
            // Clearing the dim flag leaves the screen behind the tip at full brightness.
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            getWindow().setAttributes(layoutParams);
        }
    }

    public final void setPosition(String position) {
        this.position = position;
    }

    public final void showAt(View targetView) {
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);

        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = DensityUtils.dp2px(188f);
            //如果当前x + 框的宽度的一半小于当前屏幕的宽度，则预览效果正常显示，否则走溢出逻辑
            if ((location[0] + layoutParams.width / 2) < DensityUtils.getScreenWidth(getContext())) {
                // Centres the dialog on the target: with a 400 px dialog and a target at x 300
                // that is 100 px wide, x = 300 + 50 - 200 = 150.
                layoutParams.x = location[0] + (targetView.getWidth() / 2) - (layoutParams.width / 2);
            } else {
                // Overflow case: the dialog's right edge is pinned to the screen's right edge.
                layoutParams.x = DensityUtils.getScreenWidth(getContext()) - layoutParams.width;
            }
            if (position.equals("top")) {
                // The "top" arrow points up, so the dialog sits 2 dp below the target's bottom
                // edge, with the status-bar height taken off the screen y.
                layoutParams.y = location[1] - StatusBarUtils.getStatusBarHeight(targetView.getContext()) + targetView.getHeight() + DensityUtils.dp2px(2f);
            } else if (position.equals("bottom")) {
                if (StringUtils.isNotEmpty(contentText)) {
                    // The text height is measured for a 130 dp width, and the dialog is lifted by
                    // that height plus 24 dp so it ends above the target.
                    int textHeight = ViewHelper.measureHeight(contentView, DensityUtils.dp2px(130f));
                    layoutParams.y = location[1] - StatusBarUtils.getStatusBarHeight(targetView.getContext()) - textHeight - DensityUtils.dp2px(24f);
                } else {
                    // With no text, a fixed 72 dp plus the target's own height is used instead of
                    // a measured one.
                    layoutParams.y = location[1] - StatusBarUtils.getStatusBarHeight(targetView.getContext()) - targetView.getHeight() - DensityUtils.dp2px(72f);
                }
            }
            getWindow().setAttributes(layoutParams);

            // Lines the arrow up with the target's centre, relative to the dialog's left edge,
            // less a 12 dp offset and half of a 9 dp width; with location 300, width 100 and x 150
            // the base term is 200.
            topArrow.setTranslationX(location[0] - layoutParams.x - DensityUtils.dp2px(12f) + targetView.getWidth() / 2.0f - DensityUtils.dp2px(9f) / 2.0f);
            bottomArrow.setTranslationX(location[0] - layoutParams.x - DensityUtils.dp2px(12f) + targetView.getWidth() / 2.0f - DensityUtils.dp2px(9f) / 2.0f);
            // Only the arrow that matches position is shown, so an unknown position hides both.
            ViewHelper.setVisible(topArrow, position.equals("top"));
            ViewHelper.setVisible(bottomArrow, position.equals("bottom"));
        }
    }

    /**
     * Call before showAt, since showAt measures contentView and reads contentText.
     */
    public final void setContent(String content) {
        contentText = content;
        ViewHelper.setText(contentView, content, View.GONE);
    }

}
