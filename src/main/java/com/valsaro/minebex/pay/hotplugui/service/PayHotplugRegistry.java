/*
 * Supplies the pay module's table that pairs each pay cell class with a factory that builds the
 * view for cells of that class. A caller passes a HotplugRegistry to register. The base registry's
 * mappings go in first, then each pay mapping follows with a new factory instance. The factories
 * shown in this package each create a new view holder, have it build its view under the given
 * parent, and attach the holder to that view as its tag. Several mappings pair a cell with a
 * holder of a different name, so the cell class, not the holder's name, decides which view appears
 * for it.
 */
package com.valsaro.minebex.pay.hotplugui.service;

import com.minebex.android.hbautumn.AutumnHost;
import com.valsaro.minebex.hbhotplugui.service.BaseHotplugRegistry;
import com.valsaro.minebex.hbhotplugui.registry.HotplugRegistry;
import com.valsaro.minebex.pay.hotplugui.cell.PayActivityContentCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayActivityTitleCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayAddressCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayDiscountInfoCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayExchangeInfoCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayFailHeaderCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayFailHighLightTextCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayFailNormalTextCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayFailPriceHeaderCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayFailPriceNormalTextCell;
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
import com.valsaro.minebex.pay.hotplugui.viewholder.PayActivityContentViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayActivityTitleViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayAddressViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayDiscountInfoViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayExchangeInfoViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayFailHeaderViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayFailHighlightTextViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayFailNormalTextViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayIdNumberImgViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayIdNumberViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayLineViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayMemberUseCardHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayMethodCouponHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayMethodOtherHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayMethodViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayNotSupportBalanceTipViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayNotSupportBalanceViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayOrderTitleHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayPackageInfluenceInfoViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayPdtNumHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayProductExpenseHighlightHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayProductExpenseNormalHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayProductExpenseNormalPayHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayProductInfoViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayProductMailViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayProductMessageViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayRetailExtraRewardViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayRetailShopTitleViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayRetailTipsViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayRetailVipCardViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayReturnBackViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayTipViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayUserAgreementViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.PayVipCheckboxViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.TradeMemberCardViewHolder;
import com.valsaro.minebex.pay.hotplugui.viewholder.VipDiscountDoubleViewHolder;

/**
 * Final, and its register is final too, so the list of calls below is the one place to add, drop
 * or swap the view used for a pay cell.
 */
public final class PayHotplugRegistry extends BaseHotplugRegistry {
    /**
     * Builds the registry without a host; Java runs the base class's no-argument constructor
     * implicitly.
     */
    public PayHotplugRegistry() {
    }

    /**
     * Passes the host on to the base constructor; no code in this class reads it directly.
     */
    public PayHotplugRegistry(AutumnHost autumnHost) {
        super(autumnHost);
    }

