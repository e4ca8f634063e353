/*
 * Provides the shared base for the brand detail content view holders. bind copies the ids and the
 * start state from the wrapped bean. It then uses the holder class's annotation and the scene type
 * to decide whether to hide the content view or to show it and hand off to the subclass's
 * bindContent. getTagType reads VHTag, then VHTypeTag, then Alert, and falls back to ALL.
 * Subclasses read detailBean, context and contentView, and detailBean is only set once bind has
 * run.
 */
package com.torvilia.xretail.brand.detail.contents;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.torvilia.xretail.brand.detail.contents.allPics.Alert;
import com.torvilia.xretail.brand.detail.contents.allPics.VHTag;
import com.torvilia.xretail.brand.detail.contents.allPics.VHTypeTag;
import com.torvilia.xretail.brand.detail.contents.allPics.VHTagType;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean;
import com.valsaro.minebex.utils.TimeUtils;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * ClassName: BaseBrandDetailProductContent
 * 品牌闪购详情每个具体的内容 view holder
 * </p>
 */

public abstract class BaseBrandDetailProductContent extends RecyclerView.ViewHolder {

    /**
     * 上下文对象
     */
    public Context context;

    /**
     * 基于 view holder 封装的一个布局
     */
    protected View contentView;

    /**
     * 当前状态 是否为已经开始
     */
    protected boolean started = false;

    /**
     * Item and product ids, copied from detailBean on every bind.
     */
    protected String iid;
    protected String pid;
    private String eventId;

    /**
     * 详情 bean
     */
    public BrandDetailBean detailBean;

    /**
     * ButterKnife binds the annotated view fields against contentView here, inside the super
     * constructor, so subclass fields are ready by the time a subclass constructor body runs.
     */
    public BaseBrandDetailProductContent(Context context, View contentView) {
        super(contentView);
        this.context = context;
        this.contentView = contentView;
        ButterKnife.bind(this, contentView);
    }

    /**
     * 当前状态是否已经开始
     *
     * @return true 已经开始
     */
    public final boolean isStarted() {
        return started;
    }

    /**
     * 绑定数据
     *
     * @param bean 内容 bean
     */
    public void bind(BrandDetailWrappedBean bean) {
        // bean.data must be non-null, because the next lines dereference it straight away.
        detailBean = bean.data;

        iid = detailBean.iid;
        pid = detailBean.pid;
        eventId = detailBean.eventId;

        try {
            // started is true once gmtBegin is not after now. If the time check throws, started
            // keeps its previous value, which is false on a fresh holder.
            started = !TimeUtils.isAfterNow(detailBean.gmtBegin);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 判断该 view holder 是否为正常展示 view holder

        // 类型为 正常的 view holder
        if (getTagType() == VHTagType.Normal) {
            // 特殊场景下不显示该 view holder
            if (isSpecialScene()) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                bindContent(bean);
            }
        } else if (getTagType() == VHTagType.Self && !isSpecialScene()) {
            // Self 类型只在特殊场景下显示
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            bindContent(bean);
        }
    }

    /**
     * 获取当前 view holder 的类型
     *
     * @return VHTagType
     */
    private VHTagType getTagType() {
        // Only the first annotation found counts: a class carrying both VHTag and Alert reports
        // the VHTag type.
        try {
            VHTag tag = this.getClass().getAnnotation(VHTag.class);
            if (null != tag) {
                return tag.type();
            } else if (getClass().getAnnotation(VHTypeTag.class) != null) {
                return getClass().getAnnotation(VHTypeTag.class).type();
            } else if (getClass().getAnnotation(Alert.class) != null) {
                return getClass().getAnnotation(Alert.class).type();
            } else {
                return VHTagType.ALL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return VHTagType.ALL;
    }

    protected final boolean isSpecialScene() {
        // True only when the scene type equals 8. A holder that has not been bound yet (detailBean
        // null) is never in the special scene.
        return detailBean != null && detailBean.mSceneType == 8;
    }

    /**
     * Called by bind only when the content is to be shown, after detailBean, iid, pid and started
     * are set.
     */
    protected abstract void bindContent(BrandDetailWrappedBean bean);

    /**
     * 获取当前 view holder 的 view
     *
     * @return View
     */
    public final View getContentView() {
        return contentView;
    }

    /** The names the Kotlin holders use: mData is detailBean, mContext is context, mRootView is contentView. */
    public final BrandDetailBean getMData() {
        return detailBean;
    }

    public final Context getMContext() {
        return context;
    }

    public final View getMRootView() {
        return contentView;
    }

    /**
     * 如果已注册则反注册 event bus
     */
    public void unregisterEvent() {
        // Checking registration first lets callers invoke this whether or not the holder ever
        // registered with the default bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
