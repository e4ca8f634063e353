/*
 * Turns one JSON cell description into the matching ItemCell subclass for the pay screens.
 * createCell reads the cell_type string, maps it to a PayCellType through
 * PayCellType.getCellTypeByDesc, then switches on that constant to pick a constructor, which
 * receives the whole JSON object. Types with no case, including UNKNOWN, fall through to
 * createDefaultCell inherited from BaseCellFactory. Adding a cell means adding a constant to
 * PayCellType and a case here; without the case the new type still gets only the default cell.
 */
package com.valsaro.minebex.pay.hotplugui.service;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayActivityContentCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayActivityTitleCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayAddressCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayDiscountInfoCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayExchangeInfoCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayFailHeaderCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayFailHighLightTextCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayFailNormalTextCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayIdNumberCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayIdNumberImgCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayLineCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayMemberUseCardCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayMethodCouponCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayMethodOtherCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayOrderTitleCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayPackageInfluenceInfoCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayPdtNumCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayProductExpenseHighlightCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayProductExpenseNormalCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayProductExpenseNormalPayCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayProductInfoCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayProductMailCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayProductMessageCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayRetailExtraRewardCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayRetailShopTitleCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayRetailTipsCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayRetailVipCardCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayReturnBackCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayTipCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayTypesSectionCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayUserAgreementCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayVipCheckboxCell;
import com.valsaro.minebex.pay.hotplugui.cell.TradeMemberCardCell;
import com.valsaro.minebex.pay.hotplugui.cell.VipDiscountDoubleInfoCell;
import com.valsaro.minebex.utils.BaseCellFactory;

/**
 * Has only a static entry point, and being final its mapping cannot be altered by subclassing.
 */
