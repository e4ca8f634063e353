package com.valsaro.minebex.pay.hotplugui.service;

/**
 * The cell post-processor registered by the pay-again and pay-fail pages.
 */
public final class PayHotplugHandler extends PayCartCellService {
}
