package com.valsaro.minebex.upload.net.model;

import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * Base of the Gson-parsed models of the upload and picker pages.
 */
public class BaseModel extends MineBexBaseModel {
}
