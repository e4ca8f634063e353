/*
 * Crops a photo to a square avatar. The image is shown in a zoomable view under a translucent
 * frame of four mask views, can be rotated in 90-degree steps, and on accept the square inside the
 * frame is cut from the view's drawing cache. The source is a content URI from "bitmapUrl" when
 * "bitmapType" is 0, otherwise the avatar file; both are decoded in two passes, sampled toward
 * 480x800. The cropped square is sampled toward 300x300, written as avatar.jpg under
 * Consts.IMAGE_DIR, and on success returned through the "avatar_path" and "bitmapType" result
 * extras.
 */
package com.valsaro.minebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.compat.R;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.views.ZoomImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@Router(bundleName = "Compat", value = "xr/user/photo_processing", login = true)
public class PhotoProcessingActivity extends AppCompatActivity {
    /**
     * The usable height excludes the status bar height stored in preferences under
     * "status_height"; both the masks and the crop are computed from these two values.
     */
    int viewWidth;//屏幕宽度
    int viewHeight;//屏幕高度
    private Bitmap bitmap;
    private int statusBarHeight;//状态栏高度
    ZoomImageView zoomImageView;

    private View topMask;
    private View leftMask;
    private View rightMask;
    private View bottomMask;
    /**
     * View ids for the top and left masks. The other masks position themselves BELOW these ids, so
     * the two values must stay distinct.
     */
    private final int primaryOrder = 1;
    private final int secondaryOrder = 2;
    /**
     * Shared by both rotate handlers; setRotate resets it to a fresh 90-degree rotation on each
     * tap.
     */
    private Matrix rotateMatrix = new Matrix();
    private int rotation = 0;
    private int initialMaskId = -1;
    private int initialMaskOffset = -2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compat_activity_photo_processing);

        statusBarHeight = PreferenceUtils.getInt(this, "status_height");//状态栏高度

        viewWidth = this.getWindowManager().getDefaultDisplay().getWidth();//屏幕宽度
        viewHeight = this.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight;//屏幕高度

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);

        topMask = new View(this);//上边框
        topMask.setBackgroundColor(Color.parseColor("#70444444"));
        topMask.setId(primaryOrder);
        // The frame window is a square whose side is viewWidth minus 80dp, centred vertically. At
        // 1080 px wide, 3x density and 1920 px usable height, the side is 840 and the top mask is
        // 960 - 420 = 540 px tall.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(viewWidth, viewHeight / 2 - (viewWidth - DensityUtils.dip2px(this, 80)) / 2);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        topMask.setLayoutParams(params1);
        layout.addView(topMask);

        leftMask = new View(this);//左边框
        leftMask.setBackgroundColor(Color.parseColor("#70444444"));
        leftMask.setId(secondaryOrder);
        // The side masks are 40dp wide and as tall as the window, placed BELOW the top mask (id
        // secondaryOrder - 1 = 1). In the example, each is 120 px wide and 840 px tall.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, 40), viewWidth - DensityUtils.dip2px(this, 80));
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        params2.addRule(RelativeLayout.BELOW, secondaryOrder - 1);
        leftMask.setLayoutParams(params2);
        layout.addView(leftMask);

        rightMask = new View(this);//右边框
        rightMask.setBackgroundColor(Color.parseColor("#70444444"));
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, 40), viewWidth - DensityUtils.dip2px(this, 80));
        params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        params3.addRule(RelativeLayout.BELOW, secondaryOrder - 1);
        rightMask.setLayoutParams(params3);
        layout.addView(rightMask);

        bottomMask = new View(this);//下边框
        bottomMask.setBackgroundColor(Color.parseColor("#70444444"));
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(viewWidth, viewHeight / 2 - (viewWidth - DensityUtils.dip2px(this, 80)) / 2);
        // Anchored below the left mask (id 2), so it starts where the window ends and has the same
        // height as the top mask.
        params4.addRule(RelativeLayout.BELOW, secondaryOrder);
        bottomMask.setLayoutParams(params4);
        layout.addView(bottomMask);

        zoomImageView = (ZoomImageView) findViewById(R.id.zoom_image_view);
        int bitmapType = this.getIntent().getIntExtra("bitmapType", -1);
        String bitmapUrl = this.getIntent().getStringExtra("bitmapUrl");
        // Type 0 opens the content URI twice: a bounds-only pass sizes the sample, then a second
        // stream does the real decode. An IOException closes the screen without calling setResult.
        if (bitmapType == 0) {
            BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.inJustDecodeBounds = true;
            try {
                try (InputStream boundsStream = this.getContentResolver().openInputStream(Uri.parse(bitmapUrl))) {
                    BitmapFactory.decodeStream(boundsStream, null, ops);
                }

                ops.inSampleSize = DensityUtils.calculateInSampleSize(ops, 480, 800);
                ops.inJustDecodeBounds = false;
                try (InputStream decodeStream = this.getContentResolver().openInputStream(Uri.parse(bitmapUrl))) {
                    bitmap = BitmapFactory.decodeStream(decodeStream, null, ops);
                }
            } catch (IOException e) {
                e.printStackTrace();
                finish();
                return;
            }
        } else {
            // Any other type reopens the file that the accept button writes; decodeFile gives null
            // if that file is absent, leaving the view empty.
            String filePath = Consts.IMAGE_DIR + "avatar.jpg";
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            options.inSampleSize = DensityUtils.calculateInSampleSize(options, 480, 800);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }

        zoomImageView.setImageBitmap(bitmap);

        Button acceptBtn = (Button) findViewById(R.id.camera_accept);//保存按钮
        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = Consts.IMAGE_DIR + "avatar.jpg";
                try {
                    // The parent folder and an empty file are created first so saveBitmap has a
                    // target to write into; failures here are only logged.
                    if (filePath.contains(File.separator)) {
                        File files = new File(filePath.substring(0, filePath.lastIndexOf(File.separator)));
                        if (!files.exists())
                            files.mkdirs();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                File file = new File(filePath);
                try {
                    if (!file.isDirectory())
                        file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //把RelativeLayout的透明边框和图片区分开
                zoomImageView.setDrawingCacheEnabled(true);
                // Crops from the view's drawing cache, 2dp inside the mask window horizontally and
                // 2 px inside vertically, with a side of viewWidth minus 84dp. With the example
                // numbers, that gives x 126, y 542 and a side of 828.
                Bitmap bm1 = Bitmap.createBitmap(zoomImageView.getDrawingCache(), DensityUtils.dip2px(PhotoProcessingActivity.this, 42), viewHeight / 2 - (viewWidth - DensityUtils.dip2px(PhotoProcessingActivity.this, 80)) / 2 + 2, viewWidth - DensityUtils.dip2px(PhotoProcessingActivity.this, 84), viewWidth - DensityUtils.dip2px(PhotoProcessingActivity.this, 84));
                zoomImageView.setDrawingCacheEnabled(false);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] bytes = baos.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();

                // This first decode fills options with the crop's dimensions, and
                // calculateInSampleSize uses them to shrink toward 300x300 before the final
                // decode.
                BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, options);
                options.inJustDecodeBounds = true;
                options.inSampleSize = DensityUtils.calculateInSampleSize(options, 300, 300);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, options);
                // The result is sent and the screen closed only when the file is written;
                // otherwise the screen stays open.
                if (saveBitmap(bitmap, file)) {
                    Intent intent = new Intent();
                    Bundle extras = new Bundle();
                    intent.putExtra("avatar_path", filePath);
                    intent.putExtra("bitmapType", bitmapType);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        ImageView rotateImage = (ImageView) findViewById(R.id.camera_rotate_btn);
        rotateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap != null) {
                    // The current bitmap is replaced by a rotated copy, so each tap turns the
                    // image a further 90 degrees; the text handler below does the same.
                    rotateMatrix.setRotate(90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
                    zoomImageView.setImageBitmap(bitmap);
                }
            }
        });
        TextView rotatText = (TextView) findViewById(R.id.camera_rotate_text);
        rotatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap != null) {
                    rotateMatrix.setRotate(90);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
                    zoomImageView.setImageBitmap(bitmap);
                }
            }
        });


    }

    //保存文件
    private static boolean saveBitmap(Bitmap bitmap, File f) {
        // Writes JPEG at quality 80. Returns true when the stream opens and closes without an
        // exception, and false after a logged FileNotFoundException or IOException.
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Frees the pixels of the bitmap the field holds before the activity is torn down.
        if (bitmap != null)
            bitmap.recycle();
        super.onDestroy();
    }

}
