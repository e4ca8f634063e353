/*
 * Each render call clears the shared bitmap list, asks TemplateManager to make the template known,
 * then walks the QR contents one index at a time on the main thread: renderAt builds that item's
 * data and view through the host, the images listener draws it into a bitmap, and that step starts
 * the next index. The chain stops at the first failure or after the last content, and finish then
 * notifies both listeners. The getters read the bitmap list, so they give this run's images once
 * the callback reports success.
 */
package com.minebex.android.hbautumn.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.minebex.android.hbautumn.AutumnHost;
import com.minebex.android.hbautumn.HBAutumn;
import com.minebex.android.hbautumn.internal.TemplateInflater;
import com.minebex.android.hbautumn.template.TemplateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Renders a template into bitmaps (share posters). One bitmap per QR content: each render puts
 * that content's QR code image into the data as "qrcode_image"; with no content, one bitmap
 * without it. The template is fetched first when the engine lacks it; the views are drawn once all
 * their images have loaded.
 */
public class AutumnImageRenderer {
    public final Context context;
    protected final AutumnHost host;
    /**
     * Both this and renderListener are notified by finish; if both hold the same object it is told
     * once.
     */
    public AutumnImageCallback callback;
    public AutumnImageCallback renderListener;
    public List<String> qrCodeContents;
    /**
     * Used only by render(String, Map); 0 or less gives a 120 px QR code in buildQrCodeImage.
     */
    public int qrCodeSize;
    /**
     * Holds one bitmap per content, in content order. A failed run keeps the bitmaps drawn before
     * the failure.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AutumnImageRenderer(Context context) {
        this(context, null);
    }

    public AutumnImageRenderer(Context context, AutumnHost host) {
        this.context = context;
        // Without a host the renderer builds its own engine from the context.
        this.host = host != null ? host : new AutumnHost.Builder().build(context);
    }

    public void setCallback(AutumnImageCallback imageCallback) {
        callback = imageCallback;
    }

    /** Renders with the renderer's own qrCodeContents and qrCodeSize. */
    public void render(String templateName, Map data) {
        render(templateName, TemplateInflater.toJson(data), qrCodeContents, qrCodeSize);
    }

    public void render(String templateName, JsonObject data, String link, int qrSize) {
        // An empty or null link gives an empty list, which the next overload turns into a single
        // pass without a QR code.
        List<String> contents = TextUtils.isEmpty(link) ? Collections.<String>emptyList() : Collections.singletonList(link);
        render(templateName, data, contents, qrSize);
    }

    public void render(final String templateName, final JsonElement data, List<String> contents, final int qrSize) {
        // A single null entry makes one pass with no QR image. The copy keeps later changes to the
        // caller's list out of this run.
        final List<String> list = contents == null || contents.isEmpty()
                ? Collections.<String>singletonList(null) : new ArrayList<>(contents);
        bitmaps.clear();
        // load posts the runnable to the main thread, so renderAt and everything it chains to runs
        // there.
        TemplateManager.getInstance().load(templateName, new Runnable() {
            @Override
            public void run() {
                renderAt(templateName, data, list, qrSize, 0);
            }
        });
    }

    public void generateShareImage(String templateName, JsonObject data, String link, int qrSize) {
        render(templateName, data, link, qrSize);
    }

