/*
 * Base class for one-off API requests set up through chained with* calls. The no-argument
 * constructor installs a listener that forwards complete, error and success to the overridable
 * onRequest* hooks, so subclasses override only what they need. The other constructor uses the
 * given listener, and the hooks then never run. A router set with withRouter replaces the
 * inherited one unless it is empty.
 */
package com.torvilia.xretail.sdk.utils;

import android.text.TextUtils;

import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * 简单请求
 * 设置 非 null 的 RequestListener 之后，其他 Listener 方法不再生效。
 *
 * @param <T> 返回数据模型
 */
public abstract class RequestTerminator<T extends MineBexBaseModel> extends BaseApiRequest<T> {

    /**
     * 重写此方法实现返回 API 数据
     * 否则请使用有参构造器传入监听器
     */
    public RequestTerminator() {
        setRequestListener(new RequestListener<T>() {
            @Override
            public void onComplete() {
                RequestTerminator.this.onRequestComplete();
            }

            @Override
            public void onError(Exception e) {
                RequestTerminator.this.onRequestError(e);
            }

            @Override
            public void onSuccess(T t) {
                RequestTerminator.this.onRequestSuccess(t);
            }
        });
    }

    /**
     * 直接传入监听器
     */
    public RequestTerminator(RequestListener<T> listener) {
        setRequestListener(listener);
    }

    /**
     * 请求完成后调用，一般情况下不需要重写此方法
     */
    public void onRequestComplete() {

    }

    /**
     * 请求成功后调用
     */
    public void onRequestSuccess(T t) {

    }

    /**
     * 请求失败后调用
     */
    public void onRequestError(Exception e) {

    }

    /**
     * 设置请求方法
     */
    public final RequestTerminator withRequestType(NetRequest.RequestType type) {
        // Each with* method returns this as the raw type, so a chain loses the generic parameter.
        setRequestType(type);
        return this;
    }

    /**
     * 设置 API 方法名称
     */
    public final RequestTerminator withApiMethod(String method) {
        setApiMethod(method);
        return this;
    }

    /**
     * 设置 URL 参数
     */
    @SuppressWarnings("all")
    public final RequestTerminator withUrlParam(String key, Object value) {
        // Errors from putting into the parameter map are printed and swallowed, so the chain
        // continues without that parameter.
        try {
            mUrlParams.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 设置路由
     */
    public final RequestTerminator withRouter(String router) {
        this.router = router;
        return this;
    }

    /**
     * Null until withRouter is called; getRouter falls back to the superclass value when it is
     * null or empty.
     */
    private String router;

    @Override
    public String getRouter() {
        return TextUtils.isEmpty(router) ? super.getRouter() : router;
    }

    /**
     * 设置实体参数
     */
    @SuppressWarnings("all")
    public final RequestTerminator withEntityParam(String key, Object value) {
        try {
            mEntityParams.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
