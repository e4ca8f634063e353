package com.torvilia.xretail.home.contract.base;

/**
 * A presenter that a home view is attached to.
 */
public interface BasePresenter {
}