    /**
     * Fills the given registry with this module's mappings. Each call creates new factory objects,
     * so two registries filled by two calls never share a factory instance.
     */
    @Override
    public final void register(HotplugRegistry registry) {
        // Runs the base registration first, so every pay mapping below is added after the base
        // ones; keep this call at the top when adding lines.
        super.register(registry);
        // Tip cells use a holder that hides its text view when the tip text is empty, as
        // PayTipViewHolder shows.
        registry.register(PayTipCell.class, new PayTipViewHolder.PayTipViewHolderFactory());
        // The payment-types section cell is drawn by PayMethodViewHolder's factory, whose name
        // does not follow the cell's name; trace views by cell class, not by holder name.
        registry.register(PayTypesSectionCell.class, new PayMethodViewHolder.PayMethodFactory());
        registry.register(PayProductMessageCell.class, new PayProductMessageViewHolder.PayProductMessageFactory());
        registry.register(PayProductMailCell.class, new PayProductMailViewHolder.PayProductMailFactory());
        registry.register(PayProductInfoCell.class, new PayProductInfoViewHolder.PayProductInfoFactory());
        // Some holders name their nested factory plain Factory and others use a longer name. Every
        // factory shown in this package implements ViewHolderFactory.
        registry.register(PayProductExpenseNormalCell.class, new PayProductExpenseNormalHolder.Factory());
        registry.register(PayProductExpenseNormalPayCell.class, new PayProductExpenseNormalPayHolder.Factory());
        registry.register(PayProductExpenseHighlightCell.class, new PayProductExpenseHighlightHolder.Factory());
        registry.register(PayOrderTitleCell.class, new PayOrderTitleHolder.Factory());
        registry.register(PayMethodOtherCell.class, new PayMethodOtherHolder.Factory());
        registry.register(PayMethodCouponCell.class, new PayMethodCouponHolder.Factory());
        registry.register(PayLineCell.class, new PayLineViewHolder.PayLineViewHolderFactory());
        registry.register(PayIdNumberCell.class, new PayIdNumberViewHolder.PayIdNumberViewHolderFactory());
        registry.register(PayIdNumberImgCell.class, new PayIdNumberImgViewHolder.PayIdNumberImgViewHolderFactory());
        // Both fail-price cells are drawn by holders named for an unsupported balance: the
        // normal-text cell by the tip holder, and the header cell by the plain one on the next
        // line.
        registry.register(PayFailPriceNormalTextCell.class, new PayNotSupportBalanceTipViewHolder.PayNotSupportBalanceTipViewHolderFactory());
        registry.register(PayFailPriceHeaderCell.class, new PayNotSupportBalanceViewHolder.PayNotSupportBalanceViewHolderFactory());
        registry.register(PayFailHeaderCell.class, new PayFailHeaderViewHolder.PayFailHeaderViewHolderFactory());
        registry.register(PayAddressCell.class, new PayAddressViewHolder.PayAddressViewHolderFactory());
        registry.register(PayActivityTitleCell.class, new PayActivityTitleViewHolder.PayActivityTitleFactory());
        // Its holder copies the cell's title text into a single text view, as
        // PayActivityContentViewHolder shows.
        registry.register(PayActivityContentCell.class, new PayActivityContentViewHolder.PayActivityContentViewHolderFactory());
        registry.register(TradeMemberCardCell.class, new TradeMemberCardViewHolder.TradeMemberCardFactory());
        // The cell class spells HighLight while the holder spells Highlight, so imports must match
        // each spelling exactly.
        registry.register(PayFailNormalTextCell.class, new PayFailNormalTextViewHolder.PayFailNormalTextViewHolderFactory());
        registry.register(PayFailHighLightTextCell.class, new PayFailHighlightTextViewHolder.PayFailHighlightTextViewHolderFactory());
        // Return-back cells show a title and a left icon loaded from the cell, as
        // PayReturnBackViewHolder shows.
        registry.register(PayReturnBackCell.class, new PayReturnBackViewHolder.PayReturnBackViewHolderFactory());
        registry.register(PayMemberUseCardCell.class, new PayMemberUseCardHolder.Factory());
        registry.register(PayPdtNumCell.class, new PayPdtNumHolder.Factory());
        registry.register(PayUserAgreementCell.class, new PayUserAgreementViewHolder.PayUserAgreementFactory());
        registry.register(PayVipCheckboxCell.class, new PayVipCheckboxViewHolder.PayVipCheckboxFactory());
        registry.register(PayRetailShopTitleCell.class, new PayRetailShopTitleViewHolder.PayRetailShopTitleFactory());
        registry.register(PayRetailTipsCell.class, new PayRetailTipsViewHolder.PayRetailTipsFactory());
        registry.register(PayRetailVipCardCell.class, new PayRetailVipCardViewHolder.PayRetailVipCardFactory());
        registry.register(PayRetailExtraRewardCell.class, new PayRetailExtraRewardViewHolder.PayRetailExtraRewardFactory());
        // The discount, exchange and package-influence holders fill their fields with ButterKnife
        // when they build the view, so their layouts must contain every id their _ViewBinding
        // classes look up.
        registry.register(PayDiscountInfoCell.class, new PayDiscountInfoViewHolder.PayDiscountInfoViewHolderFactory());
        registry.register(PayExchangeInfoCell.class, new PayExchangeInfoViewHolder.PayExchangeInfoViewHolderFactory());
        registry.register(PayPackageInfluenceInfoCell.class, new PayPackageInfluenceInfoViewHolder.PayPackageInfluenceInfoViewHolderFactory());
        registry.register(VipDiscountDoubleInfoCell.class, new VipDiscountDoubleViewHolder.VipDiscountDoubleFactory());
    }
}
