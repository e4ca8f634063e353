/*
 * CommonItemTag with no added members, used as TagsProvider's tag element type.
 */
package com.torvilia.xretail.biz.model.base;

import com.torvilia.xretail.biz.model.CommonItemTag;

public class Row2ItemTag extends CommonItemTag {
}
