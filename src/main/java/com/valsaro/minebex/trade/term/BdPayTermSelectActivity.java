/*
 * Term picker for a Beidai payment: onCreate reads the price extra, and loadTerms asks the terms
 * API for the terms at that price and fills the list. A tap posts a TermEvent on the default
 * EventBus and closes the screen, so the pay page gets the choice only through that event, and
 * leaving with back posts nothing. TermsModel, Term and TermsRequest are the answer shapes and
 * request used only here; the request is kept so onDestroy can stop it.
 */
package com.valsaro.minebex.trade.term;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.NetRequest;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Installment terms of a Beidai payment (route bb/beidai/installment, with the amount to pay in
 * "price", in cents): the terms the server offers for it, with their fees. The term picked goes
 * back to the pay page as a TermEvent (term 0: no installments).
 */
@Router(bundleName = "Core", value = {"bb/beidai/installment"}, login = true)
public class BdPayTermSelectActivity extends BaseActivity {

    private TermAdapter adapter;
    private TermsRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_bd_term_select);
        setCenterTitle(R.string.trade_bd_term_title);
        ListView listView = findViewById(R.id.lv_bd_terms);
        adapter = new TermAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Term term = adapter.getItem(position);
                if (term != null) {
                    // Example: term_num 3 posts TermEvent(3, true); term_num 0 posts TermEvent(0,
                    // false), which is how the no-installments row is told apart.
                    EventBus.getDefault().post(new TermEvent(term.mTermNum, term.mTermNum > 0));
                    finish();
                }
            }
        });
        // A missing price extra falls back to 0, and the request is still sent with price 0.
        loadTerms(HBRouter.getInt(getIntent().getExtras(), "price", 0));
    }

    private void loadTerms(int price) {
        request = new TermsRequest();
        request.mUrlParams.put("price", price);
        request.setRequestListener(new RequestListener<TermsModel>() {
            @Override
            public void onSuccess(TermsModel model) {
                // Cleared first so a reload never shows old and new terms together; a null model
                // or null terms leaves the list empty.
                adapter.clear();
                if (model != null && model.mTerms != null) {
                    adapter.addAll(model.mTerms);
                }
                // The list and the message are independent: a failed answer that still carries
                // terms shows both.
                if (model != null && !model.success && !TextUtils.isEmpty(model.message)) {
                    com.dovar.dtoast.ToastUtil.showToast(model.message);
                }
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
        showLoadingDialog();
        addRequestToQueue(request);
    }

    @Override
    protected void onDestroy() {
        // A request still running is finished when the screen goes away; one that has already
        // answered is left alone.
        if (request != null && !request.isFinish()) {
            request.finish();
        }
        super.onDestroy();
    }

    private final class TermAdapter extends ArrayAdapter<Term> {
        TermAdapter() {
            super(BdPayTermSelectActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<Term>());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates or reuses the two-line row and fills text1 by default; text1
            // and text2 are then set to the term's title and description.
            View view = super.getView(position, convertView, parent);
            Term term = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(term != null ? term.mTitle : null);
            ((TextView) view.findViewById(android.R.id.text2)).setText(term != null ? term.mDesc : null);
            return view;
        }
    }

    /**
     * {"success": true, "message": "", "terms": [{"term_num": 3, "title": "..", "desc": ".."}]}
     */
    static class TermsModel extends MineBexBaseModel {
        /**
         * success and message only decide the toast; the terms are shown whatever success says.
         */
        @SerializedName("success")
        boolean success;
        @SerializedName("message")
        String message;
        @SerializedName("terms")
        List<Term> mTerms;
    }

    static class Term extends MineBexBaseModel {
        /**
         * Zero or less counts as no installments when the row is picked.
         */
        @SerializedName("term_num")
        int mTermNum;
        @SerializedName("title")
        String mTitle;
        @SerializedName("desc")
        String mDesc;
    }

    static class TermsRequest extends BaseApiRequest<TermsModel> {
        TermsRequest() {
            // The price goes in the url parameters, put there by loadTerms before queuing.
            setApiMethod("minebex.beidai.installment.terms.get");
            setRequestType(NetRequest.RequestType.GET);
        }
    }
}
