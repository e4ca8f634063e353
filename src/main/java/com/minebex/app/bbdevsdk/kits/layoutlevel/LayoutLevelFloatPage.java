package com.minebex.app.bbdevsdk.kits.layoutlevel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.minebex.app.bbdevsdk.DevTools;
import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.base.BaseFloatPage;
import com.minebex.app.bbdevsdk.base.TouchProxy;
import com.minebex.app.bbdevsdk.base.page.PageRouter;
import com.minebex.app.bbdevsdk.config.ClassConfig;
import com.minebex.app.bbdevsdk.config.DevFlags;
import com.minebex.app.bbdevsdk.kits.UniversalActivity;
import com.minebex.app.bbdevsdk.utils.ScreenUtils;

public class LayoutLevelFloatPage extends BaseFloatPage implements TouchProxy.TouchListener {
    private CheckBox switchBox;
    private View closeView;

    private WindowManager windowManager;

    private TouchProxy touchProxy = new TouchProxy(this);
    private DevTools.ActivityResumeListener activityListener = new DevTools.ActivityResumeListener() {
        @Override
        public void onResumed(Activity activity) {
            attachLayer(activity);
        }
    };

    private InteractionLayer layer;
    private boolean interactionEnabled;

    private void attachLayer(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof UniversalActivity) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        if (decorView == null) {
            return;
        }
        layer = new InteractionLayer(decorView.getContext());
        while (true) {
            if (decorView.getChildCount() == 0) {
                break;
            }

            View child = decorView.getChildAt(0);
            if (child instanceof InteractionLayer) {
                layer = (InteractionLayer) child;
                layer.setLayerInteractionEnabled(interactionEnabled);
                return;
            } else {
                decorView.removeView(child);
                layer.addView(child);
            }
        }

        layer.setLayerInteractionEnabled(interactionEnabled);
        decorView.addView(layer);
    }

    @Override
    public View onCreateView(Context context, ViewGroup root) {
        return LayoutInflater.from(context).inflate(R.layout.dk_float_layout_level, root, false);
    }

    @Override
    public void onLayoutParamsCreated(WindowManager.LayoutParams lp) {
        lp.x = 0;
        lp.y = ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.dp2px(getContext(), 125.0F);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        attachLayer(DevTools.getCurrentActivity());
        DevTools.addListener(activityListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (layer != null) {
            layer.setLayerInteractionEnabled(false);
            layer = null;
        }
        DevTools.removeListener(activityListener);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        switchBox = (CheckBox) findViewById(R.id.switch_btn);
        switchBox.setChecked(true);
        interactionEnabled = true;
        if (layer != null) {
            layer.setLayerInteractionEnabled(true);
        }
        switchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton v, boolean isChecked) {

                if (isChecked) {
                    if (layer != null) {
                        layer.setLayerInteractionEnabled(true);
                    }
                } else {
                    if (layer != null) {
                        layer.setLayerInteractionEnabled(false);
                    }
                }
                interactionEnabled = isChecked;
            }
        });

        closeView = findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (layer != null) {
                    layer.setLayerInteractionEnabled(false);
                }
                PageRouter.getInstance().removePage(LayoutLevelFloatPage.class);
                DevFlags.layoutLevelOpen = false;
                LayerManager instance = LayerManager.InstanceHolder.INSTANCE;
                instance.attached = false;
                if (instance.floatLayer != null) {
                    instance.floatLayer.requestLayout();
                }
                instance.floatLayer = null;
                DevTools.removeListener(instance.listener);
                ClassConfig.setChecked(LayoutLevelKit.class, false);
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                return touchProxy.onTouchEvent(v, event);
            }
        });
    }

    @Override
    public void onDown() {

    }

    @Override
    public void onUp() {

    }

    @Override
    public void onMove(int dx, int dy) {
        layoutParams.x += dx;
        layoutParams.y += dy;
        windowManager.updateViewLayout(rootView, layoutParams);
    }

    @Override
    public void onEnterForeground() {
        super.onEnterForeground();
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnterBackground() {
        super.onEnterBackground();
        rootView.setVisibility(View.GONE);
    }
}
