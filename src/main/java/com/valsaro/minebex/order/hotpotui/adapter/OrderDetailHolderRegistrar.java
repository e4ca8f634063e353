/*
 * Registers, for the order detail page, which view holder factory renders each cell class.
 * register first lets BaseRegistrar add its own entries, then maps each detail-page cell class to
 * a new factory instance. Besides the detail package's cells, the mapped classes include the
 * member card cell from the pay module and the term and assistance cells from the order hotpotui
 * cell package. Nothing here reads or removes entries. A cell class with no entry from this
 * registrar or its base gets no factory from this registrar.
 */
package com.valsaro.minebex.order.hotpotui.adapter;

import com.minebex.android.hbautumn.AutumnHost;
import com.valsaro.minebex.hbhotplugui.core.BaseRegistrar;
import com.valsaro.minebex.hbhotplugui.registry.ViewHolderRegistry;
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
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderAddressHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderBaseInfoViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderBrandTitleViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderCertificateViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderCompensationViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderCompensationInfoViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderComplainViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderDetailAfterSaleRightsHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderDetailAfterSaleSlowPayHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderDetailHeaderInfoHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderDetailPackageInfluenceHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.PaymentDescriptionViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderDetailShopManagerTitleViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderDetailShopTitleViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderExchangeViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderExpenseViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderExpenseJumpViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderGotoServiceViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderLineViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderOfficialAccountsViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderPaymentViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderProductViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderQinziViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderSellerInfoViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderSellerServiceViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderShipmentsViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderStatusViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.TradeSnapshotViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderTravelCouponTitleViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderTravelInfoViewHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderTravelPackageHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderTravelPackageItemHolder;
import com.valsaro.minebex.order.hotpotui.detail.viewholder.OrderTravelTitleViewHolder;
import com.valsaro.minebex.order.hotpotui.holder.AssistanceViewHolder;
import com.valsaro.minebex.order.hotpotui.holder.OrderDetailPersuadeViewHolder;
import com.valsaro.minebex.order.hotpotui.holder.OrderTermHolder;
import com.valsaro.minebex.order.hotpotui.cell.OrderAssistanceCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderTermCell;
import com.valsaro.minebex.pay.hotplugui.cell.TradeMemberCardCell;
import com.valsaro.minebex.pay.hotplugui.viewholder.TradeMemberCardViewHolder;

/**
 * 订单详情页的ViewHolder注册
 */
public final class OrderDetailHolderRegistrar extends BaseRegistrar {
    /**
     * Supplies no AutumnHost; BaseRegistrar is left with whatever its no-argument constructor sets
     * up.
     */
    public OrderDetailHolderRegistrar() {
    }

    /**
     * Hands the AutumnHost to BaseRegistrar; this class keeps no reference of its own.
     */
    public OrderDetailHolderRegistrar(AutumnHost autumnHost) {
        super(autumnHost);
    }

