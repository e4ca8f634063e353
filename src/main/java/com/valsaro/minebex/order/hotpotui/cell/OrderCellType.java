/*
 * Lists every cell type the order factory recognises, each pairing a numeric code with the
 * cell_type string the server sends. When the class initialises, all constants are indexed by that
 * string into a static map, and getCellTypeByDesc resolves incoming strings through it, falling
 * back to UNKNOWN. Only the string takes part in lookup; the numeric code plays no part in it.
 */
package com.valsaro.minebex.order.hotpotui.cell;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单列表的类型
 */
public enum OrderCellType {
    /**
     * Fallback for any unmatched string; its own description "unknown" is also indexed, so a
     * cell_type of "unknown" resolves to it directly.
     */
    UNKNOWN(0, "unknown"),
    ORDER_HEADER(1, "top"), ORDER_SHOP(2, "shop"), ORDER_PRODUCT(3, "product"),
    ORDER_SUMMARY(4, "summary"), ORDER_ACTIONS(5, "actions"),
    ORDER_IDENTITY(6,"oversea_identity"),ORDER_ASK_ALL(27,"minebex_trade_list_ask_all"),
    ORDER_BUYER(35,"buyer"),

    ORDER_LOGISTICS(38,"logistics"),

    /**
     * Codes need not be unique: this constant, the next and TRADE_PERSUADE all use 42.
     */
    ORDER_PAY_FOR_PRODUCT(42, "pay_for_product"),
    ORDER_PAY_FOR_ORDER(42,"pay_for_order"),

    ORDER_DETAIL_ADDRESS(7, "trade_order_detail_address_view"),
    ORDER_DETAIL_BASEINFO(8, "trade_order_detail_order_base_info_view"),
    ORDER_DETAIL_BRAND_TITLE(9, "trade_order_detail_brand_info_view"),
    ORDER_DETAIL_CERTIFICATE(10, "trade_order_detail_card_certificate_view"),
    ORDER_DETAIL_COMPENSATION(11, "trade_order_detail_compensation_info_view"),
    ORDER_DETAIL_EXPENSE(12, "trade_order_detail_expense_list_item_view"),
    ORDER_DETAIL_GOTOSERVICE(13, "trade_order_detail_to_service_view"),
    ORDER_DETAIL_LINE(14, "card_line_view"),
    ORDER_DETAIL_PAYMENT(15, "trade_order_detail_real_payment_view"),
    ORDER_DETAIL_PRODUCT_ITEM(16, "trade_order_detail_product_info_list_item_view"),
    ORDER_DETAIL_SELLER_INFO(17, "trade_order_detail_seller_info_view"),
    ORDER_DETAIL_SHIPMENTS(18, "trade_order_detail_shipments_view"),
    ORDER_DETAIL_STATUS(19, "trade_order_detail_order_status_view"),
    /**
     * Shares its description with ORDER_DETAIL_TRAVEL_TITLE; that constant is declared later, so
     * its map entry replaces this one and lookup of the string returns ORDER_DETAIL_TRAVEL_TITLE.
     */
    ORDER_DETAIL_TRAVEL_COUPON_TITLE(20, "trade_order_detail_list_title_view"),
    ORDER_DETAIL_TRAVEL_ITEM(21, "trade_order_detail_list_view"),
    ORDER_DETAIL_TRAVEL_TITLE(22, "trade_order_detail_list_title_view"),
    ORDER_DETAIL_TRAVEL_PACKAGE(23, "trade_order_detail_travel_package_view"),
    ORDER_DETAIL_TRAVEL_PACKAGE_ITEM(24, "trade_order_detail_travel_package_list_item_view"),
    ORDER_DETAIL_COMPENSATION_INFO(25, "trade_order_detail_apply_compensation_info_view"),
    ORDER_DETAIL_SELLER_SERVICE(26, "trade_order_detail_to_seller_service_view"),
    ORDER_DETAIL_QINZI(28, "trade_order_detail_qinzi"),
    ORDER_DETAIL_COMPLAIN(29,"trade_order_detail_complain"),
    ORDER_DETAIL_TERM_TIP(30, "trade_order_repayment_schedule"),
    ORDER_DETAIL_MEMBER_CARD(31, "trade_order_detail_member_card"),
    ORDER_DETAIL_OFFICIAL_ACCOUNTS(32, "trade_order_detail_official_accounts_view"),
    ORDER_DETAIL_ASSISTANCE(33, "trade_order_detail_assistance_view"),
    ORDER_DETAIL_SHOP_TITLE(34, "trade_order_detail_shop_title_view"),
    ORDER_DETAIL_EXCHANGE(36, "trade_order_detail_exchange_view"),
    ORDER_DETAIL_PACKAGE_INFLUENCE_INFO(37, "trade_order_package_influence_info"),
    ORDER_DETAIL_AFTER_SALE_RIGHTS(39, "trade_order_detail_aftersale_rights"),
    ORDER_DETAIL_HEADER_INFO(40, "trade_order_detail_header_info"),
    TRADE_ORDER_DETAIL_AFTER_SALE_SLOW_PAY(41, "trade_order_detail_aftersale_slow_pay"),
    TRADE_PERSUADE(42, "trade_order_detail_persuade_view"),
    ORDER_DETAIL_SHOP_MANAGER_TITLE(43, "trade_order_detail_shop_manager_title_view"),
    ORDER_DETAIL_PAYMENT_DESCRIPTION_CELL(44, "trade_order_detail_goods_payment_view"),
    ORDER_DETAIL_EXPENSE_JUMP(45, "trade_order_detail_expense_jump_list_item_view"),
    ORDER_DETAIL_TRADE_SNAPSHOT(46, "trade_order_detail_trade_snapshot")
    ;

    /**
     * Filled once in the static block and only read afterwards, through getCellTypeByDesc.
     */
    private static Map<String, OrderCellType> mDescCellTypeMap;
    private int code;
    private String desc;

    static {
        // Enum constants are created before this static block runs, so values() already holds all
        // of them here.
        mDescCellTypeMap = new HashMap<>();
        for (OrderCellType cellType : values()) {
            // put replaces an existing key, so when descriptions repeat, the constant later in
            // declaration order wins.
            mDescCellTypeMap.put(cellType.getDesc(), cellType);
        }
    }

    OrderCellType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public final String getDesc() {
        return desc;
    }

    /**
     * Matching is exact and case-sensitive, and the result is UNKNOWN, never null, for a null,
     * empty or unlisted string; for example "Shop" gives UNKNOWN while "shop" gives ORDER_SHOP.
     */
    public static OrderCellType getCellTypeByDesc(String desc){
        OrderCellType type= mDescCellTypeMap.get(desc);
        if(null == type){
            type = UNKNOWN;
        }
        return type;
    }
}
