package com.minebex.app.bbdevsdk.kits.layoutlevel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.minebex.app.bbdevsdk.DevTools;
import com.minebex.app.bbdevsdk.kits.UniversalActivity;

public final class LayerManager {
    boolean attached;
    FloatLayer floatLayer;
    DevTools.ActivityResumeListener listener = new DevTools.ActivityResumeListener() {
        @Override
        public final void onResumed(Activity activity) {
            if (activity != null && !(activity instanceof UniversalActivity)) {
                Window window = activity.getWindow();
                if (window == null) {
                    return;
                }
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                if (decorView == null) {
                    return;
                }
                floatLayer = new FloatLayer(decorView.getContext());

                while (true) {
                    if (decorView.getChildCount() == 0) {
                        break;
                    }

                    View child = decorView.getChildAt(0);
                    if (child instanceof FloatLayer) {
                        floatLayer = (FloatLayer) child;
                        return;
                    } else {
                        decorView.removeView(child);
                        floatLayer.addView(child);
                    }
                }

                decorView.addView(floatLayer);
            }
        }
    };

    private LayerManager() {
    }

    static final class InstanceHolder {
        static LayerManager INSTANCE = new LayerManager();
    }
}
