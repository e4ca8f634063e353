/*
 * Gson fills each field from the JSON key named in its @SerializedName, and @Expose keeps the
 * field when Gson is built to require it.
 */
package com.torvilia.xretail.identify.certificate.model;

import com.torvilia.xretail.sdk.model.CertificateInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * Paged response from minebex.user.card.get, with rows under "member_cards". IdInfoListFragment
 * reads only mCertificateList.
 */
public class CertificateList extends MineBexBaseModel {
    @Expose
    @SerializedName("page")
    public int mPage;

    @Expose
    @SerializedName("page_size")
    public int mPageSize;

    @Expose
    @SerializedName("count")
    public int mCount;

    /**
     * Gson leaves this null when "member_cards" is missing, and each element is parsed as a
     * CertificateInfo.
     */
    @Expose
    @SerializedName("member_cards")
    public List<CertificateInfo> mCertificateList;
}
