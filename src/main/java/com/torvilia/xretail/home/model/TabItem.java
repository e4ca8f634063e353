/*
 * A minimal model that carries one text value for a tab, set only through its constructor.
 */
package com.torvilia.xretail.home.model;

import com.valsaro.minebex.model.MineBexBaseModel;

public class TabItem extends MineBexBaseModel {

    public String content;

    public TabItem(String content) {
        this.content = content;
    }

}
