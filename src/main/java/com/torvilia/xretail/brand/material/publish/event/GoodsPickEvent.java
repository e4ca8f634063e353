package com.torvilia.xretail.brand.material.publish.event;

/**
 * <p>
 * 选择商品事件
 * </p>
 */
public final class GoodsPickEvent {}
