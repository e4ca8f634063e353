/*
 * Scans codes from the camera preview. onResume starts a decode thread and opens the camera as
 * soon as the preview surface exists, either at once or through surfaceCreated. openCamera starts
 * the preview and asks for one frame. Each frame is decoded on the decode thread, and the result
 * is posted back to the main thread, which hands the first hit to handleDecode or asks for the
 * next frame. onPause closes the camera and stops the thread. The tip text and image come from
 * ZxingConfig.
 */
package com.valsaro.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * QR code scanner: the camera preview fills the screen and each preview frame is decoded with
 * ZXing until a code is found. The default {@link #handleDecode} returns the text to the caller
 * (extra "result") and closes the screen.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    public static final String EXTRA_RESULT = "result";

    /**
     * Null while closed; closeCamera always leaves it null.
     */
    private Camera camera;
    /**
     * Follows the surface's life, so onResume knows whether to open the camera now or wait for
     * surfaceCreated.
     */
    private boolean hasSurface;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Carries decode results back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single reader reused for every frame and reset after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * True while a frame is with the decode thread; frames arriving then are skipped.
     */
    private boolean decoding;
    /**
     * Set once a code is read, which stops the frame loop and keeps handleDecode to one call.
     */
    private boolean done;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_capture);
        TextView tips = findViewById(R.id.zxing_tips_text);
        // A value of 0 keeps the text and image given in the layout.
        if (ZxingConfig.tipsTextRes != 0) {
            tips.setText(ZxingConfig.tipsTextRes);
        }
        ImageView tipsImage = findViewById(R.id.zxing_tips_image);
        if (ZxingConfig.tipsImageRes != 0) {
            tipsImage.setImageResource(ZxingConfig.tipsImageRes);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread on each resume, since onPause quits the previous one.
        decodeThread = new HandlerThread("zxing-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // When the surface survived the pause, the camera opens now; otherwise this activity waits
        // for surfaceCreated.
        if (hasSurface) {
            surfaceCreated(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The camera is closed before the decode thread quits.
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        // Cleared so the first frame after the next resume is taken, even if a decode was in
        // flight at pause.
        decoding = false;
        // The callback is removed only when the surface never arrived, since only then is it still
        // waiting.
        if (!hasSurface) {
            ((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    /** Opens the camera and starts the preview on the surface. */
    public void openCamera() {
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        try {
            // A camera still open from an earlier call is reused.
            if (camera == null) {
                camera = Camera.open();
            }
            // Camera.open() gives null when the device has no back-facing camera.
            if (camera == null) {
                onCameraError();
                return;
            }
            camera.setPreviewDisplay(holder);
            // Turns only the on-screen preview for portrait; the frame bytes keep the camera's
            // orientation.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            // Starts the frame loop.
            requestFrame();
        } catch (Exception e) {
            // Any failure releases the camera and closes the screen.
            e.printStackTrace();
            closeCamera();
            onCameraError();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The preview callback is cleared before stopping and releasing, so no frame arrives
            // for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The camera could not be opened: the screen closes. */
    public void onCameraError() {
        finish();
    }

    private void requestFrame() {
        // Ends the loop once the camera is closed or a code was read.
        if (camera == null || done) {
            return;
        }
        // A one-shot callback delivers a single frame per request; the loop goes on only through
        // requestFrame after each decode, so at most one frame is decoded at a time.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera cam) {
                // decodeHandler is null before the first resume; after a pause the handler kept
                // from that resume may already have quit.
                if (decoding || decodeHandler == null) {
                    return;
                }
                // The preview size is read here, before handing off, so the decode thread does not
                // touch the camera.
                final Camera.Size size = cam.getParameters().getPreviewSize();
                decoding = true;
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The slow decode runs on the decode thread.
                        final Result result = decode(data, size.width, size.height);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Back on the main thread, where decoding and done are set.
                                decoding = false;
                                // Checking done again keeps handleDecode to one call even if two
                                // results reach this point.
                                if (result != null && !done) {
                                    done = true;
                                    handleDecode(result, null, 1f);
                                } else {
                                    // No code in this frame, so the next one is requested.
                                    requestFrame();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private Result decode(byte[] data, int width, int height) {
        try {
            // The whole frame is the scan area, unmirrored; its first width*height bytes are read
            // as luminance.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            // A frame with no readable code throws, which becomes a null result.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            return null;
        } finally {
            // The reader is reset after every attempt, hit or miss.
            reader.reset();
        }
    }

    /** A code was read: returns its text to the caller. */
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        // Subclasses may override this; the loop always passes a null bitmap and a scale of 1.
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, result.getText());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set before opening, so a later resume opens the camera straight away.
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera is closed in onPause.
        hasSurface = false;
    }
}
