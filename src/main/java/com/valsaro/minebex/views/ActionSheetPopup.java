package com.valsaro.minebex.views;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsaro.minebex.base.R;

/**
 * A sheet of choices sliding up from the bottom over a dimmed screen. The caller fills
 * {@link #itemContainer} with item views whose click listener is this popup and whose text is
 * the choice; a tap on one gives its text to {@link #onItemClickListener} and closes the sheet.
 * A tap on the dim area or on cancel closes it too.
 */
public class ActionSheetPopup extends PopupWindow implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    public final Activity activity;
    public final View contentView;
    public final LinearLayout itemContainer;
    public final TextView titleView;
    public final View titleDivider;
    public final TextView descView;
    /** Fades the dim background in; the caller starts it with the sheet. */
    public final ObjectAnimator backgroundAnimator;
    /** Slides the sheet up; the caller starts it on {@link #contentView}. */
    public final Animation showAnimation;
    public OnItemClickListener onItemClickListener;

    public ActionSheetPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.ui_base_action_sheet, null, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        View root = getContentView();
        contentView = root.findViewById(R.id.action_sheet_content);
        itemContainer = (LinearLayout) root.findViewById(R.id.action_sheet_items);
        titleView = (TextView) root.findViewById(R.id.action_sheet_title);
        titleDivider = root.findViewById(R.id.action_sheet_title_divider);
        descView = (TextView) root.findViewById(R.id.action_sheet_desc);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dim = root.findViewById(R.id.action_sheet_dim);
        backgroundAnimator = ObjectAnimator.ofFloat(dim, "alpha", 0f, 1f).setDuration(200);
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(200);
        dim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** A tap on an item view. */
    @Override
    public void onClick(View v) {
        dismiss();
        if (onItemClickListener != null && v instanceof TextView) {
            onItemClickListener.onItemClick(((TextView) v).getText().toString());
        }
    }
}