public final class PayCellFactory extends BaseCellFactory {
    /**
     * The raw ItemCell return type means the concrete subclass is known only from cell_type; for
     * example a cell_type of pay_address yields a PayAddressCell.
     */
    public static ItemCell createCell(JsonObject jsonObject) {
        // Null input yields null rather than a default cell, so the result can be null.
        if (jsonObject == null) {
            return null;
        }

        // jsonObject must hold a "cell_type" key; without it, jsonObject.get returns null and this line throws
        // before any cell is built.
        PayCellType cellType =
                PayCellType.getCellTypeByDesc(jsonObject.get("cell_type").getAsString());
        // cellType is never null here, since getCellTypeByDesc maps any unrecognised string to
        // UNKNOWN; a null enum in a switch would throw NullPointerException.
        switch (cellType) {
            case PAY_TIP:
                return new PayTipCell(jsonObject);
            // Each constructor receives the full object, cell_type included, and reads its own
            // keys from it; the cell classes show which keys each one expects.
            case PAY_ADDRESS:
                return new PayAddressCell(jsonObject);
            case PAY_TYPE_SECTION:
                return new PayTypesSectionCell(jsonObject);
            case PAY_ID_CARD_NUMBER:
                return new PayIdNumberCell(jsonObject);
            case PAY_ID_CARD_NUMBER_IMG:
                return new PayIdNumberImgCell(jsonObject);
            // PAY_PRODUCT_SECTION_HEADER, PAY_FAIL_PRICE_HEADER_TEXT and
            // PAY_RIGHT_NOW_PRICE_HEADER_TEXT all build PayOrderTitleCell, so a change to that
            // class affects all three rows.
            case PAY_PRODUCT_SECTION_HEADER:
                return new PayOrderTitleCell(jsonObject);
            case PAY_PRODUCT_MAIL_ADDRESS:
                return new PayProductMailCell(jsonObject);
            case PAY_PRODUCT_INFO:
                return new PayProductInfoCell(jsonObject);
            case PAY_PRODUCT_EXPENSE_NORMAL_PAY:
                return new PayProductExpenseNormalPayCell(jsonObject);
            case PAY_PRODUCT_EXPENSE_NORMAL:
                return new PayProductExpenseNormalCell(jsonObject);
            case PAY_PRODUCT_EXPENSE_HIGHLIGHT:
                return new PayProductExpenseHighlightCell(jsonObject);
            case PAY_PRODUCT_USER_MESSAGE:
                return new PayProductMessageCell(jsonObject);
            case PAY_LINE:
                return new PayLineCell(jsonObject);
            case PAY_OTHER_COUPON:
                return new PayMethodCouponCell(jsonObject);
            case PAY_FAIL_PRICE_HEADER_TEXT:
                return new PayOrderTitleCell(jsonObject);
            // Both normal-price variants, fail and right-now, share PayFailNormalTextCell, and
            // both highlight variants share PayFailHighLightTextCell, so the two price blocks
            // differ only in the JSON they carry.
            case PAY_FAIL_PRICE_NORMAL_TEXT:
                return new PayFailNormalTextCell(jsonObject);
            case PAY_FAIL_PRICE_HIGHLIGHT_TEXT:
                return new PayFailHighLightTextCell(jsonObject);
            case PAY_RIGHT_NOW_PRICE_HEADER_TEXT:
                return new PayOrderTitleCell(jsonObject);
            case PAY_RIGHT_NOW_PRICE_NORMAL_TEXT:
                return new PayFailNormalTextCell(jsonObject);
            case PAY_RIGHT_NOW_PRICE_HIGHLIGHT_TEXT:
                return new PayFailHighLightTextCell(jsonObject);
            case PAY_OTHER_TYPE:
                return new PayMethodOtherCell(jsonObject);
            case PAY_FAILED_HEADER:
                return new PayFailHeaderCell(jsonObject);
            case PAY_ACTIVITY_TITLE:
                return new PayActivityTitleCell(jsonObject);
            case PAY_ACTIVITY_CONTENT:
                return new PayActivityContentCell(jsonObject);
            case PAY_MEMBER_CARD:
                return new TradeMemberCardCell(jsonObject);
            // PAY_RETURN_BACK is matched by the wire string pay_disable_seven_day_refund, not by a
            // string spelled like the constant.
            case PAY_RETURN_BACK:
                return new PayReturnBackCell(jsonObject);
            case PAY_MEMBER_USE_CARD:
                return new PayMemberUseCardCell(jsonObject);
            // PAY_PDT_NUM is likewise matched by the string pay_change_item_num.
            case PAY_PDT_NUM:
                return new PayPdtNumCell(jsonObject);
            case PAY_USER_AGREEMENT:
                return new PayUserAgreementCell(jsonObject);
            case PAY_VIP_CHECKBOX:
                return new PayVipCheckboxCell(jsonObject);
            case PAY_SHOP_TITLE:
                return new PayRetailShopTitleCell(jsonObject);
            case PAY_RETAIL_TIPS:
                return new PayRetailTipsCell(jsonObject);
            case PAY_RETAIL_VIP_CARD:
                return new PayRetailVipCardCell(jsonObject);
            case PAY_RETAIL_EXTRA_REWARD:
                return new PayRetailExtraRewardCell(jsonObject);
            case PAY_DISCOUNT_INFO:
                return new PayDiscountInfoCell(jsonObject);
            case PAY_EXCHANGE_INFO:
                return new PayExchangeInfoCell(jsonObject);
            case PAY_PACKAGE_INFLUENCE_INFO:
                return new PayPackageInfluenceInfoCell(jsonObject);
            case VIP_DISCOUNT_DOUBLE:
                return new VipDiscountDoubleInfoCell(jsonObject);
            // UNKNOWN and PAY_BEIDAI_FENQI have no case, so they land here, as does any constant
            // added to PayCellType without a matching case.
            default:
                break;
        }

        // Reached only through the default branch, since every case returns; the whole JSON object
        // goes to the inherited createDefaultCell.
        return createDefaultCell(jsonObject);
    }

}
