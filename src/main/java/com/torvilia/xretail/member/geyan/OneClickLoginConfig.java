/*
 * Holds a flag read from the enable_one_click_login key and reports one-click login as on only
 * when that value is exactly 1.
 */
package com.torvilia.xretail.member.geyan;

import com.torvilia.xretail.sdk.config.ConfigManager;
import com.google.gson.annotations.SerializedName;

public class OneClickLoginConfig {
	@SerializedName("enable_one_click_login")
	private int enableOneClickLogin = 0;

	public static final boolean isOneClickLoginEnabled() {
		if (ConfigManager.getInstance() != null) {
			OneClickLoginConfig service = ConfigManager.getService(OneClickLoginConfig.class);
			if (service != null) {
				return service.enableOneClickLogin == 1;
			}
		}
		// Falls back to off when the config manager or this service is absent.
		return false;
	}
}
