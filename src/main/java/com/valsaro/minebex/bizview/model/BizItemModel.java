package com.valsaro.minebex.bizview.model;

/**
 * A part of a biz row's data (for example one filter of a filter row).
 */
public interface BizItemModel extends BaseBizModel {
}
