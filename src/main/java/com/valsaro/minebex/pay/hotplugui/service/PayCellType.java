/*
 * Lists each pay-screen cell type with a numeric code and the wire string that JSON cell_type
 * values carry. A static map built once when the enum loads turns a wire string into its constant,
 * and getCellTypeByDesc falls back to UNKNOWN for any string not in the map.
 */
package com.valsaro.minebex.pay.hotplugui.service;

import java.util.HashMap;
import java.util.Map;

public enum PayCellType {
    /**
     * UNKNOWN is the fallback for unmatched strings, and PayCellFactory gives it the default cell.
     */
    UNKNOWN(0, "unknown"),

    //支付区域
    PAY_TIP(1, "pay_tip"),
    PAY_ADDRESS(2, "pay_address"), //订单地址
    PAY_ID_CARD_NUMBER(3, "pay_id_card_number"), //身份证cell
    PAY_ID_CARD_NUMBER_IMG(4, "pay_id_card_number_img"), //身份证image cell
    PAY_TYPE_SECTION(5, "pay_types_section"),       //支付方式section 标题

    //订单详情区域
    PAY_PRODUCT_SECTION_HEADER(6, "pay_product_section_header"), //商品名header
    PAY_PRODUCT_MAIL_ADDRESS(7, "pay_product_mail_address"), //订单详情 快递地址
    PAY_PRODUCT_INFO(8, "pay_product_info"),    //商品消息
    PAY_PRODUCT_EXPENSE_NORMAL(9, "pay_product_expense_normal"), //消费详情
    PAY_PRODUCT_EXPENSE_HIGHLIGHT(10, "pay_product_expense_highlight"), // 消费详情中高亮
    PAY_PRODUCT_USER_MESSAGE(11, "pay_product_user_message"), //给卖家写点什么
    PAY_LINE(12, "pay_line"), //分界线
    PAY_PRODUCT_EXPENSE_NORMAL_PAY(13, "pay_product_expense_normal_pay"),

    //支付失败
    PAY_FAIL_PRICE_HEADER_TEXT(14, "pay_fail_price_header_text"),
    PAY_FAIL_PRICE_NORMAL_TEXT(15, "pay_fail_price_normal_text"), //支付失败 普通价格
    PAY_FAIL_PRICE_HIGHLIGHT_TEXT(16, "pay_fail_price_highlight_text"), //支付失败 高亮价格

    PAY_RIGHT_NOW_PRICE_HEADER_TEXT(17, "pay_right_now_price_header_text"),
    PAY_RIGHT_NOW_PRICE_NORMAL_TEXT(19, "pay_right_now_price_normal_text"),
    PAY_RIGHT_NOW_PRICE_HIGHLIGHT_TEXT(20, "pay_right_now_price_highlight_text"),

    //优惠券支付
    PAY_OTHER_COUPON(21, "pay_other_coupon"),
    PAY_OTHER_TYPE(22, "pay_other_type"),

    //支付失败界面
    PAY_FAILED_HEADER(23, "pay_failed_header"),

    PAY_ACTIVITY_TITLE(24, "pay_activity_title"),
    PAY_ACTIVITY_CONTENT(25, "pay_activity_content"),

    PAY_MEMBER_CARD(26, "pay_member_card"),

    PAY_RETURN_BACK(27, "pay_disable_seven_day_refund"),

    PAY_MEMBER_USE_CARD(28, "pay_member_use_card"),

    PAY_PDT_NUM(29, "pay_change_item_num"), //修改item数量

    PAY_USER_AGREEMENT(30, "pay_user_agreement"),//用户协议

    /**
     * pay_beidai_term_entry resolves to this constant, but PayCellFactory has no case for it, so
     * it gets the default cell.
     */
    PAY_BEIDAI_FENQI(31, "pay_beidai_term_entry"),

    PAY_VIP_CHECKBOX(32, "pay_vip_checkbox"),   //会员checkbox

    PAY_SHOP_TITLE(33, "pay_shop_title"), //门店信息

    PAY_RETAIL_TIPS(34, "pay_retail_tips"), //零售提示

    PAY_RETAIL_VIP_CARD(35, "pay_retail_vip_card"), //零售vip卡片

    PAY_RETAIL_EXTRA_REWARD(36, "pay_retail_extra_reward"),

    PAY_DISCOUNT_INFO(37, "pay_discount_info"),//优惠相关

    PAY_EXCHANGE_INFO(38, "pay_exchange_info"),

    PAY_PACKAGE_INFLUENCE_INFO(39, "pay_package_influence_info"),

    /**
     * Each desc must be unique: the map keeps the last constant put for a key, so a repeated
     * string would hide the earlier constant.
     */
    VIP_DISCOUNT_DOUBLE(40,"vip_discount_double");


    private int code;
    private String desc;

    PayCellType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * The map cannot be filled from the constructor, because enum constructors may not read
     * non-constant static fields; it is filled in the static block below, which must stay after
     * this declaration so the map exists when the block runs.
     */
    private static Map<String, PayCellType> mDescCellTypeMap = new HashMap<>();

    static {
        PayCellType[] types = PayCellType.values();
        for (PayCellType type : types) {
            mDescCellTypeMap.put(type.getDesc(), type);
        }
    }

    public final String getDesc() {
        return this.desc;
    }

    public static PayCellType getCellTypeByDesc(String desc) {
        PayCellType type = mDescCellTypeMap.get(desc);
        if (null != type) {
            return type;
        }

        // Null or unknown input, such as "pay_new_row", returns UNKNOWN rather than null.
        return UNKNOWN;
    }
}
