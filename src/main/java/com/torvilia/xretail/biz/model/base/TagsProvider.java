/*
 * Exposes an item's tag list alongside the PlaceAware place contract.
 */
package com.torvilia.xretail.biz.model.base;

import java.util.List;

public interface TagsProvider extends PlaceAware {

    List<Row2ItemTag> getTags();
}
