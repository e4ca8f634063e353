/*
 * Builds a confirmation dialog for closing a member card. Creating an instance posts a
 * MemberCardStateEvent at once, before any tap. The dialog always asks for confirmation with fixed
 * message and button texts. Subscribers on the default EventBus therefore see the state event at
 * construction and the instance itself only after a confirm.
 */
package com.valsaro.minebex.order.hotpotui.detail.event;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.clickevent.Alert;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;

import de.greenrobot.event.EventBus;

/**
 * 关闭会员卡前的确认弹窗，确认后把自身发到 EventBus
 */

public final class MemberCardCloseEvent extends Alert {
    public final boolean enabled;
    public final String source;

    public MemberCardCloseEvent(JsonObject rootObj, boolean enabled, String source) {
        super(rootObj);
        this.enabled = enabled;
        this.source = source;
        // Posts the inverse of enabled during construction; for example, enabled true posts a
        // state event with enabled false.
        EventBus.getDefault().post(new MemberCardStateEvent(!enabled));
    }

    @Override
    public final ClickEvent onConfirm() {
        // Only a confirm passes this whole instance, with its enabled and source, to
        // EventBus.getDefault().d. A cancel passes nothing.
        EventBus.getDefault().post(this);
        return null;
    }

    @Override
    public final boolean needConfirm() {
        return true;
    }

    @Override
    public final String getMessage() {
        return "确定要关闭会员卡吗?\n关闭后将不能享受折扣了哦～";
    }

    @Override
    public final String getConfirmText() {
        return "确认";
    }

    @Override
    public final String getCancelText() {
        return "取消";
    }

    @Override
    public final ClickEvent onCancel() {
        return null;
    }

    public static final class MemberCardStateEvent {
        public final boolean enabled;

        public MemberCardStateEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
