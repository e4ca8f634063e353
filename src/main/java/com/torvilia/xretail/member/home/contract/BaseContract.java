/*
 * Minimal MVP pairing in which a view is given its presenter and can show or hide loading; the
 * presenter interface declares nothing.
 */
package com.torvilia.xretail.member.home.contract;

/**
 * Description: MVP基础Contract
 */
public interface BaseContract {

    interface BasePresenter<T extends BaseView> {
    }

    interface BaseView<T extends BasePresenter> {

        void setPresenter(T presenter);

        void showLoading();

        void hideLoading();
    }

}