    /**
     * Each call builds a fresh set of factory objects, so registering into two registries gives
     * them separate factory instances.
     */
    @Override
    public final void register(ViewHolderRegistry registry) {
        // Runs the base registrations before the detail-page mappings; without this call the
        // registry would get only the entries below, not whatever the base adds.
        super.register(registry);

        // Every entry uses the cell's class as the key and a newly created factory as the value.
        // Factory classes go by several names, such as Factory, Creator or a longer XxxFactory, so
        // check each holder for its nested factory's exact name.
        registry.put(OrderAddressCell.class, new OrderAddressHolder.Factory());
        registry.put(OrderBaseInfoCell.class, new OrderBaseInfoViewHolder.OrderBaseInfoViewHolderFactory());
        registry.put(OrderBrandTitleCell.class, new OrderBrandTitleViewHolder.OrderBrandTitleViewHolderFactory());
        registry.put(OrderCertificateCell.class, new OrderCertificateViewHolder.OrderCertificateViewHolderFactory());
        registry.put(OrderCompensationCell.class, new OrderCompensationViewHolder.OrderCompensationViewHolderFactory());
        registry.put(OrderExpenseCell.class, new OrderExpenseViewHolder.Factory());
        registry.put(OrderExpenseJumpCell.class, new OrderExpenseJumpViewHolder.Factory());
        registry.put(OrderGotoServiceCell.class, new OrderGotoServiceViewHolder.Factory());
        registry.put(OrderLineCell.class, new OrderLineViewHolder.Factory());
        registry.put(OrderPaymentCell.class, new OrderPaymentViewHolder.Factory());
        // OrderProductItemCell is rendered by OrderProductViewHolder, whose name differs from the
        // cell's. The list registrar maps a different class, OrderProductCell, to its own holder.
        registry.put(OrderProductItemCell.class, new OrderProductViewHolder.ProductViewHolderFactory());
        registry.put(OrderSellerInfoCell.class, new OrderSellerInfoViewHolder.SellerInfoViewHolderFactory());
        registry.put(OrderShipmentsCell.class, new OrderShipmentsViewHolder.ShipmentsViewHolderFactory());
        registry.put(OrderStatusCell.class, new OrderStatusViewHolder.StatusViewHolderFactory());
        registry.put(OrderExchangeCell.class, new OrderExchangeViewHolder.OrderExchangeViewHolderFactory());
        // The five travel cell classes, coupon title, item, package, package item and title, each
        // get their own holder factory. A cell of one of these classes is drawn only by the holder
        // mapped to it.
        registry.put(OrderTravelCouponTitleCell.class, new OrderTravelCouponTitleViewHolder.Factory());
        // Travel item cells are drawn by the holder named for travel info, not by one named after
        // the cell.
        registry.put(OrderTravelItemCell.class, new OrderTravelInfoViewHolder.Factory());
        // Package cells and package-item cells are separate keys, so each class is drawn by its
        // own holder.
        registry.put(OrderTravelPackageCell.class, new OrderTravelPackageHolder.Factory());
        registry.put(OrderTravelPackageItemCell.class, new OrderTravelPackageItemHolder.Factory());
        registry.put(OrderTravelTitleCell.class, new OrderTravelTitleViewHolder.OrderTravelTitleViewHolderFactory());
        registry.put(OrderCompensationInfoCell.class, new OrderCompensationInfoViewHolder.OrderCompensationInfoViewHolderFactory());
        registry.put(OrderSellerServiceCell.class, new OrderSellerServiceViewHolder.SellerServiceViewHolderFactory());
        registry.put(OrderQinziCell.class, new OrderQinziViewHolder.QinziViewHolderFactory());
        registry.put(OrderComplainCell.class, new OrderComplainViewHolder.OrderComplainViewHolderFactory());
        // The member card cell and its holder both come from the pay module's hotplugui packages,
        // so the detail page draws it with that module's holder.
        registry.put(TradeMemberCardCell.class, new TradeMemberCardViewHolder.TradeMemberCardFactory());
        /**
         * brd广告term显示
         */
        registry.put(OrderTermCell.class, new OrderTermHolder.Creator());
        /**
         * ai-im公众号
         */
        registry.put(OrderOfficialAccountsCell.class, new OrderOfficialAccountsViewHolder.Factory());
        /**
         * GroupBuy, 救助款
         */
        registry.put(OrderAssistanceCell.class, new AssistanceViewHolder.AssistanceFactory());

        /**
         * 订单详情页店铺信息模块
         */
        registry.put(OrderDetailShopTitleCell.class, new OrderDetailShopTitleViewHolder.OrderDetailShopTitleViewHolderFactory());
        /**
         * 订单详情页推广信息
         */
        registry.put(OrderDetailPackageInfluenceInfoCell.class, new OrderDetailPackageInfluenceHolder.Factory());
        /**
         * 订单详情页售后权益
         */
        registry.put(OrderDetailAfterSaleRightsCell.class, new OrderDetailAfterSaleRightsHolder.Factory());
        /**
         * 订单详情页头部信息
         */
        registry.put(OrderDetailHeaderInfoCell.class, new OrderDetailHeaderInfoHolder.Factory());
        /**
         * 订单详情页慢付模块
         */
        registry.put(OrderDetailAfterSaleSlowPayCell.class, new OrderDetailAfterSaleSlowPayHolder.Factory());
        /**
         * 转化展示样式
         */
        registry.put(OrderDetailPersuadeCell.class, new OrderDetailPersuadeViewHolder.OrderDetailPersuadeViewHolderFactory());
        /**
         * 店铺名称模块
         */
        registry.put(OrderDetailShopManagerTitleCell.class, new OrderDetailShopManagerTitleViewHolder.OrderDetailShopManagerTitleViewHolderFactory());
        /*
        * 付款说明（风控提醒）
        * */
        registry.put(OrderDetailPaymentDescriptionCell.class, new PaymentDescriptionViewHolder.PaymentDescriptionFactory());
        /*
        * 付款快照
        * */
        registry.put(OrderTradeSnapshotCell.class, new TradeSnapshotViewHolder.TradeSnapshotFactory());
    }
}
