package com.torvilia.xretail.share.util;

/** The share screens' number range filter, under the package some of them import. */
public class NumberRangeInputFilter extends com.torvilia.xretail.share.utils.NumberRangeInputFilter {
    public NumberRangeInputFilter(int min, int max) {
        super(min, max);
    }
}
