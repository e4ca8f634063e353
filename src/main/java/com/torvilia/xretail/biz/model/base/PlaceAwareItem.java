/*
 * Adds no members to PlaceAware; it only gives that contract another name.
 */
package com.torvilia.xretail.biz.model.base;

public interface PlaceAwareItem extends PlaceAware {

}
