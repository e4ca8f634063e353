package com.valsaro.minebex.recommend.request;

import android.text.TextUtils;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.recommend.model.RecResult;

/**
 * The "guess you like" list of a page (cart, order list, pay success), page by page. The scene
 * names the page's list; the setters return this so calls chain.
 */
public class GetRecRequest extends BaseApiRequest<RecResult> {

    /** The route of the page that shows the list (each page names it its own way). */
    public String analyseTarget;
    public String source;
    public String pageTrack;

    public GetRecRequest() {
        setApiMethod("minebex.recom.list.get");
        setRequestType(NetRequest.RequestType.GET);
    }

    public GetRecRequest setSceneId(String sceneId) {
        mUrlParams.put("scene_id", sceneId);
        return this;
    }

    public GetRecRequest setScene(String scene) {
        return setSceneId(scene);
    }

    public GetRecRequest setPage(int page) {
        mUrlParams.put("page", page);
        return this;
    }

    public GetRecRequest setPageSize(int pageSize) {
        mUrlParams.put("page_size", pageSize);
        return this;
    }

    /** The order list tab the list goes under. */
    public GetRecRequest setOrderType(int orderType) {
        mUrlParams.put("order_type", orderType);
        return this;
    }

    @Override
    public String getRouter() {
        if (!TextUtils.isEmpty(analyseTarget)) {
            return analyseTarget;
        }
        if (!TextUtils.isEmpty(source)) {
            return source;
        }
        return pageTrack != null ? pageTrack : "";
    }
}
