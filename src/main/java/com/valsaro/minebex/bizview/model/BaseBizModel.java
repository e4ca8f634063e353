package com.valsaro.minebex.bizview.model;

/**
 * Anything a biz list row can show: a {@link BizModel} from the server or a {@link BizItemModel}
 * part of one.
 */
public interface BaseBizModel {
}
