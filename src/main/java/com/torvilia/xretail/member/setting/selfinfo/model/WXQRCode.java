/*
 * Data holder pairing a visibility flag with a QR code URL.
 */
package com.torvilia.xretail.member.setting.selfinfo.model;

import com.valsaro.minebex.model.MineBexBaseModel;

public class WXQRCode extends MineBexBaseModel {
    public boolean show;
    public String url;
}
