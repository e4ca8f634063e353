/*
 * Full-screen overlay that shows the class of ViewInspector's current view and hosts one of two
 * tools, chosen by the type extra. It reads currentView in onCreate and clears it in onDestroy.
 * The widget editor page also resets its saved preference flag when destroyed.
 */
package com.minebex.app.bbdevsdk.kits.layoutwidgettoolbox;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.minebex.app.bbdevsdk.DevTools;
import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.base.ToolBoxView;
import com.minebex.app.bbdevsdk.kits.editwidget.EditWidgetPage;
import com.minebex.app.bbdevsdk.kits.editwidget.EditWidgetView;
import com.minebex.app.bbdevsdk.utils.ViewInspector;
import com.valsaro.minebex.utils.PreferenceUtil;
import com.valsaro.minebex.utils.ToastUtil;

public class TransparentActivity extends AppCompatActivity {
    private ViewGroup container;
    private int pageType;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hbdt_transparent_layout_activity);
        // Failures while styling the status bar are only logged, so the page still opens.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window window2 = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window2.getDecorView();
            if (decorView != null) {
                // SYSTEM_UI_FLAG_LAYOUT_STABLE plus SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets the overlay
                // extend under the status bar.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        this.container = findViewById(R.id.container);
        ((TextView) findViewById(R.id.current_view_path)).setText(new StringBuilder("页面:").append(ViewInspector.getInstance().currentView.getClass().getName()).toString());
        // A missing extra defaults to 0, which is unsupported. Type 1 shows the toolbox, 2 the
        // widget editor, and any other value shows a toast and finishes.
        this.pageType = getIntent().getIntExtra("type", 0);
        int i = this.pageType;
        if (i == 1) {
            this.container.addView(new ToolBoxView(this));
        } else if (i != 2) {
            ToastUtil.show("不支持的走查Type");
            finish();
        } else {
            EditWidgetView editWidgetView = new EditWidgetView(this);
            editWidgetView.setOnDragListener(new EditWidgetView.DragListener() {
            });
            this.container.addView(editWidgetView);
        }
    }

    @Override
    public void onDestroy() {
        // Passing 0, 0 drops the transition animation.
        overridePendingTransition(0, 0);
        // On a configuration change the activity is recreated and onCreate reads currentView
        // again, so it is cleared only on a real exit.
        if (!isChangingConfigurations()) {
            ViewInspector.getInstance().currentView = null;
        }
        // When the editor page closes, resets the EditWidgetPage flag stored under the DevTools
        // key to false.
        if (this.pageType == 2) {
            PreferenceUtil.putBoolean(this, DevTools.class.getName(), EditWidgetPage.class.getName(), false);
        }
        super.onDestroy();
    }
}
