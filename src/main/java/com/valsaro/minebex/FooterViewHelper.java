package com.valsaro.minebex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The end-of-list footer of a paging list: the page's {@link FooterProvider} says whether to show
 * one and builds it.
 */
public class FooterViewHelper {
    private final Context context;
    public FooterProvider footerProvider;

    public FooterViewHelper(Context context) {
        this.context = context;
    }

    public FooterViewHelper(Fragment fragment) {
        this.context = fragment.getContext();
    }

    public boolean isFooterEnabled() {
        return footerProvider != null && footerProvider.isFooterEnabled();
    }

    public View createFooterView(Context context, ViewGroup parent) {
        if (footerProvider == null) {
            return null;
        }
        return footerProvider.createFooterView(context != null ? context : this.context, parent);
    }

    /**
     * Says whether the footer shows (any of the show methods returning true) and builds it
     * (createFooterView, or createFooter).
     */
    public interface FooterProvider {
        default boolean showFooter() {
            return false;
        }

        default boolean shouldShowFooter() {
            return false;
        }

        default boolean shouldShow() {
            return false;
        }

        default boolean isShowFooter() {
            return false;
        }

        /** True while there are items to end with a footer. */
        default boolean hasMore() {
            return false;
        }

        default boolean isFooterEnabled() {
            return showFooter() || shouldShowFooter() || shouldShow() || isShowFooter() || hasMore();
        }

        default View createFooterView(Context context, ViewGroup parent) {
            return createFooter(context, parent);
        }

        default View createFooter(Context context, ViewGroup parent) {
            return null;
        }
    }
}
