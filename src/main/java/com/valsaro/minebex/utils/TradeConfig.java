package com.valsaro.minebex.utils;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.config.ConfigManager;

/**
 * The trade part of the app config (read from the config JSON by ConfigManager) and static access
 * to it. A limit missing from the config means no app-wide limit.
 */
public class TradeConfig {

    /** Reminder shown on the shipment screen (HTML). */
    @SerializedName("shipment")
    public String shipment;

    /** Reminder shown on the after-sale apply screen (HTML). */
    @SerializedName("after_sale")
    public String afterSale;

    /** Text of the cart's login prompt. */
    @SerializedName("login_tip")
    public String loginTip;

    @SerializedName("cart_page_size")
    public int cartPageSize = 20;

    @SerializedName("max_quantity")
    public int maxQuantity = Integer.MAX_VALUE;

    @SerializedName("max_buy_count")
    public int maxBuyCount = Integer.MAX_VALUE;

    @SerializedName("old_vip_ui")
    public boolean oldVipUi;

    /** Seconds to add to a server time to get the device's time. */
    @SerializedName("time_offset")
    public long timeOffset;

    public String getShipment() {
        return shipment;
    }

    public String getAfterSale() {
        return afterSale;
    }

    public String getLoginTip() {
        return loginTip;
    }

    public static TradeConfig getConfig() {
        return ConfigManager.getInstance().getConfig(TradeConfig.class);
    }

    public static int getPageSize() {
        TradeConfig config = getConfig();
        return config == null ? new TradeConfig().cartPageSize : config.cartPageSize;
    }

    public static int getMaxQuantity() {
        TradeConfig config = getConfig();
        return config == null ? Integer.MAX_VALUE : config.maxQuantity;
    }

    public static int getMaxBuyCount() {
        TradeConfig config = getConfig();
        return config == null ? Integer.MAX_VALUE : config.maxBuyCount;
    }

    public static boolean isOldVipUi() {
        TradeConfig config = getConfig();
        return config != null && config.oldVipUi;
    }

    public static long getTimeOffset() {
        TradeConfig config = getConfig();
        return config == null ? 0L : config.timeOffset;
    }

    /** Now, in seconds. */
    public static long getServerTime() {
        return TimeUtils.getServerTime(0L);
    }
}
