package com.torvilia.xretail.member.home.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * Description: 我的 CellModel
 */
public class MineModel extends MineBexBaseModel {
    /**
     * 接口请求结果
     */
    @SerializedName("success")
    public boolean success;

    /**
     * 接口成功信息
     */
    @SerializedName("message")
    public String message;

    /**
     * 我的内容列表
     */
    @SerializedName("data")
    public List<MineSection> cells;

}
