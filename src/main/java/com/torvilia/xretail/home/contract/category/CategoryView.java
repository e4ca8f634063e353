package com.torvilia.xretail.home.contract.category;

import com.torvilia.xretail.home.contract.base.BasePresenter;
import com.torvilia.xretail.home.model.Categories;
import com.torvilia.xretail.sdk.model.HomeToast;

import java.util.List;

/**
 * The home screen as its {@link CategoryPresenter} sees it.
 */
public interface CategoryView {
    void attachPresenter(BasePresenter presenter);

    void showCategories(List<Categories.Category> categories);

    /** Shows the categories kept from the last load, or the error view when none are kept. */
    void showCachedCategories();

    void showToast(HomeToast toast);

    void hideEmptyView();

    void showEmptyError();
}
