/*
 * Holds two nested types: PopState, the four stages of showing and dismissing a pop-up, and
 * BrandDetailFilterModel, a plain holder for one filter tab's texts, selected flag and value.
 */
package com.torvilia.xretail.brand.home.module;

import com.valsaro.minebex.model.MineBexBaseModel;

public final class BrandDetailMainTabModule {
    public enum PopState {
        /**
         * 展示完
         */
        showed,
        /**
         * 展示中
         */
        showing,
        /**
         * 隐藏中
         */
        dismissing,
        /**
         * 隐藏完
         */
        dismissed,
    }

    /**
     * 保存 tab 过滤器的 bean
     */
    public static class BrandDetailFilterModel extends MineBexBaseModel {
        /**
         * Package-private, so only classes in this package can build one; the fields stay public
         * and mutable.
         */
        BrandDetailFilterModel(String filterRealText, String filterTabText, boolean filterSelect, String filterValue) {
            this.filterRealText = filterRealText;
            this.filterTabText = filterTabText;
            this.filterSelect = filterSelect;
            this.filterValue = filterValue;
        }

        public String filterValue;
        public String filterTabText;
        public String filterRealText;
        public boolean filterSelect;
    }
}
