/*
 * A floating 48 dp round "DEV" button drawn in its own window. TouchProxy turns its touch events
 * into onDown, onMove and onUp calls. Moves shift the window by the reported deltas, and a gesture
 * with no movement opens UniversalActivity on the dashboard. The button is hidden while the app is
 * in the background and shown again in the foreground.
 */
package com.minebex.app.bbdevsdk.mainicon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.minebex.app.bbdevsdk.base.BaseFloatPage;
import com.minebex.app.bbdevsdk.base.PageManager;
import com.minebex.app.bbdevsdk.base.TouchProxy;
import com.minebex.app.bbdevsdk.kits.UniversalActivity;
import com.minebex.app.bbdevsdk.utils.ScreenUtils;

/**
 * The developer tools' entry: a round button floating over the app. Drag it anywhere; a tap opens
 * the dashboard.
 */
public class MainIconPage extends BaseFloatPage implements TouchProxy.TouchListener {
    /**
     * The proxy receives this page as its listener, so each gesture comes back through onDown,
     * onMove and onUp.
     */
    private final TouchProxy touchProxy = new TouchProxy(this);
    private boolean moved;

    @Override
    public View onCreateView(Context context, ViewGroup root) {
        TextView icon = new TextView(context);
        int size = ScreenUtils.dp2px(context, 48);
        icon.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        icon.setGravity(Gravity.CENTER);
        icon.setText("DEV");
        icon.setTextColor(Color.WHITE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.argb(200, 33, 150, 243));
        icon.setBackground(circle);
        return icon;
    }

    @Override
    public void onLayoutParamsCreated(WindowManager.LayoutParams params) {
        params.x = 0;
        // Starts at the left edge, a third of the way down. Example: a screen 2400 px high gives y
        // 800.
        params.y = ScreenUtils.getScreenHeight(getContext()) / 3;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchProxy.onTouchEvent(v, event);
            }
        });
    }

    @Override
    public void onDown() {
        // Reset for each gesture, so a tap that follows a drag still opens the dashboard.
        moved = false;
    }

    @Override
    public void onMove(int dx, int dy) {
        // Callbacks with no displacement do not count as dragging, so they cannot turn a tap into
        // a move.
        if (dx == 0 && dy == 0) {
            return;
        }
        moved = true;
        // The params are always shifted, but the window is only moved on screen when the router
        // has a window manager.
        layoutParams.x += dx;
        layoutParams.y += dy;
        WindowManager windowManager = PageManager.PageRouter.getInstance().windowManager;
        if (windowManager != null) {
            windowManager.updateViewLayout(rootView, layoutParams);
        }
    }

    @Override
    public void onUp() {
        if (!moved) {
            Intent intent = new Intent(getContext(), UniversalActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Index 0 selects the dashboard fragment.
            intent.putExtra(UniversalActivity.EXTRA_FRAGMENT_INDEX, 0);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onEnterForeground() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnterBackground() {
        // GONE removes the button from the screen while the app is in the background.
        rootView.setVisibility(View.GONE);
    }
}
