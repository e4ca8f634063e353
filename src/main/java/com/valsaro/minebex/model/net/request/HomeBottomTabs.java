package com.valsaro.minebex.model.net.request;

import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * One tab of the home page's bottom bar, as the app config sends it (home_bottom_tabs).
 */
public class HomeBottomTabs extends MineBexBaseModel {
}
