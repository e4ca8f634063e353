// Stand-in for the unserved Weex SDK (com.taobao.weex.dom): written from the app's calls only. A
// DOM node of a Weex page.
package com.taobao.weex.dom;

import java.util.HashMap;
import java.util.Map;

public class WXDomObject implements ImmutableDomObject {
    private String ref;
    private String type;
    private final Map<String, Object> styles = new HashMap<>();
    private final Map<String, Object> attrs = new HashMap<>();

    public WXDomObject() {
    }

    public WXDomObject(String ref, String type) {
        this.ref = ref;
        this.type = type;
    }

    @Override
    public String getRef() {
        return ref;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public Map<String, Object> getStyles() {
        return styles;
    }

    @Override
    public Map<String, Object> getAttrs() {
        return attrs;
    }
}
