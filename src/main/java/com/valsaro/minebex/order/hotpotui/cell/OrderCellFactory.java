/*
 * Turns one cell JSON object from an order response into the matching ItemCell subclass.
 * createCell reads the cell_type string, resolves it to an OrderCellType through the enum's
 * description map, and switches on that constant to construct the cell class tied to it, passing
 * the whole JSON object to its constructor. Strings that resolve to UNKNOWN fall through to the
 * inherited createDefaultCell. No state is kept between calls, so each call depends only on its
 * argument.
 */
package com.valsaro.minebex.order.hotpotui.cell;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderAddressCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderBaseInfoCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderBrandTitleCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderCertificateCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderCompensationCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderCompensationInfoCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderComplainCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailAfterSaleRightsCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailAfterSaleSlowPayCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailHeaderInfoCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailPackageInfluenceInfoCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailPaymentDescriptionCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailPersuadeCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailShopManagerTitleCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailShopTitleCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderExchangeCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderExpenseCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderExpenseJumpCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderGotoServiceCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderLineCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderOfficialAccountsCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderPaymentCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderProductItemCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderQinziCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderSellerInfoCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderSellerServiceCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderShipmentsCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderStatusCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderTradeSnapshotCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderTravelCouponTitleCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderTravelItemCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderTravelPackageCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderTravelPackageItemCell;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderTravelTitleCell;
import com.valsaro.minebex.pay.hotplugui.cell.TradeMemberCardCell;
import com.valsaro.minebex.utils.CellFactory;

/**
 * 订单列表生产工厂
 */
public final class OrderCellFactory extends CellFactory {

