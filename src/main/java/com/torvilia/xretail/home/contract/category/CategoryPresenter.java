package com.torvilia.xretail.home.contract.category;

import com.torvilia.xretail.home.contract.base.BasePresenter;

/**
 * Loads the home categories and the notices for a {@link CategoryView}; start and stop bracket
 * its work.
 */
public interface CategoryPresenter extends BasePresenter {
    void start();

    void stop();

    void loadCategories();
}
