/*
 * Mutable holder for the price-estimate section, copied from ExpPayData and then changed in place
 * by ExpPayCalModule as calculations succeed or fail.
 */
package com.valsaro.minebex.expensepay.model;

import com.valsaro.minebex.model.MineBexBaseModel;

public class ExpPayCalData extends MineBexBaseModel {
    public String outUrl;
    public String estimatePriceText;
    public String estimatePrice;
    public float writePrice;
    public String outerHistoryId;
    public String estimateCalculateText;
    public String notice;
    public String outTarget;
    /**
     * Compared against writePrice * 100, so price is in hundredths of writePrice's unit.
     */
    public int price;

    /**
     * Copies all nine values as given, nulls included.
     */
    public ExpPayCalData(String outUrl, String estimatePriceText, String estimatePrice, float writePrice, String outerHistoryId, String estimateCalculateText, String notice,String outTarget,int price) {
        this.outUrl = outUrl;
        this.estimatePriceText = estimatePriceText;
        this.estimatePrice = estimatePrice;
        this.writePrice = writePrice;
        this.outerHistoryId = outerHistoryId;
        this.estimateCalculateText = estimateCalculateText;
        this.notice = notice;
        this.outTarget = outTarget;
        this.price = price;
    }
}
