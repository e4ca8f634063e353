/*
 * Request for one product's detail: the constructor fixes the API method name and the GET type,
 * and withIid puts iid into the URL parameters and returns the same request so it can be chained
 * before queuing.
 */
package com.torvilia.xretail.brand.detail.request;

import com.torvilia.xretail.brand.detail.request.model.BrandDetailSingleProductWrappedBean;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * 宝贝详情数据接口
 */

public class BrandDetailSingleProductRequest extends BaseApiRequest<BrandDetailSingleProductWrappedBean>{

    public BrandDetailSingleProductRequest(){
        setApiMethod("xretail.item.detail.get");
        setRequestType(NetRequest.RequestType.GET);
    }

    public BrandDetailSingleProductRequest withIid(String iid){
        mUrlParams.put("iid", iid);
        return this;
    }
}
