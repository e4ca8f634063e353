/*
 * Registers the view factories for the after-sale cells on top of whatever the base HotPlugConfig
 * registers. registerViewFactories first lets the parent add its own entries to the registry it is
 * given. It then fills that same registry in place, pairing each after-sale cell class with a new
 * instance of the factory nested in the matching view class. Entries are keyed by the concrete
 * classes that AsCellFactory constructs from JSON. Two constructors let the config be created with
 * or without an AutumnHost, and the host is simply forwarded to the parent.
 */
package com.valsaro.minebex.aftersale.hotplugui.registry;

import com.minebex.android.hbautumn.AutumnHost;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsExchangeDetailCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsInfoImgCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsOnlineServiceCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsProductCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsRefundInfoTextCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagBottomBlankCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagCommonTextCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagLineCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagMailCodeButtonCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagMiddleBlankCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSpecialColorTextCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSpecialTextCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubAddressTitleCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubBlankCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubBottomBlankCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubInfoTextCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubLineCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubNamePhoneCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubRefundCodeCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagSubRefundTitleCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagTitleCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTagTitleTimerCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTimeLineCell;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTimerTextCell;
import com.valsaro.minebex.aftersale.hotplugui.view.AsExchangeDetailView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsInfoImgView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsOnlineServiceView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsProductView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsRefundInfoTextView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagBottomBlankView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagCommonTextView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagLineView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagMailCodeButtonView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagMiddleBlankView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagSpecialColorTextView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagSpecialTextView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagSubAddressTitleView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagSubBlankView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagSubBottomBlankView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagSubInfoTextView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagSubLineView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagSubNamePhoneView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagSubRefundCodeView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagSubRefundTitleView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagTitleTimerView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTagTitleView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTimeLineView;
import com.valsaro.minebex.aftersale.hotplugui.view.AsTimerTextView;
import com.valsaro.minebex.hbhotplugui.config.HotPlugConfig;
import com.valsaro.minebex.hbhotplugui.factory.ViewFactoryRegistry;

// Maps each after-sale cell class to the factory that builds its view.
public final class AsCellViewRegistry extends HotPlugConfig {

    /**
     * Marked final so no subclass can change which after-sale cell classes are mapped or which
     * factories they are mapped to.
     */
    @Override
    public final void registerViewFactories(ViewFactoryRegistry registery) {
        // Calling the parent first keeps the base configuration's own registrations. Without this
        // call they would be skipped for this config, including any that cover cells built by
        // createDefaultCell.
        super.registerViewFactories(registery);
        // Each call keys on the concrete cell class rather than on the cell_type string. Adding a
        // new after-sale cell type therefore touches three places: a constant with its description
        // in RefundCellType, a case in AsCellFactory.createCell, and a register call here pairing
        // the new cell class with its view factory.
        registery.register(AsInfoImgCell.class, new AsInfoImgView.AsInfoImgViewFactory());
        registery.register(AsOnlineServiceCell.class, new AsOnlineServiceView.AsOnlineServiceViewFactory());
        registery.register(AsProductCell.class, new AsProductView.AsProductViewFactory());
        registery.register(AsRefundInfoTextCell.class, new AsRefundInfoTextView.AsRefundInfoTextViewFactory());
        registery.register(AsTagBottomBlankCell.class, new AsTagBottomBlankView.AsTagBottomBlankViewFactory());
        registery.register(AsTagCommonTextCell.class, new AsTagCommonTextView.AsTagCommonTextViewFactory());
        registery.register(AsTagLineCell.class, new AsTagLineView.AsTagLineViewFactory());
        registery.register(AsTagMiddleBlankCell.class, new AsTagMiddleBlankView.AsTagMiddleBlankViewFactory());
        registery.register(AsTagSpecialTextCell.class, new AsTagSpecialTextView.AsTagSpecialTextViewFactory());
        registery.register(AsTagSpecialColorTextCell.class, new AsTagSpecialColorTextView.AsTagSpecialColorTextViewFactory());
        registery.register(AsTagSubAddressTitleCell.class, new AsTagSubAddressTitleView.AsTagSubAddressTitleViewFactory());
        registery.register(AsTagSubBlankCell.class, new AsTagSubBlankView.AsTagSubBlankViewFactory());
        registery.register(AsTagSubBottomBlankCell.class, new AsTagSubBottomBlankView.AsTagSubBottomBlankViewFactory());
        registery.register(AsTagSubInfoTextCell.class, new AsTagSubInfoTextView.AsTagSubInfoTextViewFactory());
        registery.register(AsTagSubLineCell.class, new AsTagSubLineView.AsTagSubLineViewFactory());
        registery.register(AsTagSubNamePhoneCell.class, new AsTagSubNamePhoneView.AsTagSubNamePhoneViewFactory());
        registery.register(AsTagSubRefundCodeCell.class, new AsTagSubRefundCodeView.AsTagSubRefundCodeViewFactory());
        registery.register(AsTagSubRefundTitleCell.class, new AsTagSubRefundTitleView.AsTagSubRefundTitleViewFactory());
        registery.register(AsTagTitleCell.class, new AsTagTitleView.AsTagTitleViewFactory());
        registery.register(AsTagTitleTimerCell.class, new AsTagTitleTimerView.AsTagTitleTimerViewFactory());
        registery.register(AsTimeLineCell.class, new AsTimeLineView.AsTimeLineViewFactory());
        registery.register(AsTimerTextCell.class, new AsTimerTextView.AsTimerTextViewFactory());
        registery.register(AsTagMailCodeButtonCell.class, new AsTagMailCodeButtonView.AsTagMailCodeButtonViewFactory());
        // AsExchangeDetailCell, whose getters expose brand name, brand icon, images, total text,
        // button text and target, is paired here with the factory nested in AsExchangeDetailView.
        registery.register(AsExchangeDetailCell.class, new AsExchangeDetailView.AsExchangeDetailViewFactory());
    }

    /**
     * No host is passed, so the parent is set up by its own no-argument constructor.
     */
    public AsCellViewRegistry() {
    }

    /**
     * The host is only forwarded to HotPlugConfig; this class keeps no field of its own for it.
     */
    public AsCellViewRegistry(AutumnHost host) {
        super(host);
    }
}
