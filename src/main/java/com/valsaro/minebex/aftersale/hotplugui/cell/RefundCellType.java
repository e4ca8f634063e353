/*
 * Lists each after-sale cell type with a numeric code and the description string found in a cell's
 * "cell_type" field. Descriptions are resolved back to constants through a map that is filled once
 * when the enum class initializes. Lookup never fails: any description not in the map, including
 * null, yields UNKNOWN.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import java.util.HashMap;
import java.util.Map;

public enum RefundCellType {

    // 1. 未知
    UNKNOWN(0, "unknown"),
    // 2. 退款
    AS_CT_INFO_IMG(1, "as_tag_info_img"),
    AS_CT_ONLINE_SERVICE(2, "as_online_service"),
    AS_CT_PRODUCT(3, "as_product"),
    AS_CT_REFUND_INFO_TEXT(4, "as_tag_refund_info_text"),
    AS_CT_TAG_BOTTOM_BLANK(5, "as_tag_bottom_blank"),
    AS_CT_TAG_COMMON_TEXT(6, "as_tag_common_text"),
    AS_CT_TAG_LINE(7, "as_tag_line"),
    AS_CT_TAG_MIDDLE_BLANK(8, "as_tag_middle_blank"),
    AS_CT_TAG_SPECIAL_TEXT(9, "as_tag_special_text"),
    AS_CT_TAG_SUB_ADDRESS_TITLE(10, "as_tag_sub_address_title"),
    AS_CT_TAG_SUB_BLANK(11, "as_tag_sub_blank"),
    AS_CT_TAG_SUB_INFO_TEXT(12, "as_tag_sub_info_text"),
    AS_CT_TAG_SUB_LINE(13, "as_tag_sub_line"),
    AS_CT_SUB_NAME_PHONE(14, "as_tag_sub_name_phone"),
    AS_CT_SUB_REFUND_CODE(15, "as_tag_sub_refund_code"),
    AS_CT_SUB_REFUND_TITLE(16, "as_tag_sub_refund_title"),
    AS_CT_TAG_TITLE(17, "as_tag_title"),
    AS_CT_TIME_LINE(18, "as_time_line"),
    AS_CT_TIMER_TEXT(19, "as_tag_timer_text"),
    AS_CT_FOOTER(20, "as_footer"),
    AS_CT_TAG_TITLE_TIMER(22, "as_tag_title_timer"),
    AS_CT_TAG_SPECIAL_COLOR_TEXT(23, "as_tag_special_color_text"),
    AS_CT_TAG_MAIL_CODE_BUTTON(24, "as_tag_mail_code_button"),
    AS_CT_TAG_SUB_BOTTOM_BLANK(25, "as_tag_sub_bottom_blank"),
    AS_EXCHANGE_DETAIL(26, "as_exchange_detail");

    private static Map<String, RefundCellType> mDescCellTypeMap = new HashMap<>();

    static {
        // Enum constants are constructed before this static block runs, so values() is complete
        // here; every description is distinct, so no entry overwrites another.
        for (RefundCellType cellType : RefundCellType.values()) {
            mDescCellTypeMap.put(cellType.desc, cellType);
        }
    }

    /**
     * Example: "as_time_line" returns AS_CT_TIME_LINE, while an unrecognized string returns
     * UNKNOWN, which AsCellFactory routes to its default cell.
     */
    public static RefundCellType getCellTypeByDesc(String typeDesc) {
        RefundCellType type = mDescCellTypeMap.get(typeDesc);
        if (type != null) {
            return type;
        }
        return UNKNOWN;
    }

    private int code;
    private String desc;

    RefundCellType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
