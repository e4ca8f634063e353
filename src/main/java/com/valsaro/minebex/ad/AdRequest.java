package com.valsaro.minebex.ad;

/**
 * Asks for the ads of one slot (ad id, also called area or type).
 */
public class AdRequest {
    public int adId;
    boolean prepared;

    public AdRequest setAdId(int adId) {
        this.adId = adId;
        return this;
    }

    public AdRequest setType(int type) {
        this.adId = type;
        return this;
    }

    /** Marks the request complete; loading an unprepared request also works. */
    public AdRequest prepare() {
        prepared = true;
        return this;
    }
}
