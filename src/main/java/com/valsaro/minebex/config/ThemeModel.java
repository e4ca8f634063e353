package com.valsaro.minebex.config;

import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The home skin of the app config.
 */
public class ThemeModel extends MineBexBaseModel {
}
