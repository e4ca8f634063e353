/*
 * Turns one cart cell JSON object into an ItemCell. createCell reads the cell_type string and maps
 * it to a CartCellType through getCellTypeByDesc. It then switches on that constant to build the
 * matching cell class, which parses its own fields from the same object. Every CartCellType
 * constant except UNKNOWN has its own case, so only strings without a matching desc fall through
 * to createDefaultCell from BaseCellFactory.
 */
package com.valsaro.minebex.cart.hotplugui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.pay.hotplugui.cell.TradeMemberCardCell;
import com.valsaro.minebex.utils.BaseCellFactory;

/**
 * 根据 cell_type 创建购物车 cell，无法识别的类型交给默认实现
 */

public final class CartCellFactory extends BaseCellFactory {

    public static ItemCell createCell(JsonObject jsonObject) {
        // A null object yields null rather than a default cell, so callers must handle a null
        // result.
        if (jsonObject == null) {
            return null;
        }
        // The object must carry cell_type as a string; for example "pack_sell" maps to
        // CART_PACK_CELL and builds a CartPackSellCell, while "banner" matches no desc and becomes
        // UNKNOWN.
        String type = jsonObject.get("cell_type").getAsString();
        CartCellType cellType = CartCellType.getCellTypeByDesc(type);
        switch (cellType) {
            case CART_TOP:
                return new CartTopCell(jsonObject);
            case CART_TIP:
                return new CartTipCell(jsonObject);
            case CART_SHOP:
                return new CartShopCell(jsonObject);
            case CART_PRODUCT:
                return new CartProductCell(jsonObject);
            case CART_PRODUCT_PRE:
                return new CartProductPreCell(jsonObject);
            case CART_PRODUCT_INVALID:
                return new CartProductInvalidCell(jsonObject);
            case CART_COUPON:
                return new CartCouponCell(jsonObject);
            case CART_SUMMARY:
                return new CartSummaryCell(jsonObject);
            case CART_OVERSEA_WARNING:
                return new CartOverseaWarningCell(jsonObject);
            case CART_ACTION:
                return new CartActionCell(jsonObject);

            case CART_FOOTER:
                return new CartFooterCell(jsonObject);
            case CART_TIP_MEMBER_CARD:
                // The member card tip is built from the pay package's TradeMemberCardCell, not
                // from a cart-specific class.
                return new TradeMemberCardCell(jsonObject);
            case CART_PACK_CELL:
                return new CartPackSellCell(jsonObject);
            case CART_INVALID_TITLE:
                return new CartInvalidTitleCell(jsonObject);
            case CART_INVALID_DIVIDER:
                return new CartInvalidDividerCell(jsonObject);
            case CART_HEADER_TIP_BANNER:
                return new CartHeaderTipBannerCell(jsonObject);
            case CART_PROMOTION_MINUS:
                return new CartPromotionMinusCell(jsonObject);
            case CART_CASH_BACK:
                return new CartSpecialCashBackCell(jsonObject);
            case CART_HEADER_TIP_EXCHANGE:
                return new CartHeaderTipExchangeCell(jsonObject);
            default:
                return createDefaultCell(jsonObject);

        }
    }

}
