/*
 * Overlay view that paints a frame for each visible fragment of the top activity into an
 * off-screen bitmap and shows that bitmap in onDraw. The owning kit allocates the bitmap, canvas
 * and paints, sets the depth range and calls drawFragments before each frame. onAttachedToWindow
 * captures the activity whose fragments are walked, and drawFragments recurses through child
 * fragment managers, drawing levels from minDepth to maxDepth. Detaching or hiding releases the
 * bitmap, clears the activity and records the fragment kit as disabled in ClassConfig.
 */
package com.minebex.app.bbdevsdk.kits.info;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.minebex.app.bbdevsdk.config.ClassConfig;
import com.minebex.app.bbdevsdk.utils.AppContextHolder;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.List;

/**
 *
 * 辅助view，完成fragment的边框绘制
 */
public final class FragmentHighlightView extends View {
    /**
     * Set only when the top activity at attach time is a FragmentActivity; null otherwise and
     * after detach.
     */
    FragmentActivity activity;
    /**
     * Drawing target behind canvas; created by the kit's pre-draw listener and recycled and
     * cleared on detach.
     */
    Bitmap bitmap;
    Canvas canvas;
    Paint fillPaint;
    Paint strokePaint;
    Context context;
    /**
     * Inclusive level range, where level 0 is the activity's own fragment manager.
     */
    int minDepth;
    int maxDepth;
    int cornerLength;

    public FragmentHighlightView(Context context) {
        this(context, null);
    }

    private FragmentHighlightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private FragmentHighlightView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    final void drawFragments(FragmentManager fragmentManager, int level) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        // A level beyond maxDepth stops the walk, children included; with minDepth 0 and maxDepth
        // 2, levels 0, 1 and 2 are drawn.
        if (level > maxDepth) {
            return;
        }
        // Levels below minDepth draw nothing, but the loop at the end still visits their children.
        if (level >= minDepth) {
            for (Fragment fragment : fragments) {
                if (fragment == null || !fragment.isVisible()) {
                    continue;
                }
                View fragmentView = fragment.getView();
                if (fragmentView == null) {
                    continue;
                }
                int[] loc = new int[2];
                fragmentView.getLocationInWindow(loc);
                final View rootView = fragmentView.getRootView();
                // Window coordinates are shifted by the root view's padding: a fragment at window
                // (0, 75) under a root with top padding 24 gets its frame top at 51.
                int[] viewFrame = {loc[0] - rootView.getPaddingLeft(), loc[1] - rootView.getPaddingTop(),
                        fragmentView.getWidth(), fragmentView.getHeight()};

                canvas.drawRect(viewFrame[0], viewFrame[1], viewFrame[0] + viewFrame[2], viewFrame[1] + viewFrame[3], fillPaint);
                int fragmentLeft = viewFrame[0];
                int fragmentTop = viewFrame[1];
                int width = viewFrame[2];
                int height = viewFrame[3];
                String description = fragment.getClass().getName();
                // Pairs with the restore at the end of the loop body, undoing the translate and
                // scale used to place the label.
                canvas.save();
                //先画边
                canvas.drawLine(fragmentLeft, fragmentTop, fragmentLeft + cornerLength, fragmentTop, strokePaint);
                canvas.drawLine(fragmentLeft, fragmentTop, fragmentLeft, fragmentTop + cornerLength, strokePaint);
                canvas.drawLine(fragmentLeft + width, fragmentTop, fragmentLeft + width - cornerLength, fragmentTop, strokePaint);
                canvas.drawLine(fragmentLeft + width, fragmentTop, fragmentLeft + width, fragmentTop + cornerLength, strokePaint);
                canvas.drawLine(fragmentLeft, fragmentTop + height, fragmentLeft + cornerLength, fragmentTop + height, strokePaint);
                canvas.drawLine(fragmentLeft, fragmentTop + height, fragmentLeft, fragmentTop + height - cornerLength, strokePaint);
                canvas.drawLine(fragmentLeft + width, fragmentTop + height, fragmentLeft + width - cornerLength, fragmentTop + height, strokePaint);
                canvas.drawLine(fragmentLeft + width, fragmentTop + height, fragmentLeft + width, fragmentTop + height - cornerLength, strokePaint);
                //画个x
                canvas.drawLine(fragmentLeft, fragmentTop, fragmentLeft + width, fragmentTop + height, strokePaint);
                canvas.drawLine(fragmentLeft + width, fragmentTop, fragmentLeft, fragmentTop + height, strokePaint);

                // 把简单类名用StaticLayout画到中间
                description = description.substring(description.lastIndexOf(".") + 1);
                // Takes the stroke paint's color and anti-aliasing, with a 13 dp text size for the
                // label.
                TextPaint textPaint = new TextPaint(strokePaint);
                textPaint.setTextSize(DensityUtils.dp2px(13f));
                // 平移到左上
                canvas.translate(fragmentLeft, fragmentTop);
                SpannableString ss = new SpannableString(description);
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(0x99ffffff);
                ss.setSpan(backgroundColorSpan, 0, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StaticLayout textLayout;
                // Wraps the simple class name to 80% of the fragment width, so a 200 px wide
                // fragment gives a 160 px layout width.
                textLayout = new StaticLayout(ss, textPaint, (int) (0.8 * width), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
                int layoutWidth = textLayout.getWidth();
                int layoutHeight = textLayout.getHeight();
                // A label that fits within 80% of the height is centred unscaled; a taller one is
                // scaled so its height becomes 80% of the fragment height.
                if (layoutHeight <= 0 || layoutHeight <= 0.8 * height) {
                    canvas.translate((width - layoutWidth) / 2, (height - layoutHeight) / 2);
                } else {
                    // 只有自身长度大于可以用长度
                    float scaleRate = 0.8f * height / layoutHeight;
                    // Example: height 50 and layout height 60 give scaleRate 40 / 60 ≈ 0.67, so
                    // the scaled label is 40 px tall and is offset (50 − 40) / 2 = 5 px down.
                    canvas.translate((width - (int) (scaleRate * layoutWidth)) / 2,
                            (height - (int) (scaleRate * layoutHeight)) / 2);
                    canvas.scale(scaleRate, scaleRate);
                }
                textLayout.draw(canvas);
                canvas.restore();
            }
        }

        // Recursion goes only into fragments that are visible and have a view, one level deeper
        // each time.
        for (Fragment fragment : fragments) {
            if (!fragment.isVisible() || fragment.getView() == null) {
                continue;
            }
            drawFragments(fragment.getChildFragmentManager(), level + 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null)
            canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity currentActivity = AppContextHolder.getTopActivity();
        // Any other activity leaves the field null, so the kit's listener draws nothing.
        if (!(currentActivity instanceof FragmentActivity)) {
            return;
        }
        activity = (FragmentActivity) currentActivity;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding the overlay tears it down and removes it instead of leaving it hidden.
        if (visibility == View.INVISIBLE) {
            // Runs the detach cleanup first, which also records the kit as disabled, then removes
            // the view from its parent.
            onDetachedFromWindow();
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        activity = null;
        // Nulling the field makes the kit's pre-draw listener create a fresh bitmap, canvas and
        // paints on the next frame after a later open.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // Recorded whenever the overlay leaves the window, including when close removes it.
        ClassConfig.setEnabled(FragmentInfoKit.class, false);
    }
}
