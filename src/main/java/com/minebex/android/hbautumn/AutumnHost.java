package com.minebex.android.hbautumn;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.minebex.android.hbautumn.internal.TemplateInflater;
import com.minebex.android.hbautumn.template.TemplateManager;

import java.util.List;

/**
 * A page's template engine: builds template views in the page's context and loads their images;
 * after release, images still arriving are dropped. Templates are shared by every host.
 */
public class AutumnHost {

    public static class Builder {
        public AutumnHost build(Context context) {
            return new AutumnHost(context);
        }
    }

    /** Told when all images of a built view have arrived (true) or one failed (false). */
    public interface ImagesListener {
        void onImagesLoaded(boolean allLoaded);
    }

    protected final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    protected AutumnHost(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Adds templates given as {name: template}. */
    public static void registerTemplates(JsonObject templates) {
        TemplateManager.getInstance().addTemplates(templates);
    }

    public void release() {
        released = true;
    }

    public void destroy() {
        release();
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * The template's view with the data bound, or null. With attachToParent it is added to
     * parent; otherwise it only carries the template's own size as layout params. A template not
     * known yet is fetched by name: given a parent, a plain frame stands in at once and gets the
     * template's view once it arrives (nothing when released or still unknown); with no parent, null.
     */
    public View createView(ViewGroup parent, boolean attachToParent, Object data, String templateName) {
        return createView(parent, attachToParent, data, templateName, null);
    }

    public View createView(ViewGroup parent, boolean attachToParent, Object data, String templateName,
                           ImagesListener listener) {
        if (parent != null && TemplateManager.getInstance().getHtml(templateName) == null) {
            return createLater(parent, attachToParent, data, templateName, listener);
        }
        Context viewContext = parent != null ? parent.getContext() : context;
        TemplateInflater inflater = new TemplateInflater(viewContext, data);
        View view = inflater.inflate(templateName);
        if (view == null) {
            return null;
        }
        view.setLayoutParams(inflater.rootLayoutParams(view));
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        loadImages(viewContext, inflater.images, listener);
        return view;
    }

    private View createLater(ViewGroup parent, boolean attachToParent, final Object data, final String templateName,
                             final ImagesListener listener) {
        final FrameLayout frame = new FrameLayout(parent.getContext());
        if (attachToParent) {
            parent.addView(frame);
        }
        TemplateManager.getInstance().load(templateName, new Runnable() {
            @Override
            public void run() {
                if (!released && TemplateManager.getInstance().getHtml(templateName) != null) {
                    createView(frame, true, data, templateName, listener);
                }
            }
        });
        return frame;
    }

    private void loadImages(Context viewContext, List<TemplateInflater.PendingImage> images, final ImagesListener listener) {
        if (images.isEmpty()) {
            if (listener != null) {
                listener.onImagesLoaded(true);
            }
            return;
        }
        final int[] left = {images.size()};
        final boolean[] allLoaded = {true};
        for (final TemplateInflater.PendingImage image : images) {
            Bitmap local = TemplateInflater.decodeLocal(image.src);
            HBAutumn.ImageHandler handler = HBAutumn.getImageHandler();
            if (local != null || handler == null) {
                deliver(image, local, left, allLoaded, listener);
                continue;
            }
            handler.loadImage(viewContext, image.src, new HBAutumn.ImageCallback() {
                @Override
                public void onImageLoaded(final Bitmap bitmap) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(image, bitmap, left, allLoaded, listener);
                        }
                    });
                }
            });
        }
    }

    private void deliver(TemplateInflater.PendingImage image, Bitmap bitmap, int[] left, boolean[] allLoaded,
                         ImagesListener listener) {
        if (released) {
            return;
        }
        if (bitmap != null) {
            image.view.setImageBitmap(bitmap);
        } else {
            allLoaded[0] = false;
        }
        left[0]--;
        if (left[0] == 0 && listener != null) {
            listener.onImagesLoaded(allLoaded[0]);
        }
    }
}
