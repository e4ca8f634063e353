/*
 * Holds the group number for one A/B experiment, defaulting to 0.
 */
package com.torvilia.xretail.sdk.model;

import com.valsaro.minebex.model.MineBexBaseModel;

public class AbTestData extends MineBexBaseModel {
    // 实验 AB00054 的分组
    public int AB00054 = 0;
}
