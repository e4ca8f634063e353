/*
 * Callback for one goods request of a MaterialPublishSession. It writes the answer into the
 * session's shared state and then has the view show the session's goods list. The eventId and iid
 * are the values the request was made with, and they are stored only on a successful answer.
 */
package com.torvilia.xretail.brand.material.publish.state;

import com.torvilia.xretail.brand.material.model.MaterialPublishSelectGoodsList;
import com.torvilia.xretail.brand.material.publish.contract.SelectedGoodsView;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.RequestListener;

/**
 * Answer of the goods request of the publish session: keeps the goods, with the eventId and iid
 * they were asked for, in the session and shows them.
 */
public final class MaterialPublishSession$1 implements RequestListener<CommonDataModel<MaterialPublishSelectGoodsList>> {

    private final MaterialPublishSession session;
    private final String eventId;
    private final String iid;
    private final SelectedGoodsView view;

    public MaterialPublishSession$1(MaterialPublishSession session, String eventId, String iid, SelectedGoodsView view) {
        this.session = session;
        this.eventId = eventId;
        this.iid = iid;
        this.view = view;
    }

    @Override
    public void onSuccess(CommonDataModel<MaterialPublishSelectGoodsList> model) {
        // Cleared before the check, so an unsuccessful or empty answer leaves an empty list, while
        // title, info and the request key and value keep their old values.
        session.selectedGoods.clear();
        if (model != null && model.isSuccess && model.data != null) {
            if (model.data.items != null) {
                session.selectedGoods.addAll(model.data.items);
            }
            session.title = model.data.title;
            session.info = model.data.info;
            session.requestKey = eventId;
            session.requestValue = iid;
        }
        view.showGoods(session.selectedGoods);
    }

    @Override
    public void onError(Exception e) {
        // On error the list is not cleared; the view gets whatever goods the session held before.
        view.showGoods(session.selectedGoods);
    }

    @Override
    public void onComplete() {
        view.hideLoading();
        view.onLoadComplete();
    }
}
