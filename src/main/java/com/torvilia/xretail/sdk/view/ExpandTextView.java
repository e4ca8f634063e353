/*
 * Shows text limited to maxLines and, when that limit cuts the last visible line, reveals an
 * operate view that switches between the limit and unlimited lines, telling OnExpandClickListener
 * which way it went. setText applies the limit, then checks the laid-out text in a posted runnable
 * to set the operate view's label, arrow icon and click handler. The current state is read back
 * from the operate view's label, so the click handler changes the label and the line limit
 * together.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.R;

/**
 * @des  可展开收起的TextView，注意，只可以设置maxLines，不可以设置lines
 */
public class ExpandTextView extends LinearLayout {
    private int textColor;
    TextView contentView;
    TextView operateView;
    private String text;
    private float textSize;
    Context context;
    /** 最大行数，默认为Integer的最大值，因此默认不会展开收起 */
    int maxLines;
    OnExpandClickListener expandListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
        text = ta.getString(R.styleable.ExpandTextView_xr_text);
        textColor = ta.getColor(R.styleable.ExpandTextView_xr_textColor, 0xFF333333);
        maxLines = ta.getInt(R.styleable.ExpandTextView_xr_maxLines, Integer.MAX_VALUE);
        // The default of 14 is in pixels, matching the COMPLEX_UNIT_PX call below.
        textSize = ta.getDimensionPixelSize(R.styleable.ExpandTextView_xr_textSize, 14);
        ta.recycle();

        inflate(this.context, R.layout.xretail_sdk_expand_textview_layout, this);
        contentView = findViewById(R.id.xr_content);
        operateView = findViewById(R.id.xr_content_operate);

        if (text != null) {
            contentView.setText(text);
        }
        contentView.setTextColor(textColor);
        contentView.setMaxLines(maxLines);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Re-applying maxLines before the new text collapses a view that was expanded for earlier
     * text.
     */
    public void setText(String text) {
        this.text = text;
        contentView.setMaxLines(maxLines);
        contentView.setText(this.text);
        // Posted because the TextView has no Layout until it is laid out; if it still has none,
        // the operate view keeps its previous state.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (contentView.getLayout() == null) {
                    return;
                }
                // A non-zero ellipsis count on the last shown line means the limit cut text off.
                int ellipsisCounts = contentView.getLayout().getEllipsisCount(
                        contentView.getLayout().getLineCount() - 1);
                if (ellipsisCounts > 0) {
                    operateView.setText("展开");
                    operateView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.xretail_xsdk_arrow_down), null);
                } else {
                    operateView.setText("收起");
                    operateView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.xretail_xsdk_arrow_up), null);
                }
                if (ellipsisCounts > 0) {
                    //长度超过maxLines，显示展开view
                    operateView.setVisibility(VISIBLE);
                    contentView.setMaxLines(maxLines);
                    operateView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //当前是"收起"，点击后执行收起操作，反之则是展开操作
                            if (TextUtils.equals(operateView.getText(), "收起")) {
                                contentView.setMaxLines(maxLines);
                                operateView.setText("展开");
                                operateView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.xretail_xsdk_arrow_down), null);
                                if (expandListener != null) {
                                    expandListener.onCollapse();
                                }
                            } else {
                                // Integer.MAX_VALUE lifts the limit so the whole text shows.
                                contentView.setMaxLines(Integer.MAX_VALUE);
                                operateView.setText("收起");
                                operateView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.xretail_xsdk_arrow_up), null);
                                if (expandListener != null) {
                                    expandListener.onExpand();
                                }
                            }
                        }
                    });
                } else {
                    //长度可放下maxLines，内容本身默认的layout样式显示
                    operateView.setVisibility(GONE);
                    operateView.setOnClickListener(null);
                }
            }
        });
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        contentView.setTextColor(textColor);
    }

    /**
     * Changes only the limit; whether the operate view shows is decided again at the next setText.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        contentView.setMaxLines(maxLines);
    }

    /**
     * The one-argument setTextSize reads the value as sp, unlike the pixel size applied from
     * attributes in the constructor.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        contentView.setTextSize(this.textSize);
    }

    public void setOnExpandClickListener(OnExpandClickListener listener) {
        this.expandListener = listener;
    }

    /**
     * onExpand fires after the lines are unlimited and onCollapse after maxLines is restored, both
     * from the operate view's click.
     */
    public interface OnExpandClickListener{
        void onExpand();
        void onCollapse();
    }
}
