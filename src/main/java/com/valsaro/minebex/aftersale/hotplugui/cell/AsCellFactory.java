/*
 * Builds one after-sale list cell from a JSON object. It reads the object's "cell_type" string,
 * resolves that string through RefundCellType, and passes the whole object to the constructor of
 * the matching cell class. Each recognized description maps to exactly one constructor. A
 * description that RefundCellType does not know becomes UNKNOWN and is handed to the inherited
 * createDefaultCell. A null object yields null rather than a cell.
 */
package com.valsaro.minebex.aftersale.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.utils.BaseCellFactory;

/**
 * The class is final and has only a static method, so cells are made by calling createCell
 * directly; createDefaultCell is inherited from BaseCellFactory.
 */
public final class AsCellFactory extends BaseCellFactory {

    /**
     * Example: {"cell_type":"as_product"} resolves to AS_CT_PRODUCT and returns an AsProductCell
     * built from that same object, while {"cell_type":"banner"} resolves to UNKNOWN and takes the
     * default branch.
     */
    public static ItemCell createCell(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // Gson's get returns null when the key is absent, so an object without "cell_type" throws
        // NullPointerException here instead of reaching the default branch.
        String cellTypeDesc = jsonObject.get("cell_type").getAsString();
        RefundCellType cellType = RefundCellType.getCellTypeByDesc(cellTypeDesc);

        ItemCell itemCell = null;
        // getCellTypeByDesc never returns null, so the switch always has a constant to branch on;
        // every constant except UNKNOWN has its own case, which leaves UNKNOWN as the only value
        // that reaches default.
        switch (cellType) {
            case AS_CT_INFO_IMG:
                itemCell = new AsInfoImgCell(jsonObject);
                break;
            case AS_CT_ONLINE_SERVICE:
                itemCell = new AsOnlineServiceCell(jsonObject);
                break;
            case AS_CT_PRODUCT:
                itemCell = new AsProductCell(jsonObject);
                break;
            case AS_CT_REFUND_INFO_TEXT:
                itemCell = new AsRefundInfoTextCell(jsonObject);
                break;
            case AS_CT_TAG_COMMON_TEXT:
                itemCell = new AsTagCommonTextCell(jsonObject);
                break;
            case AS_CT_TAG_LINE:
                itemCell = new AsTagLineCell(jsonObject);
                break;
            case AS_CT_TAG_MIDDLE_BLANK:
                itemCell = new AsTagMiddleBlankCell(jsonObject);
                break;
            case AS_CT_TAG_SPECIAL_TEXT:
                itemCell = new AsTagSpecialTextCell(jsonObject);
                break;
            case AS_CT_TAG_BOTTOM_BLANK:
                itemCell = new AsTagBottomBlankCell(jsonObject);
                break;
            case AS_CT_TAG_SUB_ADDRESS_TITLE:
                itemCell = new AsTagSubAddressTitleCell(jsonObject);
                break;
            case AS_CT_TAG_SUB_BLANK:
                itemCell = new AsTagSubBlankCell(jsonObject);
                break;
            case AS_CT_TAG_SUB_INFO_TEXT:
                itemCell = new AsTagSubInfoTextCell(jsonObject);
                break;
            case AS_CT_TAG_SUB_LINE:
                itemCell = new AsTagSubLineCell(jsonObject);
                break;
            case AS_CT_SUB_NAME_PHONE:
                itemCell = new AsTagSubNamePhoneCell(jsonObject);
                break;
            case AS_CT_SUB_REFUND_CODE:
                itemCell = new AsTagSubRefundCodeCell(jsonObject);
                break;
            case AS_CT_SUB_REFUND_TITLE:
                itemCell = new AsTagSubRefundTitleCell(jsonObject);
                break;
            case AS_CT_TAG_TITLE:
                itemCell = new AsTagTitleCell(jsonObject);
                break;
            case AS_CT_TIME_LINE:
                itemCell = new AsTimeLineCell(jsonObject);
                break;
            case AS_CT_TIMER_TEXT:
                itemCell = new AsTimerTextCell(jsonObject);
                break;
            case AS_CT_FOOTER:
                itemCell = new RefundFooterCell(jsonObject);
                break;
            case AS_CT_TAG_TITLE_TIMER:
                itemCell = new AsTagTitleTimerCell(jsonObject);
                break;
            case AS_CT_TAG_SPECIAL_COLOR_TEXT:
                itemCell = new AsTagSpecialColorTextCell(jsonObject);
                break;
            case AS_CT_TAG_MAIL_CODE_BUTTON:
                itemCell = new AsTagMailCodeButtonCell(jsonObject);
                break;
            case AS_CT_TAG_SUB_BOTTOM_BLANK:
                itemCell = new AsTagSubBottomBlankCell(jsonObject);
                break;
            case AS_EXCHANGE_DETAIL:
                itemCell = new AsExchangeDetailCell(jsonObject);
                break;
            default:
                // types not specific to after-sale are built by the base factory
                itemCell = createDefaultCell(jsonObject);
                break;
        }
        // For the 25 named cases the result is the cell that case constructed; for UNKNOWN it is
        // whatever createDefaultCell returns.
        return itemCell;
    }

}
