/*
 * Measures the display frame rate and shows it in a floating FpsView on the activity in the
 * foreground. install creates the single overlay, registers lifecycle callbacks and starts a
 * Choreographer frame callback. The callbacks put the overlay on each resumed activity and take it
 * off each paused one. Each frame, doFrame turns the gap since the previous frame into a rate and
 * sends it to the view's render handler. The overlay and the callbacks are static and shared, and
 * a non-null overlay is what marks the monitor as installed.
 */
package com.torvilia.xretail.sdk.fps;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.view.Choreographer;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.valsaro.minebex.debugdevelopsdk.debugdevelop.util.Checks;
import com.valsaro.minebex.debugdevelopsdk.debugdevelop.util.SimpleActivityLifecycleCallbacks;

import java.lang.ref.WeakReference;

/**
 * 查看fps
 * <p>
 * 通过 {@link FpsMonitor#install(android.app.Application)} 开启。
 */
public final class FpsMonitor implements Choreographer.FrameCallback {
    private static FpsMonitor instance;

    public static FpsMonitor getInstance() {
        if (instance == null) {
            instance = new FpsMonitor();
        }
        return instance;
    }

    private FpsMonitor() {
        // The field is static, so install and uninstall register and unregister the same callback
        // object.
        activityCallback = new SimpleActivityLifecycleCallbacks() {
            @Override
            public final void onActivityResumed(Activity activity) {
                attachOverlay(activity);
            }

            @Override
            public final void onActivityPaused(Activity activity) {
                detachOverlay(activity);
            }
        };
    }

    /**
     * 开启 FPS 监测
     *
     * @param application App 的 Application 实例
     */
    public final synchronized void install(Application application) {
        Checks.checkNotNull(application, "application");
        // Repeated install calls do nothing while an overlay exists.
        if (overlay == null) {
            // 创建 overlay 视图
            overlay = new com.torvilia.xretail.sdk.fps.FpsView(application);
            application.registerActivityLifecycleCallbacks(activityCallback);
            // Starts the frame loop; doFrame posts itself again while the overlay exists.
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    /**
     * 将 FPS 视图添加到 Activity 中
     *
     * @param activity 需要添加 FPS 视图的 Activity
     */
    public static void attachOverlay(Activity activity) {
        if (overlay != null) {
            Checks.checkNotNull(activity, "activity");
            FpsView fpsView = overlay;
            // 记录 Activity 弱引用
            fpsView.activityRef = new WeakReference(activity);
            // A view can have only one parent, so it is taken off any earlier decor view before it
            // is added here.
            if (fpsView.getParent() != null) {
                ((ViewGroup) fpsView.getParent()).removeView(fpsView);
            }
            // 将 FPS 视图添加到 Activity 的最上层
            ((ViewGroup) activity.getWindow().getDecorView()).addView(fpsView);
        }
    }

    /**
     * 当某个 Activity 不需要检测 FPS 时，将 FPS 视图移除
     *
     * @param activity 需要移除 FPS 视图的 Activity
     */
    public static void detachOverlay(Activity activity) {
        if (overlay != null) {
            Checks.checkNotNull(activity, "activity");
            FpsView fpsView = overlay;
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(fpsView);
            // Clears the frame count for the next activity the overlay is attached to.
            fpsView.frameCount = 0;
        }
    }

    /**
     * 关闭 FPS 监测。
     *
     * @param application App 的 Application 实例
     */
    public final synchronized void uninstall(Application application) {
        // 移除视图
        if (overlay != null) {
            Checks.checkNotNull(application, "application");
            application.unregisterActivityLifecycleCallbacks(activityCallback);
            Choreographer.getInstance().removeFrameCallback(this);
            FpsView fpsView = overlay;
            // Only the last activity the view was attached to is cleaned up; if that activity has
            // been collected, there is nothing to remove.
            if (fpsView.activityRef != null) {
                AppCompatActivity appCompatActivity = fpsView.activityRef.get();
                if (appCompatActivity != null) {
                    ((ViewGroup) appCompatActivity.getWindow().getDecorView()).removeView(fpsView);
                }
            }
            // isInstalled now reports false, and a later install builds a new view.
            overlay = null;
        }
    }

    /**
     * 检查 FPS 监测是否开启
     */
    public static boolean isInstalled() {
        return overlay != null;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        FpsView fv = overlay;
        if (fv != null) {
            fv.frameCount++;
            // 只有当 lastFrameTime 不为 0 时才进行计算
            if (fv.lastFrameTime > 0) {
                //每一帧的用时
                long cost;
                //计算出真正的 FPS 值
                int realFrameRate;
                cost = frameTimeNanos - fv.lastFrameTime;
                // Times are in nanoseconds, so one second divided by the gap gives frames per
                // second. A 16,666,667 ns gap gives 59 after truncation, and a 33,333,333 ns gap
                // gives 30.
                realFrameRate = (int) (1000000000 / cost);
                Handler handler = fv.handler;
                // The handler exists only once the view's render thread has set up its looper;
                // frames before that are counted but not shown.
                if (handler != null) {
                    Message message = Message.obtain();
                    message.obj = realFrameRate;
                    handler.sendMessage(message);
                }
            }
            // Stored after the calculation so the next frame is measured against this one.
            fv.lastFrameTime = frameTimeNanos;

            Choreographer.getInstance().postFrameCallback(this);
        }
    }


    private static SimpleActivityLifecycleCallbacks activityCallback;

    private static com.torvilia.xretail.sdk.fps.FpsView overlay;
}
