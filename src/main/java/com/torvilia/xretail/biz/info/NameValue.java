/*
 * Holds a public, mutable name and value pair of strings.
 */
package com.torvilia.xretail.biz.info;

public final class NameValue {
    public String name;

    public String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
