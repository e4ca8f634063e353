/*
 * Comment text section of a material publish draft.
 */
package com.torvilia.xretail.brand.material.model;

import com.valsaro.minebex.model.MineBexBaseModel;

public class MaterialPublishCommentModel extends MineBexBaseModel {
    public String comment;
}
