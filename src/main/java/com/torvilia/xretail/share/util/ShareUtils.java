package com.torvilia.xretail.share.util;

/** The share screens' helpers, under the package some of them import. */
public class ShareUtils extends com.torvilia.xretail.share.utils.ShareUtils {
}
