package com.valsaro.minebex.hbhotplugui.viewholder;

/**
 * The row view factory the registries take; see {@link ViewHolderFactory}.
 */
public interface ViewHolderFactory2 extends ViewHolderFactory {
}
