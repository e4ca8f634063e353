package com.torvilia.xretail.brand.rate.list;

import com.torvilia.xretail.brand.rate.model.RateModel;

public interface RateListListener {

    /**
     * 请求结果回调
     *
     * @param model  数据
     * @param append 是否是加载更多
     */
    void onRateLoaded(RateModel model, boolean append);

    /**
     * 请求完成，不论成功与否
     *
     * @param append 是否是加载更多
     */
    void onRequestComplete(boolean append);

    /**
     * 请求失败
     *
     * @param append 是否是加载更多
     */
    void onRequestFailed(boolean append);
}
