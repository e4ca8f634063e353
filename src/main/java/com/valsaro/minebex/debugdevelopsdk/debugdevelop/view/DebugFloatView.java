/*
 * Floating debug panel: a tap on the float button toggles an operator panel whose buttons show or
 * copy the current activity's info, open the development page, hide the panel or shut the float
 * view down. Three switches add or remove the fragment, color and grid overlays as child views,
 * and turning one on hides the panel. Before each draw pass the fragment overlay is painted into
 * an off-screen bitmap, and draw() copies that bitmap beneath the children. onSizeChanged must
 * allocate the bitmap before anything shows.
 */
package com.valsaro.minebex.debugdevelopsdk.debugdevelop.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.minebex.android.hbrouter.HBRouter;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.debugdevelopsdk.R;
import com.valsaro.minebex.debugdevelopsdk.debugdevelop.DebugDevelopUtils;
import com.valsaro.minebex.debugdevelopsdk.debugdevelop.util.BitmapUtils;
import com.valsaro.minebex.debugdevelopsdk.debugdevelop.view.overlay.ColorOverlay;
import com.valsaro.minebex.debugdevelopsdk.debugdevelop.view.overlay.FragmentOverlay;
import com.valsaro.minebex.debugdevelopsdk.debugdevelop.view.overlay.GridOverlay;
import com.valsaro.minebex.debugdevelopsdk.debugdevelop.view.overlay.OverlayView;
import com.valsaro.minebex.utils.PreferenceUtils;

