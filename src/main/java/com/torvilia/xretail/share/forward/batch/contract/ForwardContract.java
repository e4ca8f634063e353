/*
 * Binds the batch-forward screen to its presenter: the presenter loads brand or keyword-search
 * product pages and records a share, and it reports back through showProducts, onShareSuccess and
 * the base error and loading callbacks.
 */
package com.torvilia.xretail.share.forward.batch.contract;

import com.torvilia.xretail.share.forward.modle.ForwardBatchMainDataBean;

import java.util.Map;

public interface ForwardContract {
    interface ForwardView extends BaseContract.BaseView<ForwardPresenter> {

        void showProducts(ForwardBatchMainDataBean data);


        void onShareSuccess();
    }

    interface ForwardPresenter extends BaseContract.BasePresenter<ForwardView> {

        void loadBrandProducts(String sourceId, Map<String,Object> p, Map<String,Object> extras, String iids);

        void searchProducts(String sourceId, String keyword, Map<String, Object> p, Map<String, Object> extras, String iids);

        void recordShare(String iids);
    }
}
