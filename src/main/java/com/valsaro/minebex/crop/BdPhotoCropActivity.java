/*
 * A crop screen built in code: a zoomable TouchImageView sits under a FrameView that marks a fixed
 * crop frame, with cancel and confirm buttons along the bottom. onCreate reads the extras, builds
 * the views and decodes the picture at a reduced size. Confirming draws the image view as it is
 * shown and cuts out the frame's rectangle. This works because both views fill the same root and
 * so share coordinates.
 */
package com.valsaro.minebex.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.base.R;
import com.valsaro.minebex.views.TouchImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops a picture. The caller gives, as extras, the picture ("com.yalantis.ucrop.InputUri"),
 * where to write the crop ("com.yalantis.ucrop.OutputUri") and the shape of the frame
 * ("com.yalantis.ucrop.AspectRatioX"/"AspectRatioY", or "width"/"height"; square when absent).
 * The user moves and zooms the picture under the frame; confirming writes the framed part as a
 * JPEG to the output and returns RESULT_OK with the output Uri under the same key.
 */
public class BdPhotoCropActivity extends BaseActivity {
    public static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";

    private TouchImageView mImage;
    private FrameView mFrame;
    private Uri mOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        useMyOwnGesture = false;
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(EXTRA_INPUT);
        mOutput = intent.getParcelableExtra(EXTRA_OUTPUT);
        // Each shape value tries the first key, then the plain width or height key, then 1, so
        // with no extras the frame is square.
        float ratioX = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioX", intent.getFloatExtra("width", 1f));
        float ratioY = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioY", intent.getFloatExtra("height", 1f));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mImage = new TouchImageView(this);
        mImage.setMaxZoom(5f);
        root.addView(mImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The frame takes height per width: for X=3 and Y=4 that is 4/3, so the frame is a third
        // taller than it is wide. Zero or negative values fall back to 1 instead of dividing by
        // zero.
        mFrame = new FrameView(this, ratioY > 0 && ratioX > 0 ? ratioY / ratioX : 1f);
        root.addView(mFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        // 56 density-independent pixels in device pixels, e.g. 168 at density 3; this is the
        // height of both buttons and of the bar itself.
        int barHeight = (int) (56 * getResources().getDisplayMetrics().density);
        bar.addView(button(R.string.ui_base_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }), new LinearLayout.LayoutParams(0, barHeight, 1f));
        bar.addView(button(R.string.ui_base_crop_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        }), new LinearLayout.LayoutParams(0, barHeight, 1f));
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM));
        setContentView(root);

        // A null input or a failed decode ends the screen here, with a toast and RESULT_CANCELED,
        // before any image is set.
        Bitmap bitmap = input != null ? decode(input) : null;
        if (bitmap == null) {
            ToastUtil.showToast(getString(R.string.ui_base_crop_failed));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mImage.setImageBitmap(bitmap);
    }

    private TextView button(int textRes, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(textRes);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        return button;
    }

    /** The picture, scaled down so its longer side is at most twice the screen's. */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the picture's size into outWidth and outHeight, without
            // allocating pixels.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            // Halve until the longer side fits within twice the longer screen side. On a 1080x1920
            // screen max is 3840, and an 8000x6000 picture goes 8000, 4000, 2000, so the sample
            // ends at 4.
            int max = 2 * Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > max) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // The bounds pass used up the first stream, so the picture is opened again for the
            // real decode.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void crop() {
        RectF frame = mFrame.frame;
        // With no output target, or a frame still empty because layout hasn't happened yet, the
        // screen cancels instead of writing.
        if (mOutput == null || frame.width() <= 0 || frame.height() <= 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // A snapshot of the image view as shown, with the user's pan and zoom; the frame rectangle
        // uses the same coordinates.
        Bitmap shot = Bitmap.createBitmap(mImage.getWidth(), mImage.getHeight(), Bitmap.Config.ARGB_8888);
        mImage.draw(new Canvas(shot));
        Bitmap cropped = Bitmap.createBitmap(shot, Math.round(frame.left), Math.round(frame.top),
                Math.round(frame.width()), Math.round(frame.height()));
        // A false from compress is turned into an IOException, so every write failure shows the
        // same toast; the screen then stays open for another try.
        try (OutputStream out = getContentResolver().openOutputStream(mOutput)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("compress");
        } catch (IOException | SecurityException e) {
            ToastUtil.showToast(getString(R.string.ui_base_crop_failed));
            return;
        }
        // The result returns the output Uri under the same key it came in with.
        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT, mOutput));
        finish();
    }

    /** Darkens everything but the centred crop frame (90% of the width, at the given shape). */
    private static final class FrameView extends View {
        /**
         * Set in onSizeChanged and read by crop; it stays empty until the first layout.
         */
        final RectF frame = new RectF();
        private final float heightPerWidth;
        private final Paint dim = new Paint();
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        FrameView(android.content.Context context, float heightPerWidth) {
            super(context);
            this.heightPerWidth = heightPerWidth;
            dim.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Example: on 1080x1920 with a square shape, the width and height are both 972, under
            // the 1536 cap, giving a frame from 54,474 to 1026,1446. A very tall shape is capped
            // at 80% of the height, and its width shrinks to keep the ratio.
            float width = w * 0.9f;
            float height = width * heightPerWidth;
            if (height > h * 0.8f) {
                height = h * 0.8f;
                width = height / heightPerWidth;
            }
            frame.set((w - width) / 2f, (h - height) / 2f, (w + width) / 2f, (h + height) / 2f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // EVEN_ODD makes the frame rectangle a hole in the full-view rectangle, so only the
            // area outside the frame is dimmed.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRect(frame, Path.Direction.CW);
            canvas.drawPath(path, dim);
            canvas.drawRect(frame, border);
        }
    }
}
