package com.torvilia.xretail.sdk.fragment;

/**
 * Adapters implement this to set a lower bound for clampCount.
 */
public interface ItemCountProvider {

    // 获取额外的算入参与的 item 数
    int getExtraCount();
}
