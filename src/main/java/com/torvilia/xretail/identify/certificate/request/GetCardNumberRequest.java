/*
 * Builds the read request for the certificate list; the constructor fixes the endpoint and GET,
 * and the setters add paging entries to mEntityParams.
 */
package com.torvilia.xretail.identify.certificate.request;

import com.torvilia.xretail.identify.certificate.model.CertificateList;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * GET minebex.user.card.get. The paging setters return this so they chain, as in
 * setPage(1).setPageSize(20).
 */
public class GetCardNumberRequest extends BaseApiRequest<CertificateList> {

    public GetCardNumberRequest() {
        setApiMethod("minebex.user.card.get");
        setRequestType(NetRequest.RequestType.GET);
    }

    /**
     * Stored under "page"; IdInfoListFragment always passes 1.
     */
    public final GetCardNumberRequest setPage(int page){
        mEntityParams.put("page", page);
        return this;
    }

    /**
     * Stored under "page_size"; with page 1 and size 20, the first twenty rows are requested.
     */
    public final GetCardNumberRequest setPageSize(int pageSize){
        mEntityParams.put("page_size", pageSize);
        return this;
    }
}
