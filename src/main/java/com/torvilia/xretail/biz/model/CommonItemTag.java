/*
 * Tag style model: text, border colour, fill colours and text colour, keyed by field name.
 */
package com.torvilia.xretail.biz.model;

import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class CommonItemTag extends MineBexBaseModel {

    public String content;
    public String borderColor;
    public List<String> fillColors;
    public String textColor;

}
