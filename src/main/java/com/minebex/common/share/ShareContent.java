package com.minebex.common.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.minebex.common.share.util.ShareEventListener;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * What one share sends: text, link, images and the channel options. The callers of the share
 * library were written against several versions of it, so a few values have two names (desc and
 * description, link and url, bitmap and image, icon and imageUrl, imageOnly and shareImageOnly,
 * miniProgramId and miniProgramUserName, scene and subscribeScene, successTip and copyTip);
 * {@link #resolve()} fills each name from the other before a channel reads them, and the route
 * of the route channel from homePath.
 */
public class ShareContent {
    public String title;
    public String description;
    public String desc;
    public String url;
    public String link;
    public String imageUrl;
    public String icon;
    public String imagePath;
    public String target;
    public String route;
    public String homePath;

    /** The image sent with the share (thumbnail, or the picture of an image share). */
    public Bitmap image;
    public Bitmap bitmap;
    public boolean shareImageOnly;
    public boolean imageOnly;
    public boolean shareBitmap;
    public boolean linkShare;
    public boolean shareWithImage;
    public Boolean imageSaved;

    public String copyText;
    public int copyMode;
    public String copyTip;
    public String successTip;
    public boolean showToast = true;
    public boolean needCallback;

    public String miniProgramUserName;
    public String miniProgramId;
    public String miniProgramPath;
    public int miniProgramType;

    public String templateId;
    public int subscribeScene;
    public int scene;
    public String reserved;

    /** Save-image channel: several images (URLs or local paths) or one bitmap. */
    public boolean multiImage;
    public boolean multiSave;
    public List<String> images;
    public List<String> imageList;
    public List<Bitmap> bitmapList;
    /** Channel to go on with once the image is saved (0: none). */
    public int saveOption;
    public Map<String, Object> saveExtra;
    public boolean saveSetting;
    public String saveImageChannels;
    public ShareEventListener eventListener;

    public int entryPoint;
    public Map kvs;
    public JSONObject params;

    /** Makes both names of each value hold it, whichever one the caller set. */
    public ShareContent resolve() {
        if (TextUtils.isEmpty(description)) description = desc;
        if (TextUtils.isEmpty(desc)) desc = description;
        if (TextUtils.isEmpty(link)) link = target; // the page an order row's h5 share names
        if (TextUtils.isEmpty(url)) url = link;
        if (TextUtils.isEmpty(link)) link = url;
        if (TextUtils.isEmpty(imageUrl)) imageUrl = icon;
        if (TextUtils.isEmpty(icon)) icon = imageUrl;
        if (image == null) image = bitmap;
        if (bitmap == null) bitmap = image;
        shareImageOnly = shareImageOnly || imageOnly;
        imageOnly = shareImageOnly;
        if (TextUtils.isEmpty(miniProgramUserName)) miniProgramUserName = miniProgramId;
        if (TextUtils.isEmpty(miniProgramId)) miniProgramId = miniProgramUserName;
        if (subscribeScene == 0) subscribeScene = scene;
        if (scene == 0) scene = subscribeScene;
        if (TextUtils.isEmpty(copyTip)) copyTip = successTip;
        if (TextUtils.isEmpty(successTip)) successTip = copyTip;
        if (images == null) images = imageList;
        if (TextUtils.isEmpty(route)) route = homePath;
        return this;
    }
}
