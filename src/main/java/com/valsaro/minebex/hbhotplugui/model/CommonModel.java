package com.valsaro.minebex.hbhotplugui.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * A page answer made of cells: {"cells": [{cell}, ..], "ext_obj": {..page extras..}}.
 */
public class CommonModel extends MineBexBaseModel {

    @SerializedName("cells")
    public JsonArray mGroups;

    @SerializedName("ext_obj")
    public JsonObject extObj;
}
