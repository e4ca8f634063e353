package com.valsaro.minebex.analyse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * One tracked page: its name, router, params, when it started and whether it is shown now.
 */
public class PageInfo {
    public String pageName;
    public String router;
    public String target;
    public Map<String, Object> params = new HashMap<>();
    public Map<String, Object> extraParams;
    public long startTime;
    WeakReference<Object> pageRef;
    boolean active;

    public boolean isActive() {
        return active;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    Object getPage() {
        return pageRef != null ? pageRef.get() : null;
    }

    /**
     * The page's fields for an event: params and extra params, then router, page and target.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        if (extraParams != null) {
            map.putAll(extraParams);
        }
        if (router != null) {
            map.put("router", router);
        }
        if (pageName != null) {
            map.put("page", pageName);
        }
        if (target != null) {
            map.put("target", target);
        }
        return map;
    }
}
