/*
 * Switchable tool that overlays fragment frames on the top activity. init creates one
 * FragmentHighlightView, and open adds it full-screen to the top activity's decor view. open also
 * registers a pre-draw listener on that decor view; before each frame, the listener builds the
 * drawing state once, clears the bitmap and has the view redraw its fragments. close removes the
 * listener and the view, whose detach releases the bitmap. init must run before open, which adds
 * the view init created.
 */
package com.minebex.app.bbdevsdk.kits.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.StringRes;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.kits.SwitcherKit;
import com.minebex.app.bbdevsdk.utils.AppContextHolder;
import com.valsaro.minebex.utils.DensityUtils;

public class FragmentInfoKit extends SwitcherKit {
    /**
     * Created once by init and reused across open and close.
     */
    private FragmentHighlightView view;
    /**
     * Decor view the listener was registered on, kept so it can be removed from that same
     * observer.
     */
    private ViewGroup decorView;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    @StringRes
    @Override
    public int getTitleRes() {
        return R.string.fragment_info;
    }

    @Override
    public void init(Context context) {
        // Repeat calls keep the existing view.
        if (view == null) {
            view = new FragmentHighlightView(context);
        }
    }

    @Override
    public void open(Context context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Requires a top activity.
        final ViewGroup viewGroup = (ViewGroup) AppContextHolder.getTopActivity().getWindow().getDecorView();

        // 已添加过时先从原父布局移除
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Adding the view fires its onAttachedToWindow, which records the activity the listener
        // draws from.
        viewGroup.addView(view, params);
        // Drops the listener left by a previous open before a new one is made, so repeated opens
        // keep one listener.
        removePreDrawListener();
        decorView = viewGroup;
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                FragmentHighlightView highlightView = view;
                // Drawing state is built on the first frame after init, or after a detach recycled
                // the bitmap; an ARGB_8888 bitmap takes 4 bytes per pixel, about 8.3 MB on a 1080
                // x 1920 screen.
                if (highlightView.bitmap == null) {
                    highlightView.bitmap = Bitmap.createBitmap(
                            DensityUtils.getScreenWidth(highlightView.context),
                            DensityUtils.getScreenHeight(highlightView.context),
                            Bitmap.Config.ARGB_8888);
                    highlightView.canvas = new Canvas();
                    highlightView.canvas.setBitmap(highlightView.bitmap);
                    highlightView.fillPaint = new Paint();
                    highlightView.fillPaint.setColor(Color.argb(0x3f, 0xff, 0x00, 0xff));
                    highlightView.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    highlightView.strokePaint.setTextSize(DensityUtils.dp2px(10f));
                    highlightView.strokePaint.setColor(0xffff0000);
                    highlightView.strokePaint.setStrokeWidth(DensityUtils.dp2px(1f));
                    highlightView.cornerLength = DensityUtils.dp2px(8f);
                }
                // save and restoreToCount keep one frame's transforms out of the next.
                int save = highlightView.canvas.save();
                // 绘制，最小深度为activity的fragment
                if (highlightView.activity != null && !highlightView.activity.isFinishing()) {
                    if (highlightView.bitmap != null && !highlightView.bitmap.isRecycled()) {
                        // Clears the previous frame, so moved or removed fragments leave no frame
                        // behind.
                        highlightView.bitmap.eraseColor(Color.TRANSPARENT);
                    }
                    // Depths 0 to 2 cover the activity's fragments and two levels of nested child
                    // fragments.
                    highlightView.minDepth = 0;
                    highlightView.maxDepth = 2;
                    highlightView.drawFragments(highlightView.activity.getSupportFragmentManager(), 0);
                }
                highlightView.canvas.restoreToCount(save);
                // Returning true lets the pending frame proceed.
                return true;
            }
        };
        viewGroup.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private void removePreDrawListener() {
        // With nothing registered, this only clears both fields.
        if (decorView != null && preDrawListener != null) {
            decorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        decorView = null;
        preDrawListener = null;
    }

    @Override
    public void close() {
        removePreDrawListener();
        // Removing the view triggers its detach, which recycles the bitmap and records the kit as
        // disabled in ClassConfig.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public int getPosition() {
        return 0;
    }
}
