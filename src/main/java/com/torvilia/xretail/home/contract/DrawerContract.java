/*
 * Pairs the drawer view, which displays a DrawerBrand, with a presenter that loads one tab by name
 * and position.
 */
package com.torvilia.xretail.home.contract;

import com.torvilia.xretail.home.model.DrawerBrand;

public interface DrawerContract {
    interface View2 extends HomeContract.View2<Presenter> {
        void showBrands(DrawerBrand drawerBrand);
    }

    interface Presenter extends HomeContract.Presenter<View2> {
        void loadTab(String tab, int position);
    }
}
