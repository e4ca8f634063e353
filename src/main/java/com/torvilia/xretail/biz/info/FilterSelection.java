/*
 * Holds a key, a set of string values and an enabled flag, all public and mutable, stored as
 * given.
 */
package com.torvilia.xretail.biz.info;

import java.util.Set;

public final class FilterSelection {
    public String key;

    public Set<String> values;

    public boolean enabled;

    public FilterSelection(String key, Set<String> values, boolean enabled) {
        this.key = key;
        this.values = values;
        this.enabled = enabled;
    }
}
