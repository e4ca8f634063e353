package com.valsaro.android.labels;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * A text view that shows a row of labels (tags), one after the other.
 */
public class LabelsView extends TextView {

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the labels' texts separated by spaces; hidden when there are none. The style object
     * is the caller's label style and is kept as the view's tag.
     */
    public void label(Object style, List<?> labels) {
        setTag(style);
        if (labels == null || labels.isEmpty()) {
            setText("");
            setVisibility(GONE);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object label : labels) {
            if (label == null || TextUtils.isEmpty(label.toString())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(label.toString());
        }
        setText(sb.toString());
        setVisibility(VISIBLE);
    }
}
