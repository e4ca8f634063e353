package com.valsaro.minebex.share;

import android.content.Context;

import com.torvilia.xretail.sdk.share.BBShareInfo;
import com.torvilia.xretail.sdk.share.ShareManager;

import java.util.Map;

/**
 * Shares a {@link BBShareModel} from the server through the app's share flow (templates, panel,
 * channels), with extra analytics parameters shared by every share of this helper.
 */
public class ShareHelper extends ShareManager {
    public ShareHelper(Context context) {
        super(context);
    }

    /** Starts with an empty set of analytics parameters. */
    public void init() {
        clearAnalyticsParams();
    }

    /** The map is kept, not copied: later puts into it reach the next share. */
    public void setExtraParams(Map params) {
        setAnalyticsParams(params);
    }

    public void share(BBShareModel model) {
        if (model == null) {
            return;
        }
        BBShareInfo.ShareData data = new BBShareInfo.ShareData();
        data.mTitle = model.mTitle;
        data.mTitles = model.mTitles;
        data.mDesc = model.mDesc;
        data.mIcon = model.mIcon;
        data.imgs = model.imgs;
        data.mLink = model.mLink;
        data.mShareLink = model.mShareLink;
        data.mPlatform = model.mPlatform;
        data.mChannel = model.mChannel;
        data.mSaveimageChannels = model.mSaveimageChannels;
        data.kvs = model.kvs;
        data.mUseImgShare = model.mUseImgShare;
        data.alwaysPresent = model.alwaysPresent;
        data.needCopyText = model.needCopyText;
        data.mLineNum = model.mLineNum;
        data.mMiniprogramId = model.mMiniprogramId;
        data.mMiniprogramPath = model.mMiniprogramPath;
        data.mMiniprogramType = model.mMiniprogramType;
        data.mTemplateName = model.mTemplateName;
        data.mTemplateData = model.mTemplateData;
        data.mHeadTemplateName = model.mHeadTemplateName;
        data.mHeadTemplateData = model.mHeadTemplateData;
        data.mMiniProgramTemplateName = model.mMiniProgramTemplateName;
        data.mMiniProgramTemplateTypeCode = model.mMiniProgramTemplateTypeCode;
        data.mMiniProgramTemplateData = model.mMiniProgramTemplateData;
        data.mStatus = model.mStatus;
        data.success = model.success;
        data.message = model.message;
        share(data);
    }
}
