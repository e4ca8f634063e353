/*
 * Returns the brand share channel from the config service's android_share_brand_channel value, or
 * weixin_timeline_copy when the manager, the service or the value is missing; the part count
 * splits that channel on underscores.
 */
package com.torvilia.xretail.share;

import com.torvilia.xretail.sdk.config.ConfigManager;
import com.google.gson.annotations.SerializedName;

public class ShareChannelConfig {
    public static String getBrandChannel() {
        if (ConfigManager.getInstance() != null) {
            ShareChannelConfig config = ConfigManager.getService(ShareChannelConfig.class);
            if (config != null && config.brandChannel != null) {
                return config.brandChannel;
            }
        }
        return "weixin_timeline_copy";
    }

    public static int getBrandChannelPartCount() {
        // For the default weixin_timeline_copy this gives 3.
        return getBrandChannel().split("_").length;
    }

    @SerializedName("android_share_brand_channel")
    private String brandChannel;
}
