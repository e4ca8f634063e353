/*
 * Fetches share data for one order item from the server and, on success, passes it to the
 * inherited share flow of ShareController, together with analytics params built from the call's
 * arguments and the response. Only the latest request is kept in the field, and a new call
 * finishes an earlier one that is still running. A loading dialog is shown once the request is
 * queued; the error path, and the failure path when it carries a message, close it.
 */
package com.valsaro.minebex.order.share;

import android.content.Context;
import android.text.TextUtils;

import com.torvilia.xretail.sdk.share.BBShareInfo;
import com.torvilia.xretail.sdk.share.BBShareModel;
import com.torvilia.xretail.sdk.share.ShareController;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.order.request.GetOrderItemShareInfoRequest;
import com.valsaro.minebex.utils.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

public final class CheckableListener extends ShareController {

    /**
     * The most recent request, kept so that the next call can finish it if it is still running.
     */
    private GetOrderItemShareInfoRequest shareInfoRequest;

    public CheckableListener(Context context) {
        super(context);
    }

    public final void shareOrderItem(final String orderItemId, final String eName, final String tuanId) {
        // The order item id is sent as the request's BeijiCode; eName and tuanId only feed the
        // analytics params.
        requestShareInfo(orderItemId, eName, tuanId);
    }

    private void requestShareInfo(final String orderItemId, final String eName, final String tuanId) {
        if (shareInfoRequest != null && !shareInfoRequest.isFinish()) {
            shareInfoRequest.finish();
        }
        shareInfoRequest = new GetOrderItemShareInfoRequest().setBeijiCode(orderItemId);
        shareInfoRequest.setRequestListener(new RequestListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object result) {
                // The response is cast to BBShareModel, and its success flag chooses between
                // sharing and showing the server message.
                BBShareModel model = (BBShareModel) result;
                if (model.success) {
                    // Analytics params are rebuilt for each successful response: e_name, tuan_id
                    // and status only when non-empty, typecode always, even when it is null.
                    clearAnalyticsParams();
                    Map<String, String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(eName)) {
                        map.put("e_name", eName);
                    }
                    if (!TextUtils.isEmpty(tuanId)) {
                        map.put("tuan_id", tuanId);
                    }
                    if (!TextUtils.isEmpty(model.mStatus)) {
                        map.put("status", model.mStatus);
                    }
                    map.put("typecode", model.mMiniProgramTemplateTypeCode);
                    setAnalyticsParams(map);
                    if (model != null) {
                        // Every response field is copied one by one into a ShareData for share; a
                        // field added to both types has to be copied here too, or share will not
                        // receive it.
                        BBShareInfo.ShareData data = new BBShareInfo.ShareData();
                        data.success = model.success;
                        data.message = model.message;
                        data.mCustomShareDialog = model.mCustomShareDialog;
                        data.mPlatform = model.mPlatform;
                        data.mChannel = model.mChannel;
                        data.mUseImgShare = model.mUseImgShare;
                        data.mSaveimageChannels = model.mSaveimageChannels;
                        data.mLineNum = model.mLineNum;
                        data.mMiniprogramId = model.mMiniprogramId;
                        data.mMiniprogramPath = model.mMiniprogramPath;
                        data.mMiniprogramType = model.mMiniprogramType;
                        data.mTitle = model.mTitle;
                        data.mTitles = model.mTitles;
                        data.mDesc = model.mDesc;
                        data.mIcon = model.mIcon;
                        data.mLink = model.mLink;
                        data.mShareLink = model.mShareLink;
                        data.kvs = model.kvs;
                        data.mHeadTemplateName = model.mHeadTemplateName;
                        data.mHeadTemplateData = model.mHeadTemplateData;
                        data.mTemplateData = model.mTemplateData;
                        data.mTemplateDataList = model.mTemplateDataList;
                        data.mTemplateName = model.mTemplateName;
                        data.mMiniProgramTemplateData = model.mMiniProgramTemplateData;
                        data.mMiniProgramTemplateName = model.mMiniProgramTemplateName;
                        data.mMiniProgramTemplateTypeCode = model.mMiniProgramTemplateTypeCode;
                        data.mStatus = model.mStatus;
                        data.alwaysPresent = model.alwaysPresent;
                        data.needCopyText = model.needCopyText;
                        data.imgs = model.imgs;
                        share(data);
                    }
                } else {
                    // On failure the message is toasted and the loading dialog closed together,
                    // and only when the message is non-empty.
                    if (!TextUtils.isEmpty(model.message)) {
                        ToastUtil.showToast(model.message);
                        dismissLoading();
                    }
                }
            }

            @Override
            public void onError(Exception exception) {
                // Errors are logged and the loading dialog closed, with no toast from this class.
                ErrorLogger.log(exception);
                dismissLoading();
            }
        });
        // The request is queued first and the loading dialog shown right after, with its text
        // taken from the inherited activity.
        RequestExecutor.execute(shareInfoRequest);
        showLoading(activity.getString(R.string.loading_message));
    }
}
