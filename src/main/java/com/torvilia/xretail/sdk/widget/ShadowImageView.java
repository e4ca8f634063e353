/*
 * Draws a drop shadow around an image view, set up from layout attributes. At construction
 * readAttributes reads the declared layout width and height. applyShadow then paints the shadow
 * once into a bitmap the view's size plus margins for blur, spread and offset, and adds it to the
 * view's overlay. The shadow reaches past the view's bounds, so the parent's child and padding
 * clipping is turned off when the shadow is built and again on attach. The nested drawable cuts
 * out the view's own rounded shape, so only the surrounding shadow shows.
 */
package com.torvilia.xretail.sdk.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.torvilia.xretail.sdk.R;
import com.valsaro.minebex.views.CustomImageView;

public class ShadowImageView extends CustomImageView {
    /**
     * True only when applyShadow built and attached a shadow; onAttachedToWindow checks it.
     */
    private boolean hasShadow;
    private ShadowDrawable shadowDrawable;

    public ShadowImageView(Context context) {
        this(context, null);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        int width = 0;
        int height = 0;
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_width, android.R.attr.layout_height});
        try {
            // A missing size gives the WRAP_CONTENT default (-2), and a failed read leaves 0, so
            // neither case gets a shadow from applyShadow.
            width = ta.getDimensionPixelSize(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            height = ta.getDimensionPixelSize(1, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            // Ignore
        } finally {
            ta.recycle();
        }
        ta = context.obtainStyledAttributes(attrs, R.styleable.ShadowImageView);
        hasShadow = applyShadow(ta, width, height);
        ta.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (hasShadow) {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).setClipChildren(false);
                ((ViewGroup) parent).setClipToPadding(false);
                ((ViewGroup)parent).invalidate();
            }
        }
    }

    private boolean applyShadow(TypedArray ta, int width, int height) {
        // A shadow needs an offset on at least one axis, plus blur and color; spread and radius
        // are optional and default to 0.
        boolean hasComplete = (ta.hasValue(R.styleable.ShadowImageView_img_shadow_xoffset) || ta.hasValue(R.styleable.ShadowImageView_img_shadow_yoffset))
            && ta.hasValue(R.styleable.ShadowImageView_img_shadow_blur) && ta.hasValue(R.styleable.ShadowImageView_img_shadow_color);
        if (hasComplete) {
            // Needs a fixed positive size from the layout, and API 18 or later because it uses the
            // view overlay.
            if (width > 0 && height > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

                    // Clear old overlay
                    getOverlay().clear();

                    int blur = ta.getDimensionPixelSize(R.styleable.ShadowImageView_img_shadow_blur, 0);
                    int spread = ta.getDimensionPixelSize(R.styleable.ShadowImageView_img_shadow_spread, 0);
                    int xOffset = ta.getDimensionPixelSize(R.styleable.ShadowImageView_img_shadow_xoffset, 0);
                    int yOffset = ta.getDimensionPixelSize(R.styleable.ShadowImageView_img_shadow_yoffset, 0);
                    int color = ta.getColor(R.styleable.ShadowImageView_img_shadow_color, Color.TRANSPARENT);
                    int radius = ta.getDimensionPixelSize(R.styleable.ShadowImageView_img_shadow_radius, 0);

                    // Each margin covers blur, spread and the offset's size on both sides.
                    // Example: blur 4, spread 2, xOffset -3 gives padX 9, so the bitmap is width +
                    // 18 wide.
                    int padX = blur + spread + Math.abs(xOffset);
                    int padY = blur + spread + Math.abs(yOffset);

                    // Build shadow bitmap
                    Bitmap bitmap = Bitmap.createBitmap(padX * 2 + width, padY * 2 + height, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bitmap);
                    RectF rectF = new RectF(0, 0, width + spread * 2f, height + spread * 2f);
                    // The rect grows by spread on every side and sits so that with zero offset it
                    // surrounds the view's spot at (padX, padY). With padX 9, spread 2 and xOffset
                    // -3, its left edge is 9 - 2 - 3 = 4.
                    rectF.offset(padX - spread + xOffset, padY - spread + yOffset);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setColor(color);
                    paint.setStyle(Paint.Style.FILL);
                    if (blur > 0) {
                        paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
                    }

                    float[] outR = new float[8];
                    float[] inR = new float[8];
                    for (int i = 0; i < outR.length; i++) {
                        // Outer corners get radius + spread so they stay concentric with the grown
                        // rect, and a zero radius stays square. inR keeps the view's own radius
                        // for the cut-out.
                        outR[i] = radius == 0f ? 0f : radius + spread;
                        inR[i] = radius;
                    }

                    Path path = new Path();
                    path.addRoundRect(rectF, outR, Path.Direction.CCW);
                    canvas.drawPath(path, paint);
                    // The Point tells the drawable where the view's origin sits inside the bitmap.
                    shadowDrawable = new ShadowDrawable(getResources(), bitmap, new Point(padX, padY), new Rect(0, 0, width, height), inR);

                    // Set parent child clip
                    ViewParent parent = getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).setClipChildren(false);
                        ((ViewGroup) parent).setClipToPadding(false);
                    }
                    getOverlay().add(shadowDrawable);

                    // The parent must relayout and redraw the shadow's bounds, because the shadow
                    // covers area outside this view.
                    if (parent != null) {
                        parent.requestLayout();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).invalidate(shadowDrawable.getBounds());
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private static class ShadowDrawable extends BitmapDrawable {

        private Path clipPath;
        private int padX;
        private int padY;
        private float offsetX;
        private float offsetY;

        /**
         * Builds the view-shaped path to exclude and places the bitmap so its (padX, padY) pixel
         * lands on the view's origin.
         */
        private ShadowDrawable(Resources res, Bitmap bitmap, Point pad, Rect bounds, float[] r) {
            super(res, bitmap);
            this.padX = pad.x;
            this.padY = pad.y;
            clipPath = new Path();
            clipPath.addRoundRect(new RectF(0, 0, bounds.width(), bounds.height()), r, Path.Direction.CCW);
            // Bounds start at -padX, -padY, which lines the bitmap's padded origin up with the
            // view's top-left corner.
            setBounds(-padX, -padY, bounds.width() + padX, bounds.height() + padY);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.save();
            canvas.translate(offsetX, offsetY);
            Rect clip = canvas.getClipBounds();
            // The current clip is widened by the padding so the part of the shadow outside the
            // view is not cut off.
            clip.inset(-padX, -padY);
            canvas.clipRect(clip, Region.Op.INTERSECT);
            // DIFFERENCE takes out the view's rounded rect, so the shadow never shows through
            // transparent parts of the image.
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            super.draw(canvas);
            // Restores the translate and clips made above so later overlay drawing is unaffected.
            canvas.restore();
        }
    }
}
