package com.valsaro.minebex.share;

/**
 * The app's side of the share library, handed to it before a web page's share
 * (com.minebex.common.share.util.ShareSettings.provider).
 */
public class ShareProvider {
}
