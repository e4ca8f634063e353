/*
 * Static helper that cuts the query off a url string, working on plain text without parsing the
 * url.
 */
package com.valsaro.minebex.util;

public final class UrlUtils {

    private UrlUtils() {
    }

    /** url without its query ("?..."); the fragment ("#...") is kept only when keepFragment is set. */
    public static String removeQuery(String url, boolean keepFragment) {
        if (url == null) {
            return null;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        String rest = url;
        // The fragment is split off before the query is searched, so "a#f?x" gives "a" plus
        // fragment "#f?x"; "a/b?x=1#top" gives "a/b", or "a/b#top" with keepFragment.
        if (hash >= 0) {
            fragment = url.substring(hash);
            rest = url.substring(0, hash);
        }
        int q = rest.indexOf('?');
        if (q >= 0) {
            rest = rest.substring(0, q);
        }
        return keepFragment ? rest + fragment : rest;
    }
}