public final class DebugFloatView extends FrameLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private OperatorView operatorView;

    private FragmentOverlay fragmentOverlay;
    private ColorOverlay colorOverlay;
    private GridOverlay gridOverlay;
    /**
     * Off-screen buffer for the fragment overlay; null until the first onSizeChanged, and after
     * that replaced only by a larger one.
     */
    private Bitmap canvasBitmap;
    /**
     * Targets canvasBitmap once onSizeChanged sets it; the pre-draw listener paints the fragment
     * overlay through this canvas.
     */
    private Canvas bitmapCanvas = new Canvas();

    public DebugFloatView(Context context) {
        super(context);

        // Inflates the layout into this view itself, so the float button and operator panel become
        // its children and findViewById can reach them.
        inflate(getContext(), R.layout.develop_framlayout_view, this);
        findViewById(R.id.float_view).setOnClickListener(this);

        operatorView = findViewById(R.id.operator_view);
        operatorView.findViewById(R.id.tv_get_activity_info).setOnClickListener(this);
        operatorView.findViewById(R.id.tv_copy_activity_info).setOnClickListener(this);
        operatorView.findViewById(R.id.tv_close).setOnClickListener(this);
        operatorView.findViewById(R.id.tv_to_development_activity).setOnClickListener(this);
        operatorView.findViewById(R.id.tv_shutdown).setOnClickListener(this);

        Switch gridSwitch = operatorView.findViewById(R.id.grid_switch);
        gridSwitch.setOnCheckedChangeListener(this);

        Switch getColorSwitch = operatorView.findViewById(R.id.switch_tv_get_color);
        getColorSwitch.setOnCheckedChangeListener(this);

        Switch fragmentSwitch = operatorView.findViewById(R.id.switch_get_fragment);
        fragmentSwitch.setOnCheckedChangeListener(this);

        // The overlays are built once and reused; the switches only attach or detach these same
        // instances.
        fragmentOverlay = new FragmentOverlay(getContext());
        colorOverlay = new ColorOverlay(getContext());
        gridOverlay = new GridOverlay(getContext());
    }

    /**
     * Dispatches on the clicked view's id; an id that matches no branch is ignored.
     */
    @Override
    public final void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_get_activity_info) {
            getActivityInfo();

        } else {
            if (i == R.id.tv_copy_activity_info) {
                Context context = getContext();
                // Copying needs a current activity, and the cast below requires it to be a
                // BaseActivity, otherwise a ClassCastException is thrown.
                if (AppContext.getCurrentActivity() != null) {
                    ClipboardManager cbManager = (ClipboardManager) AppContext.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                    cbManager.getPrimaryClip();
                    ClipData clipData = ClipData.newPlainText("text", ((BaseActivity) AppContext.getCurrentActivity()).copyActivityInfo());
                    cbManager.setPrimaryClip(clipData);
                    Toast.makeText(context, "copy成功，请自己生成二维码", Toast.LENGTH_LONG).show();
                }

            } else {
                // The float button toggles the panel: VISIBLE becomes GONE, and anything else
                // (GONE or INVISIBLE) becomes VISIBLE.
                if (i == R.id.float_view) {
                    if (operatorView.getVisibility() == View.VISIBLE) {
                        operatorView.setVisibility(View.GONE);
                    } else {
                        operatorView.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (i == R.id.tv_to_development_activity) {
                        if (AppContext.getCurrentActivity() != null) {
                            // Hides the panel first, then opens the development page through the
                            // router, with the current activity as the starting context.
                            operatorView.setVisibility(View.GONE);
                            String uri = "beidian://bb/user/development?psd=DEV_PASSWORD_PLACEHOLDER";
                            HBRouter.open(AppContext.getCurrentActivity(), uri);
                        }

                    } else {
                        if (i == R.id.tv_close) {
                            hideOperatorView();

                        } else {
                            if (i == R.id.tv_shutdown) {
                                // Removes the float view and stores false under
                                // show_activity_info, so the persisted setting also says it is
                                // off.
                                DebugDevelopUtils.dismissFloatView(AppContext.getApplication());
                                PreferenceUtils.putBoolean(getContext(), "show_activity_info", false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each switch drives one overlay; checking it adds the overlay and unchecking removes it.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = buttonView.getId();
        if (i == R.id.switch_get_fragment) {
            setOverlayEnabled(fragmentOverlay, isChecked);

        } else {
            if (i == R.id.switch_tv_get_color) {
                setOverlayEnabled(colorOverlay, isChecked);

            } else {
                if (i == R.id.grid_switch) {
                    setOverlayEnabled(gridOverlay, isChecked);
                }

            }
        }
    }

    /**
     * Does nothing without a current activity. Otherwise it fills the info text from the
     * BaseActivity and reveals both the text and the copy button, which stay visible afterwards.
     */
    private void getActivityInfo() {
        if (AppContext.getCurrentActivity() != null) {
            TextView activityInfoText = operatorView.findViewById(R.id.tv_activity_info);
            activityInfoText.setText(((BaseActivity) AppContext.getCurrentActivity()).getActivityInfoText());
            operatorView.findViewById(R.id.tv_activity_info).setVisibility(View.VISIBLE);
            operatorView.findViewById(R.id.tv_copy_activity_info).setVisibility(View.VISIBLE);
        }
    }

    public final void hideOperatorView() {
        operatorView.setVisibility(View.GONE);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // FrameLayout skips its own draw by default, so this is needed for the draw override to
        // run and show the bitmap.
        this.setWillNotDraw(false);
        getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public final boolean onPreDraw() {
                        // 每次绘制前清空缓存位图，再重新绘制 fragment 信息
                        if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
                            canvasBitmap.eraseColor(Color.TRANSPARENT);
                        }
                        // Repaints the fragment overlay against the root view before every frame;
                        // returning true lets the frame go on.
                        fragmentOverlay.drawOverlay(bitmapCanvas, getRootView());
                        return true;
                    }
                });
    }

    @Override
    public final void draw(Canvas canvas) {
        // Drawn before super.draw, so the overlay bitmap sits under this view's children,
        // including the panel.
        if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
            canvas.drawBitmap(canvasBitmap, 0f, 0f, null);
        }
        super.draw(canvas);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reallocates only when the new size is larger in either dimension. For example, a
        // 1080x1920 bitmap is kept when the view shrinks to 1080x1000, so the buffer only grows.
        if (canvasBitmap == null || canvasBitmap.getWidth() < w || canvasBitmap.getHeight() < h) {
            canvasBitmap = BitmapUtils.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas.setBitmap(canvasBitmap);
        }
    }

    /**
     * Turning an overlay on hides the panel first, then adds the overlay with layout params the
     * overlay derives from the default ones.
     */
    private void setOverlayEnabled(OverlayView overlay, boolean enabled) {
        if (enabled) {
            hideOperatorView();
            addView(overlay, overlay.createLayoutParams(generateDefaultLayoutParams()));
        } else {
            removeView(overlay);
        }
    }
}
