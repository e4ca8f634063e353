/*
 * Base view and presenter types: each view accepts its presenter and toggles loading, while
 * Presenter declares no methods.
 */
package com.torvilia.xretail.home.contract;

public interface HomeContract {
    interface View2<T extends Presenter> {
        void setPresenter(T presenter);
        void showLoading();
        void hideLoading();
    }
    interface Presenter<T extends View2> {

    }
}
