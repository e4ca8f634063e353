package com.torvilia.xretail.sdk.utils;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness and equality checks for strings, collections and plain objects.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return m != null && !m.isEmpty();
    }

    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    /** Any other object counts as not empty when it is there at all. */
    public static boolean isNotEmpty(Object o) {
        if (o instanceof CharSequence) {
            return isNotEmpty((CharSequence) o);
        }
        if (o instanceof Collection) {
            return isNotEmpty((Collection<?>) o);
        }
        if (o instanceof Map) {
            return isNotEmpty((Map<?, ?>) o);
        }
        return o != null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isValid(Object o) {
        return o != null;
    }

    /** A value is there when it is not null and, for a string or a collection, not empty. */
    public static boolean hasValue(Object o) {
        return isNotEmpty(o);
    }

    public static boolean hasItems(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean isNotEmptyList(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /** True when the text holds an emoji: a character outside the basic plane or in the symbol blocks. */
    public static boolean containsEmoji(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp)
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
