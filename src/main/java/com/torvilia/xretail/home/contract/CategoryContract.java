/*
 * Pairs a category view with its presenter: the presenter has start, stop and load calls, and the
 * view shows loading, toasts and the category list.
 */
package com.torvilia.xretail.home.contract;

import com.torvilia.xretail.home.model.Categories;
import com.torvilia.xretail.sdk.model.HomeToast;

import java.util.List;

public interface CategoryContract {
    interface View2 extends HomeContract.View2<Presenter> {
        void showLoading2();
        void showToast(HomeToast toast);
        void showCategories(List<Categories.Category> categories);
    }

    interface Presenter extends HomeContract.Presenter<View2> {
        void start();
        void stop();
        void loadCategories();
    }
}
