// Stand-in for the unserved ColorTextView library (library.colortextview): written from the app's
// calls only. A TextView that puts small coloured tags in front of its text.
package library.colortextview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColorTextView extends TextView {

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text after the tags in tagJson, a JSON list of {"type", "body", "color", "bg_color"}.
     * A tag of type "image" shows the picture at body, loaded through loader; any other tag shows
     * body as a label in color on bg_color. A null or unreadable tagJson shows the text alone.
     */
    public void setColorText(TagLoader loader, String tagJson, String text) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(tagJson)) {
            try {
                JSONArray tags = new JSONArray(tagJson);
                for (int i = 0; i < tags.length(); i++) {
                    JSONObject tag = tags.optJSONObject(i);
                    if (tag == null || TextUtils.isEmpty(tag.optString("body"))) {
                        continue;
                    }
                    final int start = builder.length();
                    if ("image".equals(tag.optString("type"))) {
                        builder.append(' ');
                        if (loader != null) {
                            loader.loadTag(tag.optString("body"), new TagLoader.Callback() {
                                @Override
                                public void onTagLoaded(Drawable drawable) {
                                    if (drawable == null || builder != tagText) {
                                        return;
                                    }
                                    int height = (int) (getPaint().descent() - getPaint().ascent());
                                    int width = drawable.getIntrinsicHeight() > 0
                                            ? height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : height;
                                    drawable.setBounds(0, 0, width, height);
                                    builder.setSpan(new ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    setText(builder);
                                }
                            });
                        }
                    } else {
                        builder.append(tag.optString("body"));
                        builder.setSpan(new LabelSpan(parseColor(tag.optString("color"), getCurrentTextColor()),
                                        parseColor(tag.optString("bg_color"), Color.TRANSPARENT)),
                                start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    builder.append(' ');
                }
            } catch (Exception e) {
                builder.clear();
            }
        }
        if (text != null) {
            builder.append(text);
        }
        tagText = builder;
        setText(builder);
    }

    /** The text last set by setColorText; a picture that arrives later is only applied to it. */
    private CharSequence tagText;

    private static int parseColor(String color, int fallback) {
        try {
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** Draws its text as a label: rounded background, own text colour, slightly smaller text. */
    private static final class LabelSpan extends ReplacementSpan {
        private final int textColor;
        private final int backgroundColor;

        LabelSpan(int textColor, int backgroundColor) {
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
        }

        private float padding(Paint paint) {
            return paint.getTextSize() / 4f;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Paint small = smaller(paint);
            return Math.round(small.measureText(text, start, end) + 2 * padding(paint));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint small = smaller(paint);
            float width = small.measureText(text, start, end) + 2 * padding(paint);
            Paint.FontMetrics metrics = small.getFontMetrics();
            float labelTop = y + paint.getFontMetrics().ascent + (paint.getFontMetrics().descent - paint.getFontMetrics().ascent
                    - (metrics.descent - metrics.ascent)) / 2f;
            RectF rect = new RectF(x, labelTop, x + width, labelTop + metrics.descent - metrics.ascent);
            int oldColor = paint.getColor();
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, padding(paint), padding(paint), paint);
            paint.setColor(oldColor);
            small.setColor(textColor);
            canvas.drawText(text, start, end, x + padding(paint), rect.top - metrics.ascent, small);
        }

        private static Paint smaller(Paint paint) {
            Paint small = new Paint(paint);
            small.setTextSize(paint.getTextSize() * 0.8f);
            return small;
        }
    }
}
