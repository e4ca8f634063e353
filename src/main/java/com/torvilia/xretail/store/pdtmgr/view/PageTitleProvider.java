/*
 * Lets a pager adapter supply tab titles as strings by page position.
 */
package com.torvilia.xretail.store.pdtmgr.view;

public interface PageTitleProvider {
    String getTitle(int position);
}
