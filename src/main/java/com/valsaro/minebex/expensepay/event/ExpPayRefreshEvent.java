package com.valsaro.minebex.expensepay.event;

/**
 * 贵必赔刷新事件
 */

public final class ExpPayRefreshEvent {
}
