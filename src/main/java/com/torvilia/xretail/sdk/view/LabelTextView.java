/*
 * Shows text with an optional icon image placed at the start of its first line. setText sizes and
 * vertically centres the icon from the BaseIcon and pin height, loads its url through ImageLoader,
 * and indents the first text line by the icon width plus its right margin so the text flows after
 * the icon. setLabel and setPinIcon only store values, so they take effect at the next setText.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.DisplayUtils;

public class LabelTextView extends FrameLayout {
    private int textColor;
    private TextView contentView;
    private ImageView labelView;
    private String text;
    private float textSize;
    private boolean textBold;
    private Context context;
    /** 最大行数，默认为Integer的最大值 */
    private int maxLines;
    private BaseIcon labelIcon;
    private int labelMarginRight;
    private int pinIconHeight;//默认使用icon高

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LabelTextView);
        text = ta.getString(R.styleable.LabelTextView_xr_ltv_text);
        textColor = ta.getColor(R.styleable.LabelTextView_xr_ltv_textColor, 0xFF333333);
        maxLines = ta.getInt(R.styleable.LabelTextView_xr_ltv_maxLines, Integer.MAX_VALUE);
        textSize = ta.getDimensionPixelSize(R.styleable.LabelTextView_xr_ltv_textSize, 14);
        textBold = ta.getBoolean(R.styleable.LabelTextView_xr_ltv_textBold, false);
        // Read as a plain int and converted as dp in setText; the default is 4.
        labelMarginRight = ta.getInt(R.styleable.LabelTextView_xr_ltv_labelMarginRight, 4);
        ta.recycle();

        inflate(this.context, R.layout.xretail_sdk_label_textview_layout, this);
        contentView = findViewById(R.id.xr_ltv_content);
        labelView = findViewById(R.id.xr_ltv_label);

        contentView.setTextColor(textColor);
        contentView.setMaxLines(maxLines);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentView.setTypeface(textBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        // Text from attributes is applied before any setLabel call, so it starts with no icon
        // indent.
        if(StringUtils.isNotEmpty(text)) {
            setText(text);
        }
    }

    public void setLabel(BaseIcon icon) {
        labelIcon = icon;
    }
    public void setPinIcon(int height){
        pinIconHeight = height;
    }

    public void setText(CharSequence text) {
        SpannableStringBuilder contentSpan = new SpannableStringBuilder(text);
        Paint.FontMetrics fm = contentView.getPaint().getFontMetrics();
        ViewHelper.setVisible(labelView, labelIcon != null);
        if (labelIcon != null) {
            ViewGroup.MarginLayoutParams labelLP = (ViewGroup.MarginLayoutParams) labelView.getLayoutParams();
            // Height in dp is pinIconHeight when non-zero, else the icon's own height; width keeps
            // the icon's aspect ratio, e.g. a 40 by 16 icon pinned to 12 becomes 30 dp wide.
            labelLP.height = DisplayUtils.dp2px((float) (pinIconHeight == 0 ? labelIcon.height : pinIconHeight));
            labelLP.width = DisplayUtils.dp2px((float) (labelIcon.width * (pinIconHeight == 0 ? labelIcon.height : pinIconHeight) / labelIcon.height));
            // Centres the icon within one line of the current font, measured from the font's top
            // to bottom metrics.
            labelLP.topMargin = (int) ((fm.bottom - fm.top - labelLP.height) / 2);
            labelLP.rightMargin = DisplayUtils.dp2px((float) labelMarginRight);
            ImageLoader.with(context).load(labelIcon.url).into(labelView);
        }
        //首行缩进
        LeadingMarginSpan.Standard whitePlace = new LeadingMarginSpan.Standard(
                labelIcon != null ? labelView.getLayoutParams().width + DisplayUtils.dp2px((float) labelMarginRight) : 0, 0);
        contentSpan.setSpan(whitePlace, 0, contentSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(contentSpan);
    }

    /**
     * Sets a fixed line count on the inner TextView without changing the stored maxLines.
     */
    public void setLines(int lines){
        contentView.setLines(lines);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        contentView.setMaxLines(this.maxLines);
    }
}
