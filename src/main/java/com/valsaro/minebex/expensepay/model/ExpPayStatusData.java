/*
 * Status title and description, built lazily by ExpPayData.getExpPayStatusData.
 */
package com.valsaro.minebex.expensepay.model;

import com.valsaro.minebex.model.MineBexBaseModel;

public class ExpPayStatusData extends MineBexBaseModel {
    public String statusText;
    public String statusDesc;

    public ExpPayStatusData(String statusText, String statusDesc) {
        this.statusText = statusText;
        this.statusDesc = statusDesc;
    }
}