    private void renderAt(final String templateName, final JsonElement data, final List<String> contents,
                          final int qrSize, final int index) {
        // Reaching the end means no step failed, and there is at least one entry, so success here
        // means every content was drawn.
        if (index >= contents.size()) {
            finish(!bitmaps.isEmpty());
            return;
        }
        // A deep copy per item keeps one item's qrcode_image out of the next item and out of the
        // caller's data. Data that is not a JSON object is replaced by an empty object.
        JsonElement itemData = data != null && data.isJsonObject() ? data.deepCopy() : new JsonObject();
        String content = contents.get(index);
        if (!TextUtils.isEmpty(content) && itemData.isJsonObject()) {
            String qrImage = buildQrCodeImage(context, content, qrSize, context.getPackageName());
            // If the QR image could not be made, the key is left out and the render still goes on.
            if (!TextUtils.isEmpty(qrImage)) {
                itemData.getAsJsonObject().addProperty("qrcode_image", qrImage);
            }
        }
        // A one-element array lets the listener read the view that createView returns.
        final View[] holder = new View[1];
        holder[0] = host.createView(null, false, itemData, templateName, new AutumnHost.ImagesListener() {
            @Override
            public void onImagesLoaded(final boolean allLoaded) {
                // This code runs on the main thread, so the posted task runs after the current one
                // has stored createView's result in holder.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // read here: with no images this listener runs before createView returns
                        Bitmap bitmap = allLoaded && holder[0] != null ? draw(holder[0]) : null;
                        // One failed item ends the whole run; later contents are not rendered.
                        if (bitmap == null) {
                            finish(false);
                            return;
                        }
                        bitmaps.add(bitmap);
                        // Each step starts from a posted task, so the call stack does not grow
                        // with the number of contents.
                        renderAt(templateName, data, contents, qrSize, index + 1);
                    }
                });
            }
        });
        if (holder[0] == null) {
            finish(false);
        }
    }

    private Bitmap draw(View view) {
        try {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A positive layout width is used exactly; MATCH_PARENT, WRAP_CONTENT or no params
            // give the screen width. A height without a positive value is left unspecified, so the
            // view takes its content height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(params != null && params.width > 0 ? params.width : screenWidth,
                    View.MeasureSpec.EXACTLY);
            int heightSpec = params != null && params.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            // createBitmap rejects a zero width or height, so each side is at least 1 px.
            int width = Math.max(1, view.getMeasuredWidth());
            int height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Throwable e) {
            HBAutumn.error("AutumnImageRenderer", e);
            return null;
        }
    }

    private void finish(boolean success) {
        // Reading both fields once means a listener set during dispatch does not change who is
        // told.
        AutumnImageCallback first = callback;
        AutumnImageCallback second = renderListener;
        if (first != null) {
            first.dispatch(success);
        }
        if (second != null && second != first) {
            second.dispatch(success);
        }
    }

    public Bitmap getBitmap() {
        return getBitmap(0);
    }

    public Bitmap getBitmap(int index) {
        // An index outside the list gives null instead of throwing.
        return index >= 0 && index < bitmaps.size() ? bitmaps.get(index) : null;
    }

    public Bitmap getBitmapAt(int index) {
        return getBitmap(index);
    }

    public Bitmap createBitmap() {
        return getBitmap(0);
    }

    public Bitmap getShareBitmap() {
        return getBitmap(0);
    }

    public Bitmap renderBitmap() {
        return getBitmap(0);
    }

    public List<Bitmap> getBitmaps() {
        // Returns a copy, so callers cannot change the renderer's list.
        return new ArrayList<>(bitmaps);
    }

    /**
     * Writes the QR code of content (size px a side) to the cache and returns its file URL, or ""
     * when it could not be made. The package name prefixes the file name.
     */
    public static String buildQrCodeImage(Context context, String content, int size, String packageName) {
        if (context == null || TextUtils.isEmpty(content)) {
            return "";
        }
        int side = size > 0 ? size : 120;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A margin of 0 lets the code modules fill the whole square without a border.
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side, hints);
            int[] pixels = new int[side * side];
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // A set matrix cell is a dark module. Pixels are stored row by row, so a side
                    // of 120 gives 14,400 entries and cell (x, y) lands at y * 120 + x.
                    pixels[y * side + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
            File dir = new File(context.getCacheDir(), "autumn_qr");
            if (!dir.exists() && !dir.mkdirs()) {
                return "";
            }
            // The same package, content and side always give the same name, so a later call
            // overwrites the earlier file. For example, side 120 gives "<package>_<hex of
            // hashCode>_120.png".
            File file = new File(dir, packageName + "_" + Integer.toHexString(content.hashCode()) + "_" + side + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return "file://" + file.getAbsolutePath();
        } catch (Exception e) {
            HBAutumn.error("AutumnImageRenderer", e);
            return "";
        }
    }
}
