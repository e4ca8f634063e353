/*
 * Action whose result is the shared BannerIds map of ad slot id to slot name, returned as the
 * static instance itself.
 */
package com.valsaro.minebex.trade.api;

import com.valsaro.minebex.core.AbstractAction;
import com.valsaro.minebex.trade.navigation.BannerIds;

/**
 * Desc: 分发广告位id
 */
public class TradeAdsMappingAction extends AbstractAction<Void> {
    @Override
    public Object action() {
        return BannerIds.names;
    }
}
