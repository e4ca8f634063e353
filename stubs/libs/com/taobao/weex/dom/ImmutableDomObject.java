// Stand-in for the unserved Weex SDK (com.taobao.weex.dom): written from the app's calls only. The
// read-only view of a DOM node.
package com.taobao.weex.dom;

import java.util.Map;

public interface ImmutableDomObject {
    String getRef();

    String getType();

    Map<String, Object> getStyles();

    Map<String, Object> getAttrs();
}
