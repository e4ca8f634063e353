/*
 * Starts a share flow on a BaseActivity from a Bundle or from a URI's query parameters.
 * ShareFlowListener either fetches share data through BBShareRequest, when the bundle has
 * api_method, or parses an inline share_info JSON string. It then checks storage permission before
 * showing either a routed popup or ShareManager's share panel. The listener is registered on the
 * activity so that destroying the activity cancels a pending request, closes the ShareManager and
 * drops the permission listener. BBShareRequest turns the remaining bundle entries into URL or
 * body parameters, depending on request_type.
 */
package com.torvilia.xretail.sdk.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.sdk.R;
import com.dovar.dtoast.ToastUtil;
import com.google.gson.JsonObject;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import permissions.dispatcher.PermissionUtils;

import java.util.LinkedList;
import java.util.Set;

/**
 * 分享入口，对应的路由 xr/base/share
 */
public final class BBShareTargetHelper {

    /**
     * Targets whatever activity AppContext reports as current; nothing happens if that is not a
     * BaseActivity.
     */
    public static void startShare(Bundle bundle) {
        startShareForActivity(AppContext.getCurrentActivity(), bundle);
    }

    /**
     * Each query parameter becomes a string bundle entry; for example,
     * ?api_method=m&request_type=post gives {api_method:"m", request_type:"post"}. A context that
     * is not a BaseActivity is ignored.
     */
    public static void startShareFromUri(Context context, Uri uri) {
        BaseActivity activity;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
            Bundle bundle = new Bundle();
            Set<String> keyList = uri.getQueryParameterNames();
            for (String key:keyList) {
                String value = uri.getQueryParameter(key);
                bundle.putString(key, value);
            }
            startShareForActivity(activity, bundle);
        }
    }

    /**
     * 完整流程，写在一个activityLifecycle监听下
     */
    public static void startShareForActivity(Activity activity, Bundle bundle) {
        // Only BaseActivity offers the lifecycle and permission-result hooks the flow needs, so
        // other activities return silently.
        BaseActivity baseActivity;
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        } else {
            return;
        }
        // Constructing the listener starts the flow at once; registration exists so that
        // onActivityDestroyed can clean up.
        baseActivity.registerActivityLifecycleListener(new ShareFlowListener(baseActivity, bundle));
    }

    /**
     * Holds one share flow's state: the activity, its ShareManager, the in-flight request and the
     * resolved share data, all cleared when the activity is destroyed.
     */
    static final class ShareFlowListener implements BaseActivity.ActivityLifecycleListener {

        BaseActivity activity;
        ShareManager shareLoader;
        private BBShareRequest shareRequest;
        BBShareInfo.ShareData shareData;

        /**
         * If the bundle has neither api_method nor share_info, only the ShareManager is created
         * and nothing is shown.
         */
        public ShareFlowListener(BaseActivity activity, Bundle bundle) {
            this.activity = activity;
            shareLoader = new ShareManager(activity);
            shareLoader.setPageName(bundle.getString("analyse_prefix", ""));
            // api_method takes precedence over share_info; in this path a loading indicator is
            // shown until the panel appears or the flow fails.
            if (bundle.containsKey("api_method")) {
                shareLoader.showLoading("加载中");
                shareRequest = new BBShareRequest();
                shareRequest.applyRequestParams(bundle);
                // Stamps both static ShareManager timestamps with the dispatch time before the
                // request goes out.
                ShareManager.shareStartTime = ShareManager.lastLogTime = System.currentTimeMillis();
                shareRequest.setRequestListener(new RequestListener() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        BBShareInfo rst = (BBShareInfo) obj;
                        ShareManager.logTimeCost("模版接口耗时");
                        if (rst != null) {
                            if (rst.mSuccess && rst.mData != null) {
                                shareData = rst.mData;
                                // analyse_list is expected to be a JSON array string, whose
                                // entries are appended to the new mExtraKvs list.
                                if(bundle.get("analyse_list")!=null){
                                    shareData.mExtraKvs = new LinkedList<>();
                                    shareData.mExtraKvs.addAll(JsonUtils.fromJson((String) bundle.get("analyse_list"), LinkedList.class));
                                }
                                shareData.mExtraBundle = bundle;
                                if(bundle.get("appendShareFile")!=null){
                                    shareData.appendShareFile = bundle.getString("appendShareFile");
                                }
                                // For a mini-program share, the first template-data entry and the
                                // template name move to the mini-program fields, and the regular
                                // template is cleared.
                                if (rst.mData.mMiniprogramId != null
                                        && rst.mData.mMiniprogramPath != null) {
                                    // 小程序分享时，将模版数据转为小程序模版
                                    rst.mData.mMiniProgramTemplateData =
                                            rst.mData.mTemplateDataList.get(0);
                                    rst.mData.mMiniProgramTemplateName = rst.mData.mTemplateName;
                                    rst.mData.mTemplateData = null;
                                    rst.mData.mTemplateName = null;
                                }
                                // The panel is shown only after the storage permission check
                                // succeeds.
                                checkStoragePermission();
                            } else {
                                // On a failed response, the server message is toasted when
                                // non-empty and loading is dismissed.
                                if (!TextUtils.isEmpty(rst.mMessage)) {
                                    ToastUtil.showToast(rst.mMessage);
                                }
                                shareLoader.dismissLoading();
                            }
                        }
                    }

                    // Network errors end the flow with only the loading indicator dismissed; no
                    // message is shown.
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        shareLoader.dismissLoading();
                    }
                });
                RequestDispatcher.dispatch(shareRequest);
            } else if (bundle.containsKey("share_info")){
                String shareInfoStr = bundle.getString("share_info");
                if(!TextUtils.isEmpty(shareInfoStr)){
                    BBShareInfo.ShareData shareData = JsonUtils.fromJson(shareInfoStr, BBShareInfo.ShareData.class);
                    if (shareData != null) {
                        this.shareData = shareData;
                        if(this.shareData.mExtraBundle == null){
                            this.shareData.mExtraBundle = new Bundle();
                        }
                        this.shareData.mExtraBundle.putBoolean("show_save_toast", true);
                        // Overwrites the line above, so the flag ends up as the caller's
                        // show_save_toast, or true when it is absent.
                        this.shareData.mExtraBundle.putBoolean("show_save_toast", bundle.getBoolean("show_save_toast", true));
                        if(bundle.get("appendShareFile")!=null){
                            this.shareData.appendShareFile = bundle.getString("appendShareFile");
                        }
                        checkStoragePermission();
                    }
                }
            }
        }

        /**
         * Routes to a template popup when the popup model has a template name; otherwise hands the
         * share data to ShareManager.share.
         */
        final void showSharePanel() {
            if (shareData.mBBPopupModel != null
                    && !TextUtils.isEmpty(shareData.mBBPopupModel.getTemplateName())) {
                Bundle b = new Bundle();
                b.putString("template_name", shareData.mBBPopupModel.getTemplateName());
                JsonObject jo = new JsonObject();
                // Template data that is not a JSON object, such as an array or null, is replaced
                // by an empty object; an object is used directly, so it is modified in place.
                if (shareData.mBBPopupModel.getTemplateData() instanceof JsonObject) {
                    jo = shareData.mBBPopupModel.getTemplateData().getAsJsonObject();
                }
                if (shareData != null) {
                    String shareJson = JsonUtils.toJson(shareData);
                    // Embeds the whole share data under share_info; for example, template data
                    // {"a":1} becomes {"a":1,"share_info":{…}}.
                    jo.add("share_info", JsonUtils.fromJson(shareJson, JsonObject.class));
                }
                b.putString("data", jo.toString());
                if (!TextUtils.isEmpty(shareData.mBBPopupModel.animate)) {
                    b.putString("animate", shareData.mBBPopupModel.animate);
                }
                // The sum of both dismiss flags from the popup model, so it can be 2 when both
                // keys were set.
                b.putInt("dismiss_when_back_clicked", shareData.mBBPopupModel.getDismissWhenBackClicked());
                HBRouter.open(activity, HBRouter.URL_SCHEME + "://bb/autumn/popview", b);
                shareLoader.dismissLoading();
            } else if (shareData != null) {
                shareLoader.share(shareData);
            }
        }

        /**
         * Shows the panel at once if storage permission is held; on Android M or later, it
         * requests permission and waits for the result listener.
         */
        final void checkStoragePermission() {
            // 保证分享需要的硬盘权限
            if (PermissionUtils.hasSelfPermissions((Context) activity, STORAGE_PERMISSIONS)) {
                showSharePanel();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Code 9999 is the one the result listener checks for, and the listener is
                // registered only here.
                activity.requestPermissions(STORAGE_PERMISSIONS, 9999);
                activity.registerRequestPermissionsResultListener(permissionResultListener);
            }
        }

        private static final String[] STORAGE_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        private BaseActivity.RequestPermissionsResultListener permissionResultListener = new BaseActivity.RequestPermissionsResultListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                // Results for any other request code are ignored, leaving the listener registered.
                if (requestCode == 9999) {
                    try {
                        // For an app targeting below M, the permission state is read directly; if
                        // it is missing, a toast is shown and the flow ends.
                        if (AppContext.getApplication().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions((Context) activity, STORAGE_PERMISSIONS)) {
                            ToastUtils.show(activity, R.string.string_permission_external_storage, false, null);
                            shareLoader.dismissLoading();
                            return;
                        }
                        // Every entry in grantResults must be granted for the panel to open;
                        // otherwise a toast is shown and loading is dismissed.
                        if (PermissionUtils.verifyPermissions(grantResults)) {
                            showSharePanel();
                        } else {
                            ToastUtils.show(activity, R.string.string_permission_external_storage, false, null);
                            shareLoader.dismissLoading();
                        }
                        // Unregistering after handling makes the listener one-shot per request.
                        activity.unregisterRequestPermissionsResultListener(this);
                    } catch (Exception e) {
                        // Exceptions while handling the result are reported to Bugly rather than
                        // crashing the activity.
                        CrashReport.postCatchedException(e);
                    }
                }
            }
        };


        /**
         * Cancels an unfinished request so its callbacks no longer drive the flow, then releases
         * the loader, the data and the permission listener.
         */
        @Override
        public final void onActivityDestroyed(BaseActivity destroyed) {
            if (shareRequest != null && !shareRequest.isFinish()) {
                shareRequest.finish();
            }
            shareRequest = null;
            if (shareLoader != null) {
                shareLoader.close();
            }
            shareLoader = null;
            shareData = null;
            activity.unregisterRequestPermissionsResultListener(permissionResultListener);
            permissionResultListener = null;
        }
    }

    /**
     * API request on route xr/base/share whose response is parsed into BBShareInfo; its method and
     * parameters come from the launching bundle.
     */
    static class BBShareRequest extends BaseApiRequest<BBShareInfo> {

        /**
         * A null or empty bundle leaves the request's defaults untouched.
         */
        final void applyRequestParams(Bundle bundle) {
            if (bundle == null || bundle.isEmpty()) {
                return;
            }
            // The local type stays GET when request_type is absent, in which case setRequestType
            // is never called.
            NetRequest.RequestType type = NetRequest.RequestType.GET;
            // Scans only for the request_type key; the break stops after the first match.
            for (String key: bundle.keySet()) {
                if (!TextUtils.equals(key, "request_type")) {
                    continue;
                }
                String requestType = bundle.getString("request_type");
                if ("get".equals(requestType)) {
                    setRequestType(NetRequest.RequestType.GET);
                    type = NetRequest.RequestType.GET;
                } else if ("post".equals(requestType)) {
                    setRequestType(NetRequest.RequestType.POST);
                    type = NetRequest.RequestType.POST;
                } else if ("put".equals(requestType)) {
                    setRequestType(NetRequest.RequestType.PUT);
                    type = NetRequest.RequestType.PUT;
                } else if ("delete".equals(requestType)) {
                    setRequestType(NetRequest.RequestType.DELETE);
                    type = NetRequest.RequestType.DELETE;
                } else if ("upload".equals(requestType)) {
                    setRequestType(NetRequest.RequestType.UPLOAD);
                    type = NetRequest.RequestType.UPLOAD;
                } else {
                    setRequestType(NetRequest.RequestType.GET);
                    type = NetRequest.RequestType.GET;
                }
                break;
            }
            // The type found above decides where each remaining entry goes, so the two loops must
            // run in this order.
            for (String key: bundle.keySet()) {
                // api_method becomes the request method and is not sent as a parameter.
                if (TextUtils.equals(key, "api_method")) {
                    setApiMethod(bundle.getString(key));
                } else if (TextUtils.equals(key, "share_info") || TextUtils.equals(key, "request_type") || TextUtils.equals(key, "analyse_prefix") || TextUtils.equals(key, "analyse_list"))  {
                    continue;
                } else {
                    // For GET, entries go into URL parameters; for POST, PUT, DELETE and UPLOAD,
                    // they go into the body parameters.
                    if (type == NetRequest.RequestType.GET) {
                        mUrlParams.put(key, bundle.get(key));
                    } else {
                        mEntityParams.put(key, bundle.get(key));
                    }
                }
            }
        }

        @Override
        public String getRouter() {
            return "xr/base/share";
        }
    }

}
