/*
 * Registers, for the order list page, the view holder factory for each listed cell class, after
 * BaseRegistrar's own entries. These include the order rows, the pay-for-product and pay-for-order
 * rows, and three divider cell classes. Of the divider classes, BundleDividerLineCell is emitted
 * by OrderListConverter and DividerInserter, and ItemDividerLineWithBlankCell by DividerInserter.
 * A divider that one of those emits is drawn only if its class is mapped here or in the base.
 */
package com.valsaro.minebex.order.hotpotui.adapter;

import com.minebex.android.hbautumn.AutumnHost;
import com.valsaro.minebex.hbhotplugui.core.BaseRegistrar;
import com.valsaro.minebex.hbhotplugui.cell.BundleDividerLineCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemDividerLineCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemDividerLineWithBlankCell;
import com.valsaro.minebex.hbhotplugui.registry.ViewHolderRegistry;
import com.valsaro.minebex.hbhotplugui.viewholder.DividerLineViewHolder;
import com.valsaro.minebex.order.hotpotui.cell.OrderActionCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderAskAllCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderBuyerCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderCheckIDCardCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderHeaderCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderLogisticsCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderPayForOrderCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderPayForProductCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderProductCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderShopCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderSummaryCell;
import com.valsaro.minebex.order.hotpotui.holder.AskAllViewHolder;
import com.valsaro.minebex.order.hotpotui.holder.BuyerViewHolder;
import com.valsaro.minebex.order.hotpotui.holder.DividerHolder;
import com.valsaro.minebex.order.hotpotui.holder.OrderActionViewHolder;
import com.valsaro.minebex.order.hotpotui.holder.OrderCheckIdCardHolder;
import com.valsaro.minebex.order.hotpotui.holder.OrderHeaderHolder;
import com.valsaro.minebex.order.hotpotui.holder.OrderLogisticsHolder;
import com.valsaro.minebex.order.hotpotui.holder.OrderPayForOrderViewHolder;
import com.valsaro.minebex.order.hotpotui.holder.OrderPayForProductViewHolder;
import com.valsaro.minebex.order.hotpotui.holder.OrderProductHolder;
import com.valsaro.minebex.order.hotpotui.holder.OrderShopHolder;
import com.valsaro.minebex.order.hotpotui.holder.OrderSummaryHolder;
import com.valsaro.minebex.trade.divider.BundleDividerHolder;

/**
 * 订单列表页的ViewHolder注册
 */
public final class OrderListHolderRegistrar extends BaseRegistrar {
    /**
     * Passes the AutumnHost to BaseRegistrar and keeps no copy itself.
     */
    public OrderListHolderRegistrar(AutumnHost autumnHost) {
        super(autumnHost);
    }

    /**
     * The no-host form relies on BaseRegistrar's no-argument constructor for any setup.
     */
    public OrderListHolderRegistrar() {
    }

    @Override
    public final void register(ViewHolderRegistry registry) {
        // Base mappings are put into the registry before the list-page ones.
        super.register(registry);

        registry.put(OrderHeaderCell.class, new OrderHeaderHolder.Creator());
        registry.put(OrderShopCell.class, new OrderShopHolder.Creator());
        // OrderProductCell is the class DividerInserter checks when deciding whether to add a
        // colored divider after a pay-for-product row.
        registry.put(OrderProductCell.class, new OrderProductHolder.Creator());
        registry.put(OrderSummaryCell.class, new OrderSummaryHolder.Creator());
        registry.put(OrderLogisticsCell.class, new OrderLogisticsHolder.Creator());
        registry.put(OrderActionCell.class, new OrderActionViewHolder.OrderActionFactory());
        // This holder draws the ID-card row, which DividerInserter always precedes with a blank
        // divider.
        registry.put(OrderCheckIDCardCell.class, new OrderCheckIdCardHolder.Creator());
        // Each of the three divider classes gets a holder from a different package: the generic
        // hotplug DividerLineViewHolder, the trade module's BundleDividerHolder for bundle gaps,
        // and the order module's DividerHolder for blank dividers. The blank divider is the one
        // whose mBackgroundColor DividerInserter may copy from a pay-for-product row.
        registry.put(ItemDividerLineCell.class, new DividerLineViewHolder.Factory());
        registry.put(BundleDividerLineCell.class, new BundleDividerHolder.BundleDividerFactory());
        registry.put(ItemDividerLineWithBlankCell.class, new DividerHolder.Creator());
        registry.put(OrderAskAllCell.class, new AskAllViewHolder.AskAllFactory());
        registry.put(OrderBuyerCell.class, new BuyerViewHolder.BuyerFactory());
        /**
         * 付款后素力减产品
         */
        registry.put(OrderPayForProductCell.class, new OrderPayForProductViewHolder.OrderPayForProductViewHolderFactory());
        /**
         * 付款后根据订单的素力减 查看扣款
         */
        registry.put(OrderPayForOrderCell.class, new OrderPayForOrderViewHolder.OrderPayForOrderViewHolderFactory());
    }
}
