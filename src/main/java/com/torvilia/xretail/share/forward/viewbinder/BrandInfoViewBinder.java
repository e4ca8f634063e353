/*
 * Shows a brand-info preview inside an inflated preview container, with one preview binder per
 * data viewType. bind lets the base class store the content, then looks up a cached preview binder
 * for the type. On first use of a type it creates that binder and adds its view to the container.
 * Every cached binder then gets the current viewType and data, so previews made for earlier types
 * stay in the container and keep receiving updates.
 */
package com.torvilia.xretail.share.forward.viewbinder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.torvilia.xretail.share.forward.viewbinder.preview.AllPreviewViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.preview.BasePreviewViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.preview.FourNewPreviewViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.preview.LinkPreviewViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.preview.MiniProgramPreviewViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.preview.OneNewPreviewViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.preview.Poster3PreviewViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.preview.Poster9PreviewViewBinder;
import com.torvilia.xretail.share.forward.viewbinder.preview.SingleLinkPreviewViewBinder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 品牌信息预览视图的绑定
 */

public final class BrandInfoViewBinder extends ForwardSettingViewBinder<ForwardSettingBean.ForwardSettingBrandInfo> {

    /**
     * 预览图，按视图类型缓存
     */
    private Map<Integer, BasePreviewViewBinder> previewBinders = new HashMap<>();

    /**
     * Inflates the preview layout using root only for layout params, without attaching it; the
     * caller adds getView() to the hierarchy.
     */
    public static BrandInfoViewBinder create(LayoutInflater inflater, ViewGroup root, int mode) {
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.xr_share_forward_setting_preview, root, false);
        return new BrandInfoViewBinder(container, mode);
    }

    private BrandInfoViewBinder(ViewGroup container, int mode) {
        super(container, mode);
    }

    @Override
    public final void bind(ForwardSettingBean.ForwardSettingBrandInfo data) {
        // Stores data as content and calls setEnabled(data.enabled), which does nothing here; data
        // must not be null.
        super.bind(data);
        // The cache is keyed by viewType, so each type's preview binder and view are created at
        // most once per instance.
        BasePreviewViewBinder previewViewBinder = previewBinders.get(data.viewType);
        if (previewViewBinder == null) {
            BasePreviewViewBinder tmpPreviewViewBinder = null;
            // Types 0 to 7 each map to one preview binder; any other value leaves
            // tmpPreviewViewBinder null.
            switch (data.viewType) {
                case 0:
                    tmpPreviewViewBinder = LinkPreviewViewBinder.create(context, container, displayMode);
                    break;
                case 1:
                    tmpPreviewViewBinder = Poster3PreviewViewBinder.createPoster3Preview(context, container, displayMode);
                    break;
                case 2:
                    tmpPreviewViewBinder = Poster9PreviewViewBinder.createPoster9Preview(context, container, displayMode);
                    break;
                case 3:
                    tmpPreviewViewBinder = AllPreviewViewBinder.create(context, container, displayMode);
                    break;
                case 4:
                    tmpPreviewViewBinder = OneNewPreviewViewBinder.createOneNewPreview(context, container, displayMode);
                    break;
                case 5:
                    tmpPreviewViewBinder = FourNewPreviewViewBinder.create(context, container, displayMode);
                    break;
                case 6:
                    tmpPreviewViewBinder = MiniProgramPreviewViewBinder.create(context, container, displayMode);
                    break;
                case 7:
                    tmpPreviewViewBinder = SingleLinkPreviewViewBinder.createSingleLinkPreview(context, container, displayMode);
                    break;
            }
            // An unknown viewType throws before anything is added or cached, so the container is
            // left as it was.
            if (tmpPreviewViewBinder == null) {
                throw new RuntimeException("未定义的视图类型");
            }
            previewViewBinder = tmpPreviewViewBinder;
            // The view is added only on creation; later binds of the same type reuse it instead of
            // adding it again.
            container.addView(previewViewBinder.getView());
            previewBinders.put(data.viewType, previewViewBinder);
        }
        // All cached binders are updated, not just the current one: binding type 2 and then type 0
        // gives both binders viewType 0 and the new data.
        for (Iterator<BasePreviewViewBinder> iterator = previewBinders.values().iterator(); iterator.hasNext(); ) {
            BasePreviewViewBinder binder = iterator.next();
            binder.updateVisibility(data.viewType);
            binder.bindData(data);
        }
    }

    @Override
    public final Map<String, Object> getExtraParams() {
        // Returns null rather than an empty map, so callers must check for null.
        return null;
    }

    /**
     * Does nothing, so the enabled flag passed through bind has no effect on the previews.
     */
    @Override
    public final void setEnabled(boolean enabled) {

    }

    @Override
    public final boolean isAvailable() {
        // Returns false whatever data is bound.
        return false;
    }
}
