/*
 * Read-only view of an item card's display data: image, title, icons, brand, price, target links,
 * and stock and item status. Row2ItemModel implements it by returning its parsed fields.
 */
package com.torvilia.xretail.biz.model.base;

import com.torvilia.xretail.sdk.model.BaseIcon;

public interface ItemDisplayInfo {

    BaseIcon getActivityIcon();

    // 图片
    String getImg();

    // 标题
    String getTitle();

    BaseIcon getTitleTag();

    String getBuyInfo();

    // 图片底部图标
    BaseIcon getBrandMarkingIcon();

    // 图片底部文字
    String getBrandMarkingDesc();

    // 价格
    int getPrice();

    // 商品跳转target
    String getTarget();

    // 商品品牌名称
    String getBrandName();

    // 商品品牌跳转target
    String getBrandTarget();

    // 商品库存描述
    String getStockDesc();

    // 库存状态
    int getStockStatus();

    // 商品状态
    int getItemStatus();
}
