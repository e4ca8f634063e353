/*
 * A NestedScrollView whose RecyclerView child can be dragged past its top or bottom; the list is
 * shifted by translationY along a damped curve and springs back on release. During touch
 * scrolling, onNestedScroll adds the distance the list could not scroll to totalScrollOffset and
 * sets the shift from dampedOffset. onNestedPreScroll lets a reverse drag undo that shift first,
 * rebuilding the offset with inverseDampedOffset so the two stay matched. On stop, the shift
 * animates back to zero, and SlideCallback fires if the damped shift passed half of dragDistance.
 */
package com.torvilia.xretail.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.utils.DensityUtils;

/**
 *支持下拉、上拉过度嵌套滑动，里面只能有一个RecyclerView
 */

public class OverNestedScrollView extends NestedScrollView {

    /**
     * This is the raw, undamped drag beyond the list's ends. It is negative when the list is
     * pulled past its top, positive past its bottom, and 0 when no overscroll is active.
     */
    private int totalScrollOffset;//被拖动的距离
    /**
     * This is the scale of the curve in pixels, 100 dp, and the shift tends toward this size as
     * the drag grows.
     */
    private double dragDistance;//实际拖动的最大距离
    private double slideThreshold;//滑动触发距离
    private SlideCallback slideCallback;

    public OverNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public OverNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragDistance = DensityUtils.dip2px(context, 100);
        slideThreshold = dragDistance / 2;//拖动超过一半距离触发回调
    }

    public void setSlideCallback(SlideCallback slideCallback) {
        this.slideCallback = slideCallback;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            if (type == ViewCompat.TYPE_TOUCH) {
                float translationY = recyclerView.getTranslationY();
                if (dy > 0 && translationY > 0f && recyclerView.canScrollVertically(1)) {
                    //在当前滚动的子view在y轴已经偏移，并且正向滑动
                    translationY -= dy;
                    if (translationY < 0) {
                        translationY = 0;
                    }
                    // The offset is rebuilt from the new shift rather than reduced by dy, because
                    // the shift is damped. For example, with dragDistance 200 px, a 44 px shift
                    // maps back to an offset of roughly 100.
                    totalScrollOffset = inverseDampedOffset((int) -translationY);
                    recyclerView.setTranslationY(translationY);//move
                    // The whole dy is consumed, so neither the list nor this view scrolls while
                    // the shift is undone. Clamping stops the shift at 0 instead of crossing to
                    // the other side.
                    consumed[1] = dy;
                    return;
                } else if (dy < 0 && translationY < 0f && recyclerView.canScrollVertically(-1)) {
                    translationY -= dy;
                    if (translationY > 0) {
                        translationY = 0;
                    }
                    totalScrollOffset = inverseDampedOffset((int) -translationY);
                    recyclerView.setTranslationY(translationY);
                    consumed[1] = dy;
                    return;
                }
            }
        }
        // Non-touch scrolls, other targets and lists that are not shifted fall through to the
        // normal handling.
        super.onNestedPreScroll(target, dx, dy, consumed, type);//抛给后面消费掉
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            // Only touch scrolls cause overscroll, so a fling that reaches an end does not shift
            // the list. super is not called, so unconsumed distance never scrolls this view
            // itself.
            if (type == ViewCompat.TYPE_TOUCH
                    && ((dyUnconsumed > 0 && !recyclerView.canScrollVertically(1) || (dyUnconsumed < 0 && !recyclerView.canScrollVertically(-1)))) ) {
                //未消费，说明真正的列表已经到结尾了，对应的方向不能再滚动了

                totalScrollOffset += dyUnconsumed;
                //利用减速曲线计算取实际应该滚动的距离
                recyclerView.setTranslationY(-dampedOffset(totalScrollOffset));
            }
        }
    }

    private int dampedOffset(int offset) {
        // Dividing by the double keeps the fraction. For example, dragDistance 200 px and offset
        // 100 give x = 0.5, a curve value of about 0.222 and a shift of 44 px, and then the sign
        // of the offset is restored.
        double df = Math.abs(offset / dragDistance);
        return (int) (dragDistance * dampingCurve(df)) * (offset < 0 ? -1 : 1);
    }

    /**
     * Inverse of dampedOffset, found by bisection over [0, 15.6]. The bound 15.6 keeps 0.1·x below
     * π/2, where the curve is still increasing and already close to 1. The loop ends only when the
     * curve is within half a pixel of dy, so dy must lie inside the curve's range; shifts set by
     * dampedOffset do.
     */
    private int inverseDampedOffset(int offset) {
        double dy = Math.abs(offset / dragDistance);//收复后的值
        double error = 1;
        double df = 0; //初始化
        double df_l = 0;
        double df_h = 15.6;//一个足够大的数
        while (Math.abs(error) * dragDistance > 0.5) {
            df = (df_l + df_h) / 2;
            error = dampingCurve(df) - dy; //半个像素是精度
            if (error > 0) {
                df_h = df;
            } else {
                df_l = df;
            }
        }
        return (int) (df * dragDistance) * (offset < 0 ? -1 : 1);
    }

    private static double dampingCurve(double x) {
        // The curve is 0 at x = 0 and rises toward 1 as the exponential dies out; the cosine only
        // bends it slightly over the range used here.
        return 1 - Math.exp(-0.5 * x) * Math.cos(x * 0.1);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        super.onStopNestedScroll(target, type);
        // A zero offset means no overscroll happened, so there is no animation and no callback.
        if (totalScrollOffset != 0) {
            target.animate()
                    .translationY(0)
                    .setDuration(200)
                    .start();
            //滑动回调
            if (slideCallback != null) {
                // A negative offset (pulled past the top) reports true and a positive one reports
                // false. The damped value must pass half of dragDistance, which takes a raw drag
                // of about 1.37 × dragDistance, for example about 274 px when dragDistance is 200
                // px.
                if (totalScrollOffset < 0 && dampedOffset(totalScrollOffset) < -slideThreshold) {
                    slideCallback.onSlide(true);
                } else if (totalScrollOffset > 0 && dampedOffset(totalScrollOffset) > slideThreshold) {
                    slideCallback.onSlide(false);
                }
            }
            // The offset is reset right away, while the spring-back animation is still running, so
            // the next gesture starts from no overscroll.
            totalScrollOffset = 0;
        }
    }

    public interface SlideCallback {

        void onSlide(boolean up);
    }
}
