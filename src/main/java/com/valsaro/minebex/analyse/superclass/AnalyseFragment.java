package com.valsaro.minebex.analyse.superclass;

/**
 * A fragment shown as a tab; its page events carry the tab title.
 */
public interface AnalyseFragment {
    String getTab();

    void setTab(String tab);
}
