package com.valsaro.minebex.pay.model;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * A pay page answer made of cells, with the page's own data T in ext_obj:
 * <pre>
 * {"success": true, "message": "", "cells": [{cell}, ..], "ext_obj": {..T..}}
 * </pre>
 */
public class PayListModel<T> extends MineBexBaseModel {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("cells")
    public JsonArray mCells;

    @SerializedName("ext_obj")
    public T mExtendsObj;
}