    public static ItemCell createCell(JsonObject jsonData) {
        // A null argument or a missing cell_type key returns null before any lookup, so callers
        // get no cell at all rather than a default one.
        if (jsonData == null || jsonData.get("cell_type") == null) {
            return null;
        }

        String cellTypeDesc = jsonData.get("cell_type").getAsString();
        // getCellTypeByDesc never returns null, since unmatched strings map to UNKNOWN, so the
        // switch below cannot throw a NullPointerException on its enum; for example cell_type
        // "shop" gives ORDER_SHOP, while "foo" gives UNKNOWN and takes the default branch.
        OrderCellType cellType = OrderCellType.getCellTypeByDesc(cellTypeDesc);

        // Only the expense-jump and default branches assign this; every other branch returns
        // directly, so a null reaching the final return can only come from createDefaultCell.
        ItemCell cell = null;

        // Each case maps one enum constant to one cell class, and every constant except UNKNOWN
        // has a case; a new constant needs both a description in OrderCellType and a case here,
        // otherwise it is routed to createDefaultCell.
        switch (cellType) {
            case ORDER_HEADER:
                return new OrderHeaderCell(jsonData);
            case ORDER_SHOP:
                return new OrderShopCell(jsonData);
            case ORDER_PRODUCT:
                return new OrderProductCell(jsonData);
            case ORDER_SUMMARY:
                return new OrderSummaryCell(jsonData);
            case ORDER_ACTIONS:
                return new OrderActionCell(jsonData);
            case ORDER_IDENTITY:
                return new OrderCheckIDCardCell(jsonData);
            case ORDER_ASK_ALL:
                return new OrderAskAllCell(jsonData);
            case ORDER_BUYER:
                return new OrderBuyerCell(jsonData);
            case ORDER_LOGISTICS:
                return new OrderLogisticsCell(jsonData);
            case ORDER_DETAIL_ADDRESS:
                return new OrderAddressCell(jsonData);
            case ORDER_DETAIL_BASEINFO:
                return new OrderBaseInfoCell(jsonData);
            case ORDER_DETAIL_BRAND_TITLE:
                return new OrderBrandTitleCell(jsonData);
            case ORDER_DETAIL_CERTIFICATE:
                return new OrderCertificateCell(jsonData);
            case ORDER_DETAIL_COMPENSATION:
                return new OrderCompensationCell(jsonData);
            case ORDER_DETAIL_EXPENSE:
                return new OrderExpenseCell(jsonData);
            case ORDER_DETAIL_EXPENSE_JUMP:
                // Unlike its neighbours this case assigns and breaks instead of returning, which
                // reaches the same final return with the new cell.
                cell = new OrderExpenseJumpCell(jsonData);
                break;
            case ORDER_DETAIL_GOTOSERVICE:
                return new OrderGotoServiceCell(jsonData);
            case ORDER_DETAIL_LINE:
                return new OrderLineCell(jsonData);
            case ORDER_DETAIL_PAYMENT:
                return new OrderPaymentCell(jsonData);
            case ORDER_DETAIL_PRODUCT_ITEM:
                return new OrderProductItemCell(jsonData);
            case ORDER_DETAIL_SELLER_INFO:
                return new OrderSellerInfoCell(jsonData);
            case ORDER_DETAIL_SHIPMENTS:
                return new OrderShipmentsCell(jsonData);
            case ORDER_DETAIL_STATUS:
                return new OrderStatusCell(jsonData);
            case ORDER_DETAIL_EXCHANGE:
                return new OrderExchangeCell(jsonData);
            case ORDER_DETAIL_TRAVEL_COUPON_TITLE:
                return new OrderTravelCouponTitleCell(jsonData);
            case ORDER_DETAIL_TRAVEL_ITEM:
                return new OrderTravelItemCell(jsonData);
            // ORDER_DETAIL_TRAVEL_COUPON_TITLE and ORDER_DETAIL_TRAVEL_TITLE share the description
            // trade_order_detail_list_title_view, and lookup yields ORDER_DETAIL_TRAVEL_TITLE for
            // that string, so JSON carrying it is built by this branch.
            case ORDER_DETAIL_TRAVEL_TITLE:
                return new OrderTravelTitleCell(jsonData);
            case ORDER_DETAIL_TRAVEL_PACKAGE:
                return new OrderTravelPackageCell(jsonData);
            case ORDER_DETAIL_TRAVEL_PACKAGE_ITEM:
                return new OrderTravelPackageItemCell(jsonData);
            case ORDER_DETAIL_COMPENSATION_INFO:
                return new OrderCompensationInfoCell(jsonData);
            case ORDER_DETAIL_SELLER_SERVICE:
                return new OrderSellerServiceCell(jsonData);
            case ORDER_DETAIL_QINZI:
                return new OrderQinziCell(jsonData);
            case ORDER_DETAIL_COMPLAIN:
                return new OrderComplainCell(jsonData);
            case ORDER_DETAIL_MEMBER_CARD:
                // This type's cell class comes from the pay module's cell package rather than the
                // order detail package.
                return new TradeMemberCardCell(jsonData);
            case ORDER_DETAIL_TERM_TIP:
                return new OrderTermCell(jsonData);
            case ORDER_DETAIL_OFFICIAL_ACCOUNTS:
                return new OrderOfficialAccountsCell(jsonData);
            case ORDER_DETAIL_ASSISTANCE:
                return new OrderAssistanceCell(jsonData);
            case ORDER_DETAIL_SHOP_TITLE:
                return new OrderDetailShopTitleCell(jsonData);
            case ORDER_DETAIL_PACKAGE_INFLUENCE_INFO:
                return new OrderDetailPackageInfluenceInfoCell(jsonData);
            case ORDER_DETAIL_HEADER_INFO:
                return new OrderDetailHeaderInfoCell(jsonData);
            case ORDER_DETAIL_AFTER_SALE_RIGHTS:
                return new OrderDetailAfterSaleRightsCell(jsonData);
            case TRADE_ORDER_DETAIL_AFTER_SALE_SLOW_PAY:
                return new OrderDetailAfterSaleSlowPayCell(jsonData);
            // These two constants and TRADE_PERSUADE share code 42, which has no effect here
            // because dispatch goes by enum constant, not by code.
            case ORDER_PAY_FOR_PRODUCT:
                return new OrderPayForProductCell(jsonData);
            case ORDER_PAY_FOR_ORDER:
                return new OrderPayForOrderCell(jsonData);
            case TRADE_PERSUADE:
                return new OrderDetailPersuadeCell(jsonData);
            case ORDER_DETAIL_SHOP_MANAGER_TITLE:
                return new OrderDetailShopManagerTitleCell(jsonData);
            case ORDER_DETAIL_PAYMENT_DESCRIPTION_CELL:
                return new OrderDetailPaymentDescriptionCell(jsonData);
            case ORDER_DETAIL_TRADE_SNAPSHOT:
                return new OrderTradeSnapshotCell(jsonData);
            // UNKNOWN is the only constant without a case above, so only cell_type strings that
            // match no description land here.
            default:
                // 未识别的类型交给通用工厂处理
                cell = createDefaultCell(jsonData);
                break;
        }
        // Reached only from the expense-jump and default branches.
        return cell;
    }

}
