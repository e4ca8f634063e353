/*
 * Draft post kept in session and cache, made of comment, pictures and goods sections, any of which
 * may be null.
 */
package com.torvilia.xretail.brand.material.model;

import com.valsaro.minebex.model.MineBexBaseModel;

public class MaterialPublishModel extends MineBexBaseModel {
    public MaterialPublishCommentModel mCommentModel;
    public MaterialPublishPicsModel mPicsModel;
    public MaterialPublishGoodsModel mGoodsModel;
}
