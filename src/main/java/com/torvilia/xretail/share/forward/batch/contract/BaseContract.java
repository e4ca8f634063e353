/*
 * Generic view and presenter pairing: a view accepts its presenter and exposes error and
 * hide-loading callbacks.
 */
package com.torvilia.xretail.share.forward.batch.contract;

public interface BaseContract {
    interface BasePresenter<T extends BaseView>{}
    interface BaseView<T extends BasePresenter> {

        void attachPresenter(T presenter);

        void showError();

        void hideLoading();
    }

}
