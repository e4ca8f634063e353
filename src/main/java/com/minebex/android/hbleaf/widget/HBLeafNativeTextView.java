package com.minebex.android.hbleaf.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatTextView;

import com.minebex.android.hbleaf.R;

/**
 * Text view with font weight, text shadow, gradient background colors and
 * centering of text together with its start/end drawables.
 */
public class HBLeafNativeTextView extends AppCompatTextView {

    private boolean clipParentChildren;
    private Drawable startDrawable;
    private Drawable endDrawable;
    private ClipOffsetDrawable shadowDrawable;


    /**
     * Emulates a font weight by stroking the glyphs; at_font_weight takes precedence over at_bold_type.
     */
    private void setFontWeight(TypedArray ta) {

        int weight = ta.getInt(R.styleable.AdvancedTextView_at_font_weight, 0);
        int boldType = ta.getInt(R.styleable.AdvancedTextView_at_bold_type, 0);

        if (weight > 0) {
            // set weight of text

            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Weight in thousandths of a pixel; 500 gives a 0.5 px stroke. FILL_AND_STROKE is
            // needed for the stroke to thicken the glyphs.
            paint.setStrokeWidth(((float)weight) / 1000);

        } else if (boldType > 0) {

            // compatible with bold type attribute
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(((float)boldType) / 1000);

        }
    }


    /**
     * Applies the text shadow layer when any of its attributes is set.
     * @param ta
     */
    private void setTextShadow(TypedArray ta) {

        float shadowRadius = ta.getFloat(R.styleable.AdvancedTextView_at_shadow_layer_radius, 0);
        float shadowDx = ta.getFloat(R.styleable.AdvancedTextView_at_shadow_layer_dx, 0);
        float shadowDy = ta.getFloat(R.styleable.AdvancedTextView_at_shadow_layer_dy, 0);
        int shadowColor = ta.getColor(R.styleable.AdvancedTextView_at_shadow_layer_color, 0);

        // When all four values are zero, the paint's existing shadow stays as it is.
        if (shadowRadius != 0 || shadowDx != 0 || shadowDy != 0 || shadowColor != 0)
            getPaint().setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }


    /**
     * Recolors a GradientDrawable background instead of replacing it with a plain color.
     * @param color
     */
    @Override
    public void setBackgroundColor(int color) {
        if(getBackground() instanceof GradientDrawable) {
            ((GradientDrawable)getBackground()).setColor(color);
        } else {
            super.setBackgroundColor(color);
        }
    }

    /**
     * Sets gradient colors on a GradientDrawable background; before API 16 only the first color is used.
     * @param colors
     */
    public void setBackgroundColors(int[] colors) {
        // Other backgrounds are left unchanged. On the pre-16 path, colors needs at least one
        // entry.
        if(getBackground() instanceof GradientDrawable ) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((GradientDrawable)getBackground()).setColors(colors);
            } else {
                ((GradientDrawable)getBackground()).setColor(colors[0]);
            }
        }
    }


    /**
     * Centers the text together with its start/end drawables inside the view.
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {

        int saveCount = canvas.save();
        if(startDrawable != null || endDrawable != null) {
            float textSize = getPaint().measureText(getText().toString());
            int viewWidth = getWidth();
            int drawablePadding = getCompoundDrawablePadding();
            if (startDrawable != null) {
                textSize += startDrawable.getIntrinsicWidth() + drawablePadding;
            }
            if (endDrawable != null) {
                textSize += endDrawable.getIntrinsicWidth() + drawablePadding;
            }
            // Room left over once the text, the drawables and their padding are measured. Example:
            // width 300, text 100, start drawable 24 plus padding 8 gives 132, so 168 is left
            // over.
            float newRight = viewWidth - textSize;

            // for center gravity items.
            int targetLeft = (int) newRight;
            // Padding is only set when it changes, since every setPadding call in onDraw would
            // start another layout pass.
            if (getPaddingRight() != targetLeft) {
                // Right padding set to the leftover narrows the layout to the content; the canvas
                // is then shifted by half of it (84 in the example) to center it. Left, top and
                // bottom padding become 0 here.
                setPadding(0, 0, targetLeft, 0);
            }
            canvas.translate(newRight / 2, 0);
            if (shadowDrawable != null) {
                // Shifted the opposite way so the shadow cancels the centering translation.
                shadowDrawable.offsetX = -newRight / 2;
                shadowDrawable.offsetY = 0;
            }
        }

        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the direct parent stops clipping, so drawing can extend past this view's bounds.
        if (clipParentChildren) {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).setClipChildren(false);
                ((ViewGroup) parent).setClipToPadding(false);
                ((ViewGroup) parent).invalidate();
            }
        }
    }

    public HBLeafNativeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Bitmap drawable drawn at an offset, allowed to extend past the clip bounds
     * by the given insets, excluding the area of a path.
     */
    static final class ClipOffsetDrawable extends BitmapDrawable {

        private int insetX;
        private int insetY;
        float offsetX;
        float offsetY;
        private Path excludePath = new Path();

        @Override
        public final void draw(Canvas canvas) {
            canvas.save();
            canvas.translate(offsetX, offsetY);
            Rect bounds = canvas.getClipBounds();
            // A negative inset grows the clip rectangle by insetX and insetY on each side.
            bounds.inset(-insetX, -insetY);
            canvas.clipRect(bounds, Region.Op.INTERSECT);
            // Cuts the path's area out of the drawing; excludePath must not be null here.
            canvas.clipPath(excludePath, Region.Op.DIFFERENCE);
            super.draw(canvas);
            canvas.restore();
        }
    }
}
