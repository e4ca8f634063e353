/*
 * Gathers the fields of one item and copies them into an Android Bundle under the KEY_ names, so
 * another screen can read them back by the same keys. Callers set the public fields, then call
 * toBundle once the values are final; the Bundle is a snapshot, and later field changes do not
 * reach it.
 */
package com.torvilia.xretail.sdk.model;

import android.os.Bundle;

import com.valsaro.minebex.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Item data packed into a Bundle
 */
public final class ItemBundleData {
    public String iid;
    public List<String> images;
    public int placeholder;
    public String pid;
    public String source;
    public int index;
    public int price;
    public int showMaterialAndSize;
    public int materialJumpType;
    public String momentId;
    public List<String> skuList;

    private String eventId;
    public String tab;
    public String watermark;
    public int jumpPdt;
    public int hideButton;
    public String pdtTarget; // pdt target
    public String skuInfo;
    private String targetDesc;
    public boolean selfSeen;
    public String alertText; // alert text
    public String alertTarget; // alert target
    public String pricePrefix;
    public String earnMoney;
    public String productImg; // product img
    public String priceDesc;  // 价格描述

    /**
     * Keys shared with whoever reads the Bundle; readers should use these constants, since the
     * strings mix styles, such as "jumpPDT", "hide_button" and "productImg".
     */
    public static String KEY_IMAGES = "images";
    public static String KEY_PLACEHOLDER = "placeholder";
    public static String KEY_IID = "iid";
    public static String KEY_PID = "pid";
    public static String KEY_WATERMARK = "watermark";
    public static String KEY_SOURCE = "source";
    public static String KEY_JUMP_PDT = "jumpPDT";
    public static String KEY_SHOW_MATERIAL_AND_SIZE = "showMaterialAndSize";
    public static String KEY_EVENT_ID = "eventId";
    public static String KEY_TAB = "tab";
    public static String KEY_HIDE_BUTTON = "hide_button";
    public static String KEY_PDT_TARGET = "pdt_target";
    public static String KEY_TARGET_DESC = "target_desc";
    public static String KEY_SELF_SEEN = "self_seen";
    public static String KEY_ALERT_TEXT = "alert_text";
    public static String KEY_ALERT_TARGET = "alert_target";
    public static String KEY_MOMENT_ID = "moment_id";
    public static String KEY_PRICE = "price";
    public static String KEY_PRICE_DESC = "price_desc";
    public static String KEY_PRICE_PREFIX = "price_prefix";
    public static String KEY_EARN_MONEY = "earn_money";
    public static String KEY_MATERIAL_JUMP_TYPE = "materialJumpType";
    public static String KEY_PRODUCT_IMG = "productImg";
    public static String KEY_SKU_LIST = "skuList";
    public static String KEY_SKU_INFO = "skuInfo";
    public static String KEY_INDEX = "index";
    /**
     * constructor.
     */
    public ItemBundleData() {
    }

    /**
     * generate bundle
     *
     * @return bundle
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // A null skuInfo is stored as an empty string, so readers get "" rather than null;
        // skuInfo, watermark and tab are the only fields treated this way, while other null
        // strings go in as null.
        bundle.putString(KEY_SKU_INFO, (skuInfo==null?"":skuInfo));
        // Int fields are always written: unset ones go in as 0, and selfSeen goes in as false.
        bundle.putInt(KEY_INDEX, index);
        // The images list is stored as a string list, as the image preview reads it.
        bundle.putStringArrayList(KEY_IMAGES, images == null ? null : new ArrayList<>(images));
        bundle.putInt(KEY_PLACEHOLDER, placeholder);
        bundle.putString(KEY_IID, iid);
        bundle.putString(KEY_PID, pid);
        bundle.putString(KEY_WATERMARK, (watermark==null?"":watermark));
        bundle.putString(KEY_SOURCE, source);
        bundle.putInt(KEY_JUMP_PDT, jumpPdt);
        bundle.putInt(KEY_SHOW_MATERIAL_AND_SIZE, showMaterialAndSize);
        // eventId and targetDesc are private, so toBundle is how their values leave this object.
        bundle.putString(KEY_EVENT_ID, eventId);
        bundle.putString(KEY_TAB, (tab==null?"":tab));
        bundle.putInt(KEY_HIDE_BUTTON, hideButton);
        bundle.putString(KEY_PDT_TARGET, pdtTarget);
        bundle.putString(KEY_TARGET_DESC, targetDesc);
        bundle.putBoolean(KEY_SELF_SEEN, selfSeen);
        bundle.putString(KEY_ALERT_TEXT, alertText);
        bundle.putString(KEY_ALERT_TARGET, alertTarget);
        bundle.putString(KEY_MOMENT_ID, momentId);
        bundle.putString(KEY_PRICE_PREFIX, pricePrefix);
        // price is stored as the int held here; this method does no unit conversion.
        bundle.putInt(KEY_PRICE, price);
        bundle.putString(KEY_EARN_MONEY, earnMoney);
        bundle.putInt(KEY_MATERIAL_JUMP_TYPE, materialJumpType);
        bundle.putString(KEY_PRODUCT_IMG, productImg);
        // skuList is stored as JSON text, which readers parse back.
        bundle.putString(KEY_SKU_LIST, JsonUtils.toJson(skuList));
        bundle.putString(KEY_PRICE_DESC, priceDesc);
        return bundle;
    }

}
