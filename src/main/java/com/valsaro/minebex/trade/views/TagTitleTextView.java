/*
 * Shows a single-line title built from tags. Each text tag is drawn as a coloured, optionally
 * bordered rounded label, and each image tag as a picture loaded by Glide and scaled to the text
 * line height. setRichText turns the tags into spans, sums their widths into contentWidth and,
 * once a width is measured, shortens the longest text tag when the sum does not fit. onMeasure
 * sizes the view from that sum capped by the spec. A width change in onSizeChanged rebuilds the
 * spans so the shortening follows the new width.
 */
package com.valsaro.minebex.trade.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valsaro.minebex.trade.model.TitleTags;
import com.valsaro.minebex.utils.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class TagTitleTextView extends AppCompatTextView {

  /**
   * Height of one line at the XML text size (default 14dp); onMeasure uses it to cap the view to
   * one line.
   */
  private final float lineHeight;
  private int textSize;
  private int lineCount = 1;
  private List<TitleTags.TitleTag> tags;
  private int tagSpacing;
  public TagTitleTextView(Context context) {
    this(context,null);
  }
  public TagTitleTextView(Context context, @Nullable AttributeSet attrs) {
    this(context,attrs,0);
  }
  public TagTitleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
    try {
      this.textSize = typedArray.getDimensionPixelSize(0, DensityUtils.dp2px(14));
    } catch (Exception e) {

    } finally {
      typedArray.recycle();
    }
    TextPaint textPaint = new TextPaint();
    textPaint.setTextSize(textSize);
    // ascent is negative, so -ascent + descent is the full line height, e.g. ascent -30 and
    // descent 8 give 38.
    lineHeight = -textPaint.ascent() + textPaint.descent();
    tagSpacing = DensityUtils.dp2px(4);
  }

  public void setRichText(TitleTags tags) {
    setRichText(tags == null ? null : tags.tags);
  }

  public void setRichText(List<TitleTags.TitleTag> tags) {
    this.tags = tags;
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    // A null or empty list clears the text and resets contentWidth.
    this.contentWidth = 0;
    if (this.tags != null && !this.tags.isEmpty()) {
      int maxTagWidth = 0;
      TagTextSpan longestTagSpan = null;
      // Null tags, other types, empty text, and images without a url or with a non-positive size
      // are skipped and add no width.
      for (int i = 0; i < this.tags.size(); ++i) {
        TitleTags.TitleTag tag = this.tags.get(i);
        if (tag != null) {
          if (TextUtils.equals(tag.type, "text") && !TextUtils.isEmpty(tag.content)) {
            SpannableString spannableString = new SpannableString(tag.content);
            TagTextSpan span = new TagTextSpan(this, tag, textSize);
            // This is the same formula as TagTextSpan.getSize, e.g. 60 px of text with 8 px
            // padding gives 76, so contentWidth matches what layout will measure.
            int width = (int) span.textPaint.measureText(span.text) + (span.horizontalPadding << 1);
            if (width > maxTagWidth) {
              maxTagWidth = width;
              longestTagSpan = span;
            }
            this.contentWidth += width;
            spannableString.setSpan(span, 0, tag.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
          } else if (TextUtils.equals(tag.type, "image")
                     && !TextUtils.isEmpty(tag.url)
                     && tag.width > 0
                     && tag.height > 0) {
            SpannableString spannableString = new SpannableString(" ");

            String url = tag.url;
            int width = tag.width;
            int height = tag.height;
            ImageTagDrawable drawable = new ImageTagDrawable();
            drawable.textViewRef = new WeakReference<>(this);
            drawable.width = width;
            drawable.height = height;
            final float textLineHeight = getPaint().descent() - getPaint().ascent();
            // The image keeps its aspect ratio at the view paint's line height: a 120x60 tag on a
            // 40 px line becomes 80x40.
            int drawableWidth = (int)(textLineHeight * width / height);
            int drawableHeight = (int)textLineHeight;
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
            // The drawable is the load's listener. The span is laid out now with the placeholder's
            // bounds, and the picture appears when onResourceReady fires.
            Glide.with(this)
                 .load(url)
                 .listener(drawable)
                 .submit(drawableWidth, drawableHeight);
            PaddedImageSpan imageSpan = new PaddedImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            imageSpan.horizontalPadding = tag.mPaddingInfo != null
                                          ? DensityUtils.dp2px(tag.mPaddingInfo.horizon) : 0;
            // ImageSpan measures by the drawable's bounds, which start at 0 here, so this adds
            // exactly what PaddedImageSpan.getSize returns.
            this.contentWidth += (imageSpan.getDrawable() != null
                                  ? imageSpan.getDrawable().getBounds().right - imageSpan.getDrawable().getBounds().left
                                  : 0) + (imageSpan.horizontalPadding << 1);
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
          }
        }
      }
      if (getMeasuredWidth() > 0 && contentWidth > getMeasuredWidth()
          && longestTagSpan != null) {
        // 就算有tag过长，也属于特殊情况，这里就简单认为只有一个tag过长，把多余的省略号掉
        int left = contentWidth - maxTagWidth;
        // E.g. measured 200, contentWidth 260 and longest tag 120: the other tags take 140,
        // leaving 60 px for the longest one.
        int width = getMeasuredWidth() - left;
        if (!TextUtils.isEmpty(longestTagSpan.text)) {
          // Only the span's own text field is shortened. The span measures and draws that field
          // rather than the characters underneath, so the label shrinks on screen while the
          // spannable keeps the full content.
          longestTagSpan.text = TextUtils
              .ellipsize(longestTagSpan.text, longestTagSpan.textPaint, width, TextUtils.TruncateAt.END).toString();
        }
      }

    }
    setText(spannableStringBuilder, BufferType.SPANNABLE);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Only the size part of each spec is used, as a cap: height is at most one line and width at
    // most contentWidth.
    int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
    sizeHeight = Math.min((int) lineHeight, sizeHeight);
    int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
    setMeasuredDimension(Math.min(getMeasureContentWidth(), sizeWidth), sizeHeight);
  }

  /**
   * Sum of all span widths from the last setRichText, reset to 0 at the start of each rebuild and
   * read by onMeasure.
   */
  private int contentWidth;

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // A setRichText call made before any measure does no shortening. Rebuilding on each width
    // change redoes it against the new width.
    if (w != oldw) {
      setRichText(tags);
    }
  }

  private int getMeasureContentWidth() {
    return contentWidth;
  }

  /**
   * Placeholder that keeps the span's fixed bounds from the start. It draws nothing until a result
   * arrives, then draws that result within those fixed bounds.
   */
  public static final class ImageTagDrawable extends BitmapDrawable implements RequestListener {
    /**
     * The weak reference lets the view be collected while a load is pending. width and height keep
     * the tag's source size.
     */
    WeakReference<TextView> textViewRef;
    int width;
    int height;
    private Drawable drawable;


    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
      // Returning false leaves failure handling to Glide and its target; this drawable then stays
      // blank.
      return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
        boolean isFirstResource) {
      // The loaded drawable takes the placeholder's bounds, so it fills the space the span already
      // reserved without changing the width.
      this.drawable = (Drawable) resource;
      this.drawable.setBounds(getBounds());
      invalidateSelf();
      if (textViewRef != null && textViewRef.get() != null) {
        textViewRef.get().invalidate();
        textViewRef.get().requestLayout();
      }
      // Returning true tells Glide the result was handled here, so the target is not handed the
      // resource.
      return true;
    }

    @Override
    public void draw(Canvas canvas) {
      if (drawable != null) {
        drawable.draw(canvas);
      }
    }
  }

  public static final class PaddedImageSpan extends ImageSpan {

    int horizontalPadding;

    public PaddedImageSpan(@NonNull Drawable drawable, int verticalAlignment) {
      super(drawable, verticalAlignment);
    }

    @Override
    public final int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
        @Nullable Paint.FontMetricsInt fm) {
      // Padding is added on both sides of the drawable width, matching what setRichText summed.
      return super.getSize(paint, text, start, end, fm) + (horizontalPadding << 1);
    }

    @Override
    public final void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
        int bottom, @NonNull Paint paint) {
      canvas.save();
      // Shifts right by the left padding and up by bottom - y, so the bottom-aligned image sits on
      // the baseline: bottom 50 with baseline 42 lifts it 8 px.
      canvas.translate(horizontalPadding,y - bottom);
      super.draw(canvas, text, start, end, x, top, y, bottom, paint);
      canvas.restore();
    }
  }

  /**
   * Draws a text tag as a rounded background and border around its own copy of the text, using its
   * own paint and size rather than the TextView's.
   */
  public static final class TagTextSpan extends ReplacementSpan {
    private int backgroundColor = 0;
    private int textColor = 0xFF333333;
    private float textSize = 14;
    private WeakReference<TextView> viewRef;
    private float cornerRadius = 0;
    private float borderWidth = 0;
    private int borderColor = 0;
    int horizontalPadding = 0;
    private Paint borderPaint = new Paint();
    TextPaint textPaint = new TextPaint();
    private Paint backgroundPaint = new Paint();
    String text;

    public TagTextSpan(TextView textView, TitleTags.TitleTag tag, int defaultTextSize1) {
      // A null tag leaves every field at its default and text null; setRichText passes only
      // non-null tags.
      if (tag == null) {
        return;
      }
      this.text = tag.content;
      this.viewRef = new WeakReference<>(textView);
      if (!TextUtils.isEmpty(tag.bgColor)) {
        try {
          // Colours may come with or without a leading '#'. An unparsable value keeps the default:
          // a transparent background or 0xFF333333 text.
          this.backgroundColor = Color.parseColor(tag.bgColor.startsWith("#") ? tag.bgColor : "#" + tag.bgColor);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (!TextUtils.isEmpty(tag.fgColor)) {
        try {
          this.textColor = Color.parseColor(tag.fgColor.startsWith("#") ? tag.fgColor : "#" + tag.fgColor);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      this.textSize = defaultTextSize1;
      try {
        if (tag.roundCorner != null) {
          this.cornerRadius = DensityUtils.dp2px(Float.parseFloat(tag.roundCorner));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (tag.mBorderInfo != null) {
        try {
          // The width is set before the colour is parsed, so a bad colour keeps this width with
          // colour 0.
          this.borderWidth = DensityUtils.dp2px(tag.mBorderInfo.getWidth());
          this.borderColor = Color
              .parseColor(tag.mBorderInfo.getColor().startsWith("#") ? tag.mBorderInfo.getColor() : "#" + tag.mBorderInfo.getColor());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (tag.mPaddingInfo != null) {
        this.horizontalPadding = DensityUtils.dp2px(tag.mPaddingInfo.horizon);
      }
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
      borderPaint.setStrokeWidth(borderWidth);
      borderPaint.setColor(borderColor);
      textPaint.setTextSize(this.textSize);
      textPaint.setColor(this.textColor);
      textPaint.setAntiAlias(true);
      backgroundPaint.setColor(this.backgroundColor);
      backgroundPaint.setAntiAlias(true);
    }

    @Override
    public final int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
        @Nullable Paint.FontMetricsInt fm) {
      return (int) textPaint.measureText(this.text) + (horizontalPadding << 1);
    }

    @Override
    public final void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
        int bottom, @NonNull Paint paint) {
      // The pill is one textPaint line tall, measured from top. Its width covers only the text,
      // starting one padding in from x, so the padding falls on both sides within getSize.
      final float endY = top + -textPaint.ascent() + textPaint.descent();
      final float endX = x + textPaint.measureText(this.text) + horizontalPadding;
      RectF rect = new RectF(x + horizontalPadding, top, endX, endY);

      canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
      rect = new RectF(rect);
      // Insetting by half the stroke keeps the border's stroke within the top and bottom of the
      // background.
      rect.inset(0, borderWidth / 2);
      canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
      // The baseline is placed at -ascent from the canvas origin, not from top or y. The text
      // lines up with the pill when the line's top is 0, as on the single line this view shows.
      canvas.drawText(this.text, x + horizontalPadding, 0 - textPaint.ascent(), textPaint);
    }
  }
}
