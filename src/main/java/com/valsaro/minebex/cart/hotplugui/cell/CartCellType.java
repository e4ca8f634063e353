/*
 * Lists the cart cell types the client handles specially, each pairing a code with the desc string
 * that arrives as cell_type. A desc is resolved back to its constant through a static map that is
 * filled once when the enum loads.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有客户端需要特殊处理的cell类型写在这里
 * 其他的类型都走未知类型
 */

public enum  CartCellType {
    /**
     * 类型无法识别的都当作unknown
     */
    UNKNOWN(0, "unknown") ,
    /**
     *
     * 购物车置顶
     */
    CART_TOP(1, "top"),
    /**
     * 消息条
     */
    CART_TIP(2, "tips"),
    /**
     * 店铺
     */
    CART_SHOP(3, "shop"),
    /**
     * 商品
     */
    CART_PRODUCT(4, "product"),
    /**
     * 预售商品
     */
    CART_PRODUCT_PRE(5, "product_pre"),
    /**
     * 失效商品
     */
    CART_PRODUCT_INVALID(6, "product_invalid"),
    /**
     * 可用优惠券信息
     */
    CART_SUMMARY(7, "summary"),
    /**
     * 操作按钮
     */
    CART_ACTION(8, "action"),
    /**
     * 尾部
     */
    CART_FOOTER(9, "footer"),
    /**
     * 优惠券
     */
    CART_COUPON(10, "coupon"),
    /**
     * 跨境商品警告
     */
    CART_OVERSEA_WARNING(11, "oversea_warning"),
    /**
     * 会员卡提示
     */
    CART_TIP_MEMBER_CARD(12, "member_card_tips"),
    /**
     * pack售卖
     */
    CART_PACK_CELL(13, "pack_sell"),
    /**
     * 失效商品title
     */
    CART_INVALID_TITLE(14, "invalid_title"),
    /**
     * 失效商品分割线
     */
    CART_INVALID_DIVIDER(15, "invalid_divider"),
    /**
     * banner
     */
    CART_HEADER_TIP_BANNER(16, "head_tip_banner"),
    /**
     * 商品金额结算卡
     */
    CART_PROMOTION_MINUS(17, "promotion_minus"),
    /**
     * 返利结算卡
     */
    CART_CASH_BACK(18, "cash_back"),
    /**
     * 购物车置顶换购
     */
    CART_HEADER_TIP_EXCHANGE(16, "head_tip_exchange")
    ;

    /**
     * 通过描述找cell
     */
    private static Map<String, CartCellType> mDescCellTypeMap = new HashMap<>();

    static {
        // The map field above is initialized before this block runs, so every constant is
        // registered by its desc; if two constants shared a desc, the later one would overwrite
        // the earlier.
        for (CartCellType CartCellType : values()) {
            mDescCellTypeMap.put(CartCellType.desc, CartCellType);
        }
    }

    /**
     * Lookup keys only on desc, and this enum offers no getter for code.
     */
    private int code;
    private String desc;

    CartCellType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 通过描述获取cell类型
     */
    public static CartCellType getCellTypeByDesc(String desc) {
        // HashMap.get accepts null, so a null or unrecognized desc such as "banner" returns
        // UNKNOWN, the same result as the literal "unknown".
        CartCellType cellType = mDescCellTypeMap.get(desc);
        if (cellType != null) {
            return cellType;
        }
        return UNKNOWN;
    }

    public final String getDesc() {
        return desc;
    }
}
