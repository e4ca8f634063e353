package com.valsaro.minebex.vipinfo.model;

import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The VIP promotion dialog block of the VIP info ("vip_promotion_dialog").
 */
public class VipPromotionModel extends MineBexBaseModel {
}
