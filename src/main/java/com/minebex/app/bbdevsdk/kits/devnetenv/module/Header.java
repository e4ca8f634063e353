/*
 * Row model for the header lists: a key/value pair, view picks the row kind, and pos holds the
 * position the row last had when it was bound.
 */
package com.minebex.app.bbdevsdk.kits.devnetenv.module;

import com.valsaro.minebex.model.MineBexBaseModel;

public class Header extends MineBexBaseModel {
    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_ADD = 1;

    /**
     * One shared instance, so every list holding it holds the same object.
     */
    public static final Header ADD_ONE = new Header(VIEW_TYPE_ADD);

    public String key;
    public String value;
    public int view;
    public int pos;

    public Header(int type) {
        this.view = type;
    }

    public Header(String k, String v) {
        key = k;
        value = v;
        view = VIEW_TYPE_NORMAL;
    }
}
