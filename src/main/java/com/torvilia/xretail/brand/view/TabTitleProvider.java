/*
 * Supplies a tab title per page position for the brand detail tab strip.
 */
package com.torvilia.xretail.brand.view;

public interface TabTitleProvider {

    String getTabTitle(int position);
}
