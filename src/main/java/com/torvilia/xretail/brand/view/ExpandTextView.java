/*
 * Displays text clipped to a line limit, with a toggle that expands it to full length and
 * collapses it back. The constructor reads text, color, line limit and size from XML attributes
 * and inflates a layout holding the text, the toggle and a fading overlay. setText waits until the
 * text is laid out and checks whether the last visible line is ellipsized. Only then does it show
 * the toggle and overlay and install a click handler that switches between the limit and an
 * unlimited line count, notifying the optional listener.
 */
package com.torvilia.xretail.brand.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.brand.R;

public class ExpandTextView extends LinearLayout {
    Context context;
    TextView contentText;
    /**
     * Optional; the click handler checks for null before calling it.
     */
    OnExpandClickListener expandListener;
    TextView expandOperate;
    View fadingView;
    private String text;
    private int textColor;
    /**
     * Collapsed line limit, restored by setText and by each collapse click.
     */
    int maxLines;
    private float textSize;

    public interface OnExpandClickListener {
        void onCollapse();

        void onExpand();
    }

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
        this.text = ta.getString(R.styleable.ExpandTextView_xr_text);
        // Defaults are dark grey text, no line limit, and a size of 14 pixels, because
        // getDimensionPixelSize returns its default unchanged.
        this.textColor = ta.getColor(R.styleable.ExpandTextView_xr_textColor, 0xFF333333);
        this.maxLines = ta.getInt(R.styleable.ExpandTextView_xr_maxLines, Integer.MAX_VALUE);
        this.textSize = ta.getDimensionPixelSize(R.styleable.ExpandTextView_xr_textSize, 14);
        ta.recycle();
        // Inflation must come before the findViewById calls, which look up children of that
        // layout.
        inflate(this.context, R.layout.brand_expand_textview_layout, this);
        this.contentText = (TextView) findViewById(R.id.xr_content);
        this.expandOperate = (TextView) findViewById(R.id.xr_content_operate);
        this.fadingView = findViewById(R.id.xr_content_operate_fadding);
        if (this.text != null) {
            this.contentText.setText(this.text);
        }
        this.contentText.setTextColor(this.textColor);
        this.contentText.setMaxLines(this.maxLines);
        // The size is applied in raw pixels to match getDimensionPixelSize.
        this.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
    }

    public void setText(String text) {
        this.text = text;
        this.contentText.setText(text);
        // Resetting the limit here collapses the view even if it was expanded for the previous
        // text.
        this.contentText.setMaxLines(this.maxLines);
        // After layout, show the expand/collapse toggle only when the last line is ellipsized
        this.contentText.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Before the first layout pass getLayout is null, and the toggle keeps whatever
                // state it had.
                if (ExpandTextView.this.contentText.getLayout() == null) {
                    return;
                }
                // Example: with maxLines 3 and text needing five lines, the layout has three lines
                // and line index 2 reports a nonzero ellipsis count, so the toggle appears; text
                // that fits in two lines gives zero, and the toggle is hidden.
                int ellipsisCount = ExpandTextView.this.contentText.getLayout().getEllipsisCount(ExpandTextView.this.contentText.getLayout().getLineCount() - 1);
                if (ellipsisCount > 0) {
                    ExpandTextView.this.expandOperate.setText("展开");
                    ExpandTextView.this.expandOperate.setCompoundDrawablesWithIntrinsicBounds(null, null, ExpandTextView.this.context.getResources().getDrawable(R.drawable.brand_detail_arrow_down), null);
                } else {
                    ExpandTextView.this.expandOperate.setText("收起");
                    ExpandTextView.this.expandOperate.setCompoundDrawablesWithIntrinsicBounds(null, null, ExpandTextView.this.context.getResources().getDrawable(R.drawable.brand_detail_arrow_up), null);
                }
                // The click listener is removed, so a hidden
                // toggle cannot fire.
                if (ellipsisCount <= 0) {
                    ExpandTextView.this.expandOperate.setVisibility(View.GONE);
                    ExpandTextView.this.fadingView.setVisibility(View.GONE);
                    ExpandTextView.this.expandOperate.setOnClickListener(null);
                    return;
                }
                ExpandTextView.this.fadingView.setVisibility(View.VISIBLE);
                ExpandTextView.this.expandOperate.setVisibility(View.VISIBLE);
                ExpandTextView.this.contentText.setMaxLines(ExpandTextView.this.maxLines);
                ExpandTextView.this.expandOperate.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        // The current state is read from the toggle's own label, so the labels set
                        // here and in setText must stay the same strings.
                        if (TextUtils.equals(ExpandTextView.this.expandOperate.getText(), "收起")) {
                            ExpandTextView.this.contentText.setMaxLines(ExpandTextView.this.maxLines);
                            ExpandTextView.this.expandOperate.setText("展开");
                            ExpandTextView.this.expandOperate.setCompoundDrawablesWithIntrinsicBounds(null, null, ExpandTextView.this.context.getResources().getDrawable(R.drawable.brand_detail_arrow_down), null);
                            if (ExpandTextView.this.expandListener == null) {
                                return;
                            }
                            ExpandTextView.this.expandListener.onCollapse();
                            return;
                        }
                        // Integer.MAX_VALUE removes the limit so every line shows.
                        ExpandTextView.this.contentText.setMaxLines(Integer.MAX_VALUE);
                        ExpandTextView.this.expandOperate.setText("收起");
                        ExpandTextView.this.expandOperate.setCompoundDrawablesWithIntrinsicBounds(null, null, ExpandTextView.this.context.getResources().getDrawable(R.drawable.brand_detail_arrow_up), null);
                        if (ExpandTextView.this.expandListener == null) {
                            return;
                        }
                        ExpandTextView.this.expandListener.onExpand();
                    }
                });
            }
        });
    }

    public void setTextColor(int dayTextColor) {
        this.textColor = dayTextColor;
        this.contentText.setTextColor(dayTextColor);
    }

    /**
     * The toggle is only recomputed in setText, so changing the limit afterwards leaves the toggle
     * as it was computed for the old limit.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        this.contentText.setMaxLines(maxLines);
    }

    public void setTextSize(int size) {
        this.textSize = size;
        // The one-argument setTextSize takes scaled pixels, unlike the pixel unit used in the
        // constructor.
        this.contentText.setTextSize(this.textSize);
    }

    public void setOnExpandClickListener(OnExpandClickListener listener) {
        this.expandListener = listener;
    }
}
