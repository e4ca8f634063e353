/*
 * Maps each cart cell class to the factory that builds its view holder, on top of whatever the
 * base registrar registers. Every cell type that CartModelMapper and CartCellFilter produce has an
 * entry here, including the action, coupon, summary, warning, tip and member card cells and both
 * kinds of divider. Registration is a flat list of pairs with no conditions, so adding a new cell
 * type means adding one register call in this method.
 */
package com.valsaro.minebex.cart.hotplugui.builder;

import com.minebex.android.hbautumn.AutumnHost;
import com.valsaro.minebex.cart.hotplugui.cell.CartActionCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartCouponCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartHeaderTipBannerCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartHeaderTipExchangeCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartInvalidDividerCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartInvalidTitleCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartOverseaWarningCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartPackSellCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartProductCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartProductInvalidCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartProductPreCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartPromotionMinusCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartShopCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartSpecialCashBackCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartSummaryCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartTipCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartTipDividerLineCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartTipMemberCardCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartTopCell;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartActionHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartCouponHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartBlankDividerHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartHeaderTipBannerHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartHeaderTipExchangeHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartInvalidDividerHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartInvalidProductHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartInvalidTitleHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartOverseaWarningHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartPackSellHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartProductHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartProductViewHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartSpecialCashBackViewHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartTipMemberCardViewHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartTipViewHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.CartTopViewHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.PromotionMinusViewHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.ShopViewHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.SummaryViewHolder;
import com.valsaro.minebex.cart.hotplugui.cellholder.TipDividerLineViewHolder;
import com.valsaro.minebex.hbhotplugui.base.ViewTypeRegistrar;
import com.valsaro.minebex.hbhotplugui.cell.BundleDividerLineCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemDividerLineCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemDividerLineWithBlankCell;
import com.valsaro.minebex.hbhotplugui.registry.ViewTypeRegistry;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemDividerLineHolder;
import com.valsaro.minebex.pay.hotplugui.cell.TradeMemberCardCell;
import com.valsaro.minebex.pay.hotplugui.viewholder.TradeMemberCardViewHolder;
import com.valsaro.minebex.trade.divider.BundleDividerHolder;

/**
 * 注册购物车各类cell对应的ViewHolder工厂
 */
public final class CartViewHolderRegistry extends ViewTypeRegistrar {

    /**
     * Calls the base registrar first, so its types are in the registry before the cart types are
     * added.
     */
    @Override
    public void registerViewTypes(ViewTypeRegistry registerImpl) {
        super.registerViewTypes(registerImpl);
        // Each call pairs a cell class with a new factory instance nested in that holder's class.
        registerImpl.register(CartTopCell.class, new CartTopViewHolder.CartTopViewHolderFactory());
        // CartTipCell is also the type that filterTipCells picks out of a cell list.
        registerImpl.register(CartTipCell.class, new CartTipViewHolder.CartTipViewHolderFactory());

        registerImpl.register(CartShopCell.class, new ShopViewHolder.ShopViewHolderFactory());

        // withDividers puts a blank divider in front of every CartActionCell.
        registerImpl.register(CartActionCell.class, new CartActionHolder.CartActionHolderFactory());

        // Valid, invalid and pre products each have their own holder, and the pre cell uses
        // CartProductViewHolder rather than CartProductHolder.
        registerImpl.register(CartProductCell.class, new CartProductHolder.CartProductHolderFactory());

        registerImpl.register(CartProductInvalidCell.class, new CartInvalidProductHolder.CartInvalidProductHolderFactory());

        registerImpl.register(CartProductPreCell.class, new CartProductViewHolder.CartProductViewHolderFactory());

        // withDividers wraps runs of coupon cells in bundle dividers.
        registerImpl.register(CartCouponCell.class, new CartCouponHolder.CartCouponHolderFactory());

        registerImpl.register(CartSummaryCell.class, new SummaryViewHolder.SummaryViewHolderFactory());

        registerImpl.register(CartOverseaWarningCell.class, new CartOverseaWarningHolder.OverseaWarningFactory());

        registerImpl.register(CartTipDividerLineCell.class, new TipDividerLineViewHolder.TipDividerLineViewHolderFactory());

        // The plain item divider uses the shared hotplug holder, while the blank-gap divider below
        // uses a cart-specific one.
        registerImpl.register(ItemDividerLineCell.class, new ItemDividerLineHolder.ItemDividerLineFactory());

        // withDividers inserts this cell before action, summary and oversea warning cells.
        registerImpl.register(ItemDividerLineWithBlankCell.class, new CartBlankDividerHolder.BlankDividerFactory());

        // convertList appends this cell after every group, and withDividers adds it around coupon
        // runs. Its holder comes from the trade divider package.
        registerImpl.register(BundleDividerLineCell.class, new BundleDividerHolder.BundleDividerFactory());

        // The cart's own tip member card cell is a separate type from TradeMemberCardCell below
        // and has its own holder.
        registerImpl.register(CartTipMemberCardCell.class, new CartTipMemberCardViewHolder.CartTipMemberCardViewHolderFactory());

        registerImpl.register(CartPackSellCell.class, new CartPackSellHolder.PackSellFactory());

        // The member card cell and its holder come from the pay package, and filterMemberCardCells
        // selects these cells.
        registerImpl.register(TradeMemberCardCell.class, new TradeMemberCardViewHolder.TradeMemberCardFactory());

        registerImpl.register(CartInvalidTitleCell.class, new CartInvalidTitleHolder.InvalidTitleFactory());

        registerImpl.register(CartInvalidDividerCell.class, new CartInvalidDividerHolder.InvalidDividerFactory());

        registerImpl.register(CartHeaderTipBannerCell.class, new CartHeaderTipBannerHolder.HeaderTipBannerFactory());

        registerImpl.register(CartHeaderTipExchangeCell.class, new CartHeaderTipExchangeHolder.HeaderTipExchangeFactory());

        registerImpl.register(CartPromotionMinusCell.class, new PromotionMinusViewHolder.PromotionMinusViewHolderFactory());

        registerImpl.register(CartSpecialCashBackCell.class, new CartSpecialCashBackViewHolder.SpecialCashBackViewHolderFactory());
    }

    /**
     * Passes the host to the base registrar.
     */
    public CartViewHolderRegistry(AutumnHost h) {
        super(h);
    }

    /**
     * Uses the base registrar's no-argument constructor.
     */
    public CartViewHolderRegistry() {
    }
}
