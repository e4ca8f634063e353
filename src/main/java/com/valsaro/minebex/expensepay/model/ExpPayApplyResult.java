/*
 * Result of an expense payment apply call: success flag and message.
 */
package com.valsaro.minebex.expensepay.model;

import com.valsaro.minebex.model.MineBexBaseModel;

public class ExpPayApplyResult extends MineBexBaseModel {
	public boolean success;
	public String message;
}
