/*
 * Holds one logistics entry. Its shipmentId, oid, company and outSid match the parameters
 * NewGetShipmentRequest sends.
 */
package com.valsaro.minebex.order.model;

import com.valsaro.minebex.model.MineBexBaseModel;

public class Logistic extends MineBexBaseModel {

    public String oid; // 合单 订单Id
    public String oiid; // 子订单id
    public String company; // 物流公司名字
    public String outSid; // 物流id
    public String title;
    public int shipmentId;

}
