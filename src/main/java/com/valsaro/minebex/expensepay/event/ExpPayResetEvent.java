package com.valsaro.minebex.expensepay.event;

/**
 * 贵必赔重置事件
 */

public final class ExpPayResetEvent {
}
