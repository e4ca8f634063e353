/*
 * Builds a key-to-value map from a page object's annotated fields by reflection, for
 * PageTracker.onPageStart and ViewPagerPageListener. collectParams walks the class chain and
 * firstNonEmpty picks the key among the annotation attributes.
 */
package com.valsaro.minebex.analyse;

import android.text.TextUtils;

import com.valsaro.minebex.analyse.annotation.PageParam;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the fields marked with PageParam (either package) of a page into its tracked params. A
 * field is put under the annotation's value, key or name, else under its own name; null values
 * are left out.
 */
public final class PageParamCollector {
    private static final PageParamCollector INSTANCE = new PageParamCollector();

    public static PageParamCollector getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> collectParams(Object page) {
        Map<String, Object> params = new HashMap<>();
        if (page == null) {
            return params;
        }
        Class<?> cls = page.getClass();
        // Stops before Object, so inherited annotated fields are read too, with the page's own
        // class visited first.
        while (cls != null && cls != Object.class) {
            for (Field field : cls.getDeclaredFields()) {
                String key = null;
                PageParam p1 = field.getAnnotation(PageParam.class);
                if (p1 != null) {
                    key = firstNonEmpty(p1.value(), p1.key(), p1.name());
                }
                com.valsaro.minebex.analyse.annotations.PageParam p2 =
                        field.getAnnotation(com.valsaro.minebex.analyse.annotations.PageParam.class);
                if (p2 != null) {
                    // With both annotations on one field, the newer package's key wins when it is
                    // set; otherwise the older annotation's key is kept.
                    key = firstNonEmpty(p2.key(), key);
                }
                if (p1 == null && p2 == null) {
                    continue;
                }
                if (TextUtils.isEmpty(key)) {
                    key = field.getName();
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(page);
                    // The first field seen under a key keeps it, so a subclass field shadows a
                    // superclass field with the same key. Example: subclass id=5 and superclass
                    // id=7 give id=5.
                    if (value != null && !params.containsKey(key)) {
                        params.put(key, value);
                    }
                } catch (Exception e) {
                    // A field that cannot be read is logged and skipped, and collection goes on
                    // with the next field.
                    e.printStackTrace();
                }
            }
            cls = cls.getSuperclass();
        }
        return params;
    }

    /**
     * Returns null when every value is null or empty, which makes the caller fall back to the
     * field name.
     */
    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return null;
    }
}
