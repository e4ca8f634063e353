/*
 * Extends the zxing capture screen with camera permission handling, a delayed preview retry and
 * extra routing of scan results. openCamera opens the camera only when the permission is held;
 * otherwise it raises permissionDenied and hands off to QRCodeCameraPermission. With the
 * permission held, that helper posts message 1, which after one second runs surfaceCreated again
 * on the preview surface. permissionDenied is shared with the helper and with onCameraError, which
 * consumes it to skip one error.
 */
package com.valsaro.minebex.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.minebex.android.compat.OrientationCompat;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.compat.R;
import com.google.zxing.Result;
import com.valsaro.minebex.analyse.annotation.AnalysePage;
import com.valsaro.minebex.automation.DataCenter;
import com.valsaro.minebex.remotetest.scan.RemoteTestScanHandler;
import com.valsaro.minebex.utils.MessageHandler;
import com.valsaro.minebex.weex.dev.WeexDevServerTool;
import com.valsaro.zxing.CaptureActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * 扫描二维码
 */
@AnalysePage
@Router(bundleName = "Compat", value = "xr/base/qrcode")
public class QRCodeScanActivity extends CaptureActivity implements MessageHandler.Callback {
    /**
     * Delivers delayed messages back to handleMessage; its queue is emptied in onDestroy.
     */
    private MessageHandler messageHandler = new MessageHandler(this);
    /**
     * Package-private so QRCodeCameraPermission can set it; the first onCameraError that sees it
     * clears it.
     */
    boolean permissionDenied;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // From API 21 the content is laid out behind a tinted status bar, and the guide view's
        // parent pads for system windows; older versions just go full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(1593835520);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            ((View) findViewById(R.id.qr_guider).getParent()).setFitsSystemWindows(true);
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public final void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        // Remote test results are checked first, then weex dev server URLs; only a result that
        // neither one claims reaches the default zxing handling.
        if (RemoteTestScanHandler.handleScanResult(result, this)) {
            return;
        }
        if (WeexDevServerTool.isWeexDevServerUrl(result)) {
            WeexDevServerTool.weexDevToolStart(result, this);
            return;
        }
        super.handleDecode(result, barcode, scaleFactor);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        QRCodeCameraPermission.handleCameraPermissionResult(this, requestCode, grantResults);
    }

    public final void postPreviewRetry() {
        // Retries after 1000 ms using what=1, the only message code handleMessage acts on.
        this.messageHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public final void openCamera() {
        if (PermissionUtils.hasSelfPermissions((Context) this, new String[]{"android.permission.CAMERA"})) {
            super.openCamera();
            return;
        }
        this.permissionDenied = true;
        QRCodeCameraPermission.requestCameraPermission(this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 and 27 the request is dropped when OrientationCompat says so; every other
        // version passes it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P && OrientationCompat.shouldIgnoreOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public final void onCameraError() {
        // Skipped once while the camera permission request is pending
        if (this.permissionDenied) {
            this.permissionDenied = false;
        } else {
            super.onCameraError();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            try {
                // Re-runs the capture surface callback on the existing preview holder; any failure
                // is only printed.
                surfaceCreated(((SurfaceView) findViewById(com.valsaro.zxing.R.id.preview_view)).getHolder());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending retry so surfaceCreated is not called after destruction.
        this.messageHandler.removeCallbacksAndMessages(null);
        DataCenter.getInstance().removeData(this);
    }
}
