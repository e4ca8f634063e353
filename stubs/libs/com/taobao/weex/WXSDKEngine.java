// Stand-in for the unserved Weex SDK (com.taobao.weex): written from the app's calls only. Keeps
// the registry of native components by type name.
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new HashMap<>();

    /** Registers clazz as the component for type; a later registration replaces an earlier one. */
    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        if (type == null || type.isEmpty() || clazz == null) {
            throw new WXException("component type and class must be given");
        }
        synchronized (COMPONENTS) {
            COMPONENTS.put(type, clazz);
        }
        return true;
    }

    /** The component class registered for type, or null. */
    public static Class<? extends WXComponent> getComponent(String type) {
        synchronized (COMPONENTS) {
            return COMPONENTS.get(type);
        }
    }
}
