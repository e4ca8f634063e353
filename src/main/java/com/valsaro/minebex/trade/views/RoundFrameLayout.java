/*
 * Rounds a frame layout's corners: children draw into an offscreen layer, then each corner outside
 * a quarter circle is erased from it. Radii come from XML, where each corner attribute falls back
 * to a shared radius, or from setRadius/setRadii, which invalidate so the next draw uses them.
 * Only corners with a radius above 0 are cut.
 */
package com.valsaro.minebex.trade.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valsaro.minebex.corebusiness.R;

public final class RoundFrameLayout extends FrameLayout {

  private float topLeftRadius;
  private float topRightRadius;
  private float bottomLeftRadius;
  private float bottomRightRadius;
  private Paint maskPaint;
  private Paint layerPaint;

  public RoundFrameLayout(Context context) {
    this(context,null);
  }

  public RoundFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Without attributes every radius stays at its default of 0, so nothing is clipped until
    // setRadius or setRadii is called.
    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TradeRoundFrameLayout);
      float radius = ta.getDimension(R.styleable.TradeRoundFrameLayout_trfl_radius, 0);
      // A corner attribute that is absent takes the shared radius. E.g. radius 8dp with
      // topLeftRadius 0dp leaves the top left square and the other three at 8dp.
      topLeftRadius = ta.getDimension(R.styleable.TradeRoundFrameLayout_trfl_topLeftRadius, radius);
      topRightRadius = ta.getDimension(R.styleable.TradeRoundFrameLayout_trfl_topRightRadius, radius);
      bottomLeftRadius = ta.getDimension(R.styleable.TradeRoundFrameLayout_trfl_bottomLeftRadius, radius);
      bottomRightRadius = ta.getDimension(R.styleable.TradeRoundFrameLayout_trfl_bottomRightRadius, radius);
      ta.recycle();
    }

    maskPaint = new Paint();
    maskPaint.setColor(0xFFFFFFFF);
    maskPaint.setAntiAlias(true);
    maskPaint.setStyle(Paint.Style.FILL);
    // DST_OUT removes the layer's existing pixels wherever the mask is filled. The opaque color
    // only sets full coverage and never shows itself.
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

    layerPaint = new Paint();
    // A paint with no xfermode composites the finished layer onto the canvas normally when it is
    // restored.
    layerPaint.setXfermode(null);
  }

  public final void setRadius(float radius) {
    setRadii(radius, radius, radius, radius);
  }

  public final void setRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
    this.topLeftRadius = topLeft;
    this.topRightRadius = topRight;
    this.bottomLeftRadius = bottomLeft;
    this.bottomRightRadius = bottomRight;
    invalidate();
  }

  @Override
  protected final void dispatchDraw(Canvas canvas) {
    // As an optimization, we're taking a shortcut and not using saveLayer()
    // when no corner radius is set.
    if (topLeftRadius <= 0 && topRightRadius <= 0 && bottomLeftRadius <= 0 && bottomRightRadius <= 0) {
      super.dispatchDraw(canvas);
      return;
    }

    // Draw the children into a layer so the corner masks can cut them out.
    canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);

    // Children land in the layer rather than on the parent's canvas, so DST_OUT clears only their
    // pixels. Applied straight to the canvas, it would also clear what the parent drew beneath
    // this view.
    super.dispatchDraw(canvas);

    // Each mask is the square corner minus the quarter disk. With radius 10 and no padding, the
    // path runs (0,10) to (0,0) to (10,0), then arcs from the oval's top point back to its left
    // point.
    if (topLeftRadius > 0) {
      // Corners are placed from the padding edge, so with padding the cut sits inset from the
      // view's own bounds.
      int pLeft = getPaddingLeft();
      int pTop = getPaddingTop();
      Path mask = new Path();
      mask.moveTo(pLeft, pTop + topLeftRadius);
      mask.lineTo(pLeft, pTop);
      mask.lineTo(pLeft + topLeftRadius, pTop);
      mask.arcTo(new RectF(pLeft, pTop, pLeft + topLeftRadius * 2, pTop + topLeftRadius * 2), -90, -90);
      mask.close();
      canvas.drawPath(mask, maskPaint);
    }

    if (topRightRadius > 0) {
      int pRight = getPaddingRight();
      int pTop = getPaddingTop();
      int width = getWidth();
      Path mask = new Path();
      mask.moveTo(width - topRightRadius - pRight, pTop);
      mask.lineTo(width - pRight, pTop);
      mask.lineTo(width - pRight, pTop + topRightRadius);
      // The arc starts at 0° (the oval's right point) and sweeps -90° to its top point, where this
      // path began.
      mask.arcTo(new RectF(width - topRightRadius * 2 - pRight, pTop, width - pRight, pTop + topRightRadius * 2), 0, -90);
      mask.close();
      canvas.drawPath(mask, maskPaint);
    }

    if (bottomLeftRadius > 0) {
      int pLeft = getPaddingLeft();
      int pBottom = getPaddingBottom();
      int height = getHeight();
      Path mask = new Path();
      mask.moveTo(pLeft, height - bottomLeftRadius - pBottom);
      mask.lineTo(pLeft, height - pBottom);
      mask.lineTo(pLeft + bottomLeftRadius, height - pBottom);
      mask.arcTo(new RectF(pLeft, height - bottomLeftRadius * 2 - pBottom, pLeft + bottomLeftRadius * 2, height - pBottom), 90, 90);
      mask.close();
      canvas.drawPath(mask, maskPaint);
    }

    if (bottomRightRadius > 0) {
      int pRight = getPaddingRight();
      int pBottom = getPaddingBottom();
      int height = getHeight();
      int width = getWidth();
      Path mask = new Path();
      mask.moveTo(width - bottomRightRadius - pRight, height - pBottom);
      mask.lineTo(width - pRight, height - pBottom);
      mask.lineTo(width - pRight, height - bottomRightRadius - pBottom);
      // The arc runs from 0° (the right point) and sweeps 90° to the bottom point, which is this
      // path's start.
      mask.arcTo(new RectF(width - bottomRightRadius * 2 - pRight, height - bottomRightRadius * 2 - pBottom, width - pRight, height - pBottom), 0, 90);
      mask.close();
      canvas.drawPath(mask, maskPaint);
    }
    // Pairs with the saveLayer above; restoring composites the masked layer through layerPaint.
    canvas.restore();
  }
}
