/*
 * Holds, as a single-instance enum, the forward-settings bean and the parameter map shared by the
 * batch-forward screens. setForwardBean stores the bean. refreshParmsMap derives request
 * parameters from the bean's priceSetting and imageSetting contents using blocking RxJava
 * Flowables, and setParmsMap lets the settings fragment replace them. Both values are plain
 * mutable fields, so the last writer wins.
 */
package com.torvilia.xretail.share.forward.batch;

import android.text.TextUtils;

import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.valsaro.minebex.core.GsonUtils;
import com.valsaro.minebex.utils.JsonUtils;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public enum  ForwardBatchSettingMgr {
    INS;


    private ForwardSettingBean mForwardBean;

    public final ForwardSettingBean getForwardBean() {
        return mForwardBean;
    }

    /**
     * 深拷贝
     * @return copyForwardBean
     */
    public final ForwardSettingBean getCopyForwardBean() {
        // The copy is built from serialised JSON, so changes to it do not reach the stored bean
        // unless it is passed to setForwardBean.
        return JsonUtils.fromJson(GsonUtils.toJsonWithoutNulls(mForwardBean), ForwardSettingBean.class);
    }

    public final void updateForwardTitleDefaultSetting(ForwardSettingBean.ForwardSettingTitle.DefaultSetting defaultIndex){
        // Only sharePrice, shareQRCode and payOnline are copied into the existing default setting;
        // if any link in the chain is null, nothing changes and defaultIndex is not read.
        if (mForwardBean != null && mForwardBean.forwardTitle != null && mForwardBean.forwardTitle.defaultSetting != null){
            mForwardBean.forwardTitle.defaultSetting.sharePrice = defaultIndex.sharePrice;
            mForwardBean.forwardTitle.defaultSetting.shareQRCode = defaultIndex.shareQRCode;
            mForwardBean.forwardTitle.defaultSetting.payOnline = defaultIndex.payOnline;
        }
    }

    public final void setForwardBean(ForwardSettingBean mForwardBean) {
        this.mForwardBean = mForwardBean;
    }

    private Map<String, Object> mParmsMap;
    public final Map<String, Object> getParmsMap(){
        return mParmsMap;
    }
    public final void setParmsMap(Map<String, Object> parmsMap){

        if (parmsMap != null && mParmsMap != null){
            for (String key: parmsMap.keySet()) {
               if (!mParmsMap.keySet().contains(key)){
                   break;
               }
            }
        }
        // The incoming map replaces the stored one by reference, so later changes to the caller's
        // map show through getParmsMap().
        mParmsMap = parmsMap;
    }

    public final void refreshParmsMap() {
        // Without content the old map is kept; otherwise it is replaced by a new one, which stays
        // empty if a later check returns early.
        if (mForwardBean == null || mForwardBean.contentArea == null || mForwardBean.contentArea.isEmpty()){
            return ;
        }
        mParmsMap = new HashMap<>();

        //defaultRetailPrice
        ForwardSettingBean.PriceItem defaultPriceItem = getSettingContent("priceSetting").map(content -> {
            ForwardSettingBean.ForwardSettingEditItemContent defaultContent = (ForwardSettingBean.ForwardSettingEditItemContent) content.getItem();
            return defaultContent.defaultRetailPrice != null ? defaultContent.defaultRetailPrice : ForwardSettingBean.PriceItem.EMPTY_INSTANCE;
        }).firstElement().blockingGet();

        // Takes the first PriceSetting across all priceSetting contents, or EMPTY_INSTANCE when
        // there is none, in which case the identity check below stops with an empty map.
        ForwardSettingBean.PriceSetting priceSetting = getSettingContent("priceSetting").flatMap(content -> Flowable.fromIterable(((ForwardSettingBean.ForwardSettingEditItemContent) content.getItem()).mSettings)).blockingFirst(ForwardSettingBean.PriceSetting.EMPTY_INSTANCE);
        if (priceSetting == ForwardSettingBean.PriceSetting.EMPTY_INSTANCE) {
            return;
        }
        // Takes the first item whose selectedStatus is 1, or else the default; for example, items
        // with statuses [0, 1, 1] yield the second item.
        ForwardSettingBean.PriceItem priceItem = Flowable.just(priceSetting).flatMap(priceSettingTemp -> Flowable.fromIterable(priceSettingTemp.items)).filter(priceItemTemp -> priceItemTemp.selectedStatus == 1).blockingFirst(defaultPriceItem);

        if (priceItem == ForwardSettingBean.PriceItem.EMPTY_INSTANCE ) {
            return;
        }
        mParmsMap.put(priceItem.key, priceItem.value);
        mParmsMap.put("addPriceType", priceItem.key);
        mParmsMap.put("addPriceBase", priceSetting.type);
        // Every sub-item with a non-zero status adds its own key and value and overwrites
        // addPriceType, so if sub-items A and then B are selected, addPriceType ends as B.
        if (TextUtils.equals(priceItem.key, "multiSubs")) {
            if (StringUtils.isNotEmpty(priceItem.subItems)) {
                for (ForwardSettingBean.PriceSubItem item : priceItem.subItems) {
                    if (item.selectedStatus != 0) {
                        mParmsMap.put(item.key, item.value);
                        mParmsMap.put("addPriceType", item.key);
                        mParmsMap.put("addPriceBase", priceSetting.type);
                    }
                }
            }
        }

        // Adds only image items whose selectedStatus is exactly 1; fromIterable emits on the
        // calling thread, so the map is complete when the method returns.
        getSettingContent("imageSetting").flatMap(content -> Flowable.fromIterable(((ForwardSettingBean.ForwardSettingRadioItemContent) content.getItem()).items))
                 .subscribe(item -> {
                     if (item.selectedStatus == 1) {
                         mParmsMap.put(item.key, item.value);
                     }
                 });
    }

    private Flowable<ForwardSettingBean.ForwardSettingContent> getSettingContent(String... settingType){
        // Keeps the contents whose type equals any of settingType, in contentArea order;
        // mForwardBean must be non-null, which refreshParmsMap checks before calling.
        return Flowable.fromIterable(mForwardBean.contentArea).filter(content -> StringUtils.isNotEmpty(Flowable.fromArray(settingType).filter(type -> content.type.equals(type)).blockingFirst(null)));
    }
}
