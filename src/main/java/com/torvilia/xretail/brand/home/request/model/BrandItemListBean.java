/*
 * Extends the shared item list entry with a viewType, so that one list can mix product rows with
 * empty, qualification, title and one-line-double rows. The qualification row reads mQualifyBean,
 * and the extra fields let a row carry a second item and a subtitle.
 */
package com.torvilia.xretail.brand.home.request.model;

import com.torvilia.xretail.biz.model.ItemListBean;

public class BrandItemListBean extends ItemListBean {
    public static final int VIEW_TYPE_EMPTY = 1;
    public static final int VIEW_TYPE_QUALIFICATION = 2;
    public static final int VIEW_TYPE_TITLE = 3;
    public static final int VIEW_TYPE_ONE_LINE_DOUBLE = 4;

    /**
     * The default type is a large constant, so it cannot clash with the small codes 1 to 4.
     */
    public static final int VIEW_TYPE_NORMAL = 0x10000001;
    public int viewType = VIEW_TYPE_NORMAL;
    public BrandBean.QualifyBean mQualifyBean;
    public ItemListBean anotherBean;
    private String subTitle;

    public BrandItemListBean(int viewType) {
        this.viewType = viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setQualifyBean(BrandBean.QualifyBean qualifyBean) {
        mQualifyBean = qualifyBean;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
