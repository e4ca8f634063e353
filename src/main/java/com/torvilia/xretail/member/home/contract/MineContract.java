/*
 * Contract for the Mine page. The presenter offers loadPage, refresh and loadPopup, and the view
 * receives a MinePageResult and a MinePopupResult, besides the inherited presenter setter and
 * loading methods.
 */
package com.torvilia.xretail.member.home.contract;

import com.torvilia.xretail.member.home.model.MinePageResult;
import com.torvilia.xretail.member.home.model.MinePopupResult;

/**
 * Description: 我的Contract
 */
public interface MineContract {
    /**
     * 页面的View. 继承自BaseView
     */
    interface MineView extends BaseContract.BaseView<MinePresenter> {

        void showPage(MinePageResult result);

        void showPopup(MinePopupResult result);

    }

    /**
     * 业务Presenter接口. 继承自BasePresenter
     */
    interface MinePresenter extends BaseContract.BasePresenter<MineView> {

        void loadPage();

        void refresh();

        void loadPopup();

    }
}
