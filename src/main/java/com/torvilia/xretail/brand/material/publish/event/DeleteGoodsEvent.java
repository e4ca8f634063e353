package com.torvilia.xretail.brand.material.publish.event;

/**
 * <p>
 * 删除商品事件
 * </p>
 */
public final class DeleteGoodsEvent {}
