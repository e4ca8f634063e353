/*
 * Fetches VIP user info from the "minebex.vip.user.info.get" API as a GET request and reports the
 * outcome through a VipInfoCallback. The constructor that create calls dispatches the request at
 * once, so no further call is needed, and the instance keeps no state. A VipInfoResponseHandler
 * passes a non-null model that passes isValidity to onSuccess. A null or invalid model, and any
 * network error, go to onError.
 */
package com.valsaro.minebex.vipinfo;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.net.ProductRequestListener;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.NetRequestDispatcher;
import com.valsaro.minebex.vipinfo.model.VipInfoModel;

/**
 * 贝贝VIP 信息处理类
 */

class VipInfoPresent {
    /**
     * 创建实例，并开始请求数据
     *
     * @param callback     回调
     * @param isCheckExpir 作为 first_start 参数传给接口
     * @return 实例对象
     */

    public static VipInfoPresent create(VipInfoCallback callback, boolean isCheckExpir) {
        return new VipInfoPresent(callback, isCheckExpir);
    }

    private VipInfoPresent(VipInfoCallback callback, boolean isCheckExpir) {
        // The request is sent during construction, so merely creating an instance starts a network
        // call.
        fetchVipInfo(callback, isCheckExpir);
    }

    private void fetchVipInfo(VipInfoCallback callback, boolean isCheckExpir) {
        Request request = new Request();
        VipInfoResponseHandler handler = new VipInfoResponseHandler(callback);
        request.setRequestListener(handler);
        request.setFirstStart(isCheckExpir);
        NetRequestDispatcher.dispatch(request);
    }

    public interface VipInfoCallback {
        void onSuccess(VipInfoModel vipInfoModel);

        void onError(Exception exception);
    }

    private static class VipInfoResponseHandler implements ProductRequestListener<VipInfoModel> {

        /**
         * May be null; every use below checks it first, so a null callback silently drops the
         * result.
         */
        private VipInfoCallback callback;

        public VipInfoResponseHandler(VipInfoCallback callback) {
            this.callback = callback;
        }

        /**
         * Left empty: results reach the caller only through onSuccess or onError.
         */
        @Override
        public void onComplete() {

        }

        @Override
        public void onSuccess(VipInfoModel vipInfoModel) {
            // 如果当前的数据有效的话，那么我刷新出去
            if (vipInfoModel != null && vipInfoModel.isValidity()) {
                if (callback != null) {
                    callback.onSuccess(vipInfoModel);
                }
            } else {
                if (callback != null) {
                    // A null model, or one whose isValidity returns false, is reported as a
                    // RuntimeException instead of a success.
                    callback.onError(new RuntimeException("反回的数据结构异常"));
                }
            }
        }

        @Override
        public void onError(Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    private static class Request extends BaseApiRequest<VipInfoModel> {
        public Request() {
            setApiMethod("minebex.vip.user.info.get");
            setRequestType(NetRequest.RequestType.GET);
        }

        public void setFirstStart(boolean isFirstStart) {
            // mUrlParams is inherited from BaseApiRequest; the boolean goes in as the value of
            // first_start.
            mUrlParams.put("first_start", isFirstStart);
        }
    }
}
