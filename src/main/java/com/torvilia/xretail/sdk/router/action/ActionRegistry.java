/*
 * Maps action paths to the handler objects that run them; the table is filled once, when the class
 * loads.
 */
package com.torvilia.xretail.sdk.router.action;

import java.util.HashMap;
import java.util.Map;

/**
 * action 动作注册
 */
public final class ActionRegistry {
    /**
     * Plain shared HashMap: looking up an unregistered path returns null, and putting an existing
     * key replaces its handler.
     */
    public static final Map<String, ActionHandler> HANDLERS = new HashMap<>();

    static {
        // 加车
        HANDLERS.put("xr/cart/add_action", new CartAddActionHandler());
        // 开抢提醒
        HANDLERS.put("xr/home/notice_setting", new NoticeSettingHandler());
        // 打开分享弹窗
        HANDLERS.put("xr/base/share", new ShareHandler());
        // 加车
        HANDLERS.put("xr/base/add", new BaseAddHandler());
        // 修改配置
        HANDLERS.put("xr/base/change_config", new ChangeConfigHandler());
        // 替换加车
        HANDLERS.put("xr/cart/replace_action", new ReplaceCartHandler());
        // 小店自营商品上架
        HANDLERS.put("xr/store/self_product/publish", new SchemeRouter());
    }
}
