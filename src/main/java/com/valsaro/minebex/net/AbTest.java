package com.valsaro.minebex.net;

import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * One A/B test of the app config (dynamic_v2_ab_tests, business_ab_tests).
 */
public class AbTest extends MineBexBaseModel {
}
