/*
 * Fetches share data for one order item, optionally renders share images from a template, and
 * opens a share dialog whose channel taps come back to onShareDialogClick. On success the response
 * is stored in shareData and an AutumnImageCallback is made; it either waits for the renderer or
 * runs at once, and builds the dialog's top view before showing the dialog. The activity and host
 * are held weakly, so UI steps are skipped once they are gone. platforms lists the rendered
 * channels in render order, and each channel's index there picks its bitmap from imageRenderer.
 */
package com.valsaro.minebex.order.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minebex.android.hbautumn.AutumnHost;
import com.minebex.android.hbautumn.image.AutumnImageCallback;
import com.minebex.android.hbautumn.image.AutumnImageRenderer;
import com.minebex.android.hbautumn.viewholder.AutumnViewHolder;
import com.minebex.common.share.util.ShareUtils;
import com.minebex.common.share.view.ShareDialog;
import com.minebex.common.share.view.listener.ShareDialogListener;
import com.dovar.dtoast.ToastUtil;
import com.google.gson.JsonObject;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.order.model.OrderItemShareData;
import com.valsaro.minebex.order.request.GetOrderItemShareDataRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ads.AdRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class OrderListAdapter implements ShareDialogListener {
    /**
     * Built on first use with a templated header and reused for every later dialog.
     */
    AutumnViewHolder viewHolder;
    /**
     * Refers to null when the constructor's context isn't a BaseActivity, which turns the loading
     * dialog, the share dialog and sharing into no-ops.
     */
    WeakReference<BaseActivity> activityRef;
    WeakReference<AutumnHost> hostRef;
    /**
     * Created on first use in an image callback and reused, so each later response resets its top
     * view and line count.
     */
    ShareDialog shareDialog;
    /**
     * The last successful response; the image callbacks and onShareDialogClick read it at the time
     * they run.
     */
    OrderItemShareData shareData;
    private String itemId;
    /**
     * The request in flight; while it is unfinished, requestShareData ignores new calls.
     */
    private GetOrderItemShareDataRequest shareDataRequest;
    /**
     * Created once, when an image is first rendered with a live activity and host, and reused
     * afterwards with the callback attached at that time.
     */
    AutumnImageRenderer imageRenderer;
    /**
     * Channel names in the order their links went to the renderer; with both timeline and
     * saveimage present it holds timeline then saveimage, so saveimage gets bitmap 1.
     */
    List<String> platforms;

    private OrderListAdapter() {
    }

    public OrderListAdapter(Context context, AutumnHost host) {
        if (context instanceof BaseActivity) {
            activityRef = new WeakReference<>((BaseActivity) context);
        } else {
            activityRef = new WeakReference<>(null);
        }
        hostRef = new WeakReference<>(host);
    }

    public final void requestShareData(String itemId) {
        // While an earlier request is unfinished the call returns at once, without a loading
        // dialog, and this item id is dropped.
        if (shareDataRequest != null && !shareDataRequest.isFinish()) {
            return;
        }
        this.itemId = itemId;
        shareDataRequest = new GetOrderItemShareDataRequest();
        shareDataRequest.setItemId(itemId);

        shareDataRequest.setRequestListener(new RequestListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Object result) {
                OrderItemShareData data = (OrderItemShareData) result;
                if (data.success) {
                    // The callbacks below reach all shared state through this alias of the outer
                    // instance.
                    final OrderListAdapter adapter = OrderListAdapter.this;

                    if (data != null) {
                        adapter.shareData = data;
                        Context context = adapter.activityRef.get();
                        // The handler comes from the activity while it is alive and is null
                        // otherwise.
                        Handler handler = context != null ? ((BaseActivity) context).getHandler() : null;

                        // The dialog is opened only from this callback, and the callback is
                        // attached to the image renderer below, or run directly when no image is
                        // rendered. It reads adapter.shareData when it runs, not when it is created.
                        AutumnImageCallback autumnImageCallback = new AutumnImageCallback(handler) {
                            @Override
                            public void onImageReady() {
                                // The loading dialog is closed first, so it goes away even when
                                // the activity is gone and no share dialog can open.
                                OrderListAdapter.this.dismissLoading();
                                OrderItemShareData shareData = adapter.shareData;
                                if (shareData != null) {
                                    BaseActivity activity = adapter.activityRef.get();
                                    if (activity != null) {
                                        if (adapter.shareDialog == null) {
                                            adapter.shareDialog = new ShareDialog();
                                        }

                                        ShareDialog shareDialog = adapter.shareDialog;
                                        final OrderItemShareData.Header header = shareData.header;
                                        // The price only fills the cashback placeholder of the
                                        // fallback description.
                                        int price = shareData.price;
                                        View sqView = null;
                                        // Without a header sqView stays null and the dialog gets a
                                        // null top view.
                                        if (header != null) {
                                            // A template name means the top view is rendered by
                                            // viewHolder; if the host or activity is gone, the
                                            // inflated layout below is used instead.
                                            if (!TextUtils.isEmpty(header.templateName)) {
                                                AutumnHost host = adapter.hostRef.get();
                                                BaseActivity baseActivity = adapter.activityRef.get();
                                                if (host != null && baseActivity != null) {
                                                    if (adapter.viewHolder == null) {
                                                        AutumnViewHolder.Builder autumnViewHolderBuilder = new AutumnViewHolder.Builder(baseActivity);
                                                        autumnViewHolderBuilder.host = host;
                                                        adapter.viewHolder = autumnViewHolderBuilder.build();
                                                    }

                                                    // The template is bound into a full-width,
                                                    // wrap-height RelativeLayout that centers its
                                                    // content horizontally.
                                                    RelativeLayout relativeLayout = new RelativeLayout(baseActivity);
                                                    relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                    relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                                                    adapter.viewHolder.bind(relativeLayout, header.templateData, header.templateName);
                                                    sqView = relativeLayout;
                                                }
                                            }

                                            // Fallback top view, inflated with the application
                                            // context; each of its four text views is hidden when
                                            // its header text is empty.
                                            if (sqView == null) {
                                                sqView = LayoutInflater.from(AppContext.getApplication()).inflate(R.layout.trade_order_share_topview, null);
                                                TextView tvTitle = (TextView) sqView.findViewById(R.id.tv_share_title);
                                                TextView tvDesc = (TextView) sqView.findViewById(R.id.tv_share_desc);
                                                TextView tvDescLine2 = (TextView) sqView.findViewById(R.id.tv_share_desc_line2);
                                                TextView tvAction = (TextView) sqView.findViewById(R.id.tv_action);
                                                if (TextUtils.isEmpty(header.dialogTitleV2)) {
                                                    tvTitle.setVisibility(View.GONE);
                                                } else {
                                                    tvTitle.setVisibility(View.VISIBLE);
                                                    OrderListAdapter.setHtmlText(tvTitle, header.dialogTitleV2);
                                                }
                                                if (TextUtils.isEmpty(header.dialogDescV2)) {
                                                    tvDesc.setVisibility(View.GONE);
                                                } else {
                                                    tvDesc.setVisibility(View.VISIBLE);
                                                    String desc = header.dialogDescV2;
                                                    // The @@cashback@@ placeholder is replaced by
                                                    // shareData.price as formatted by
                                                    // DensityUtils.formatPrice.
                                                    if (desc.contains("@@cashback@@")) {
                                                        desc = desc.replace("@@cashback@@", DensityUtils.formatPrice(price, 100));
                                                    }
                                                    OrderListAdapter.setHtmlText(tvDesc, desc);
                                                }
                                                if (TextUtils.isEmpty(header.dialogDescLine2)) {
                                                    tvDescLine2.setVisibility(View.GONE);
                                                } else {
                                                    tvDescLine2.setVisibility(View.VISIBLE);
                                                    OrderListAdapter.setHtmlText(tvDescLine2, header.dialogDescLine2);
                                                }

                                                if (TextUtils.isEmpty(header.targetText)) {
                                                    tvAction.setVisibility(View.GONE);
                                                } else {
                                                    tvAction.setVisibility(View.VISIBLE);
                                                    OrderListAdapter.setHtmlText(tvAction, header.targetText);
                                                    // A tap opens header.targetUrl through AdRegistry as
                                                    // an Ads target, passing the activity as it is at
                                                    // tap time, which may be null by then.
                                                    tvAction.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            Ads ads = new Ads();
                                                            ads.target = header.targetUrl;
                                                            AdRegistry.handle(ads, adapter.activityRef.get());
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                        // The dialog gets the response's platform list and this
                                        // adapter as its listener, so a channel tap calls
                                        // onShareDialogClick.
                                        shareDialog.setTopView(sqView);
                                        adapter.shareDialog.lineNum = shareData.lineNum;
                                        adapter.shareDialog.show(activity, shareData.platform, adapter);
                                    }
                                }
                            }

                            @Override
                            public void onImageFailed() {
                                OrderListAdapter.this.dismissLoading();
                                ToastUtil.showToast("图片加载失败");
                                OrderListAdapter.this.dismissLoading();
                                OrderItemShareData shareData = adapter.shareData;
                                if (shareData != null) {
                                    BaseActivity activity = adapter.activityRef.get();
                                    if (activity != null) {
                                        if (adapter.shareDialog == null) {
                                            adapter.shareDialog = new ShareDialog();
                                        }

                                        ShareDialog shareDialog = adapter.shareDialog;
                                        final OrderItemShareData.Header header = shareData.header;
                                        int price = shareData.price;
                                        View sqView = null;
                                        if (header != null) {
                                            if (!TextUtils.isEmpty(header.templateName)) {
                                                AutumnHost host = adapter.hostRef.get();
                                                BaseActivity baseActivity = adapter.activityRef.get();
                                                if (host != null && baseActivity != null) {
                                                    if (adapter.viewHolder == null) {
                                                        AutumnViewHolder.Builder autumnViewHolderBuilder = new AutumnViewHolder.Builder(baseActivity);
                                                        autumnViewHolderBuilder.host = host;
                                                        adapter.viewHolder = autumnViewHolderBuilder.build();
                                                    }

                                                    RelativeLayout relativeLayout = new RelativeLayout(baseActivity);
                                                    relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                    relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                                                    adapter.viewHolder.bind(relativeLayout, header.templateData, header.templateName);
                                                    sqView = relativeLayout;
                                                }
                                            }

                                            if (sqView == null) {
                                                sqView = LayoutInflater.from(AppContext.getApplication()).inflate(R.layout.trade_order_share_topview, null);
                                                TextView tvTitle = (TextView) sqView.findViewById(R.id.tv_share_title);
                                                TextView tvDesc = (TextView) sqView.findViewById(R.id.tv_share_desc);
                                                TextView tvDescLine2 = (TextView) sqView.findViewById(R.id.tv_share_desc_line2);
                                                TextView tvAction = (TextView) sqView.findViewById(R.id.tv_action);
                                                if (TextUtils.isEmpty(header.dialogTitleV2)) {
                                                    tvTitle.setVisibility(View.GONE);
                                                } else {
                                                    tvTitle.setVisibility(View.VISIBLE);
                                                    OrderListAdapter.setHtmlText(tvTitle, header.dialogTitleV2);
                                                }
                                                if (TextUtils.isEmpty(header.dialogDescV2)) {
                                                    tvDesc.setVisibility(View.GONE);
                                                } else {
                                                    tvDesc.setVisibility(View.VISIBLE);
                                                    String desc = header.dialogDescV2;
                                                    if (desc.contains("@@cashback@@")) {
                                                        desc = desc.replace("@@cashback@@", DensityUtils.formatPrice(price, 100));
                                                    }
                                                    OrderListAdapter.setHtmlText(tvDesc, desc);
                                                }
                                                if (TextUtils.isEmpty(header.dialogDescLine2)) {
                                                    tvDescLine2.setVisibility(View.GONE);
                                                } else {
                                                    tvDescLine2.setVisibility(View.VISIBLE);
                                                    OrderListAdapter.setHtmlText(tvDescLine2, header.dialogDescLine2);
                                                }

                                                if (TextUtils.isEmpty(header.targetText)) {
                                                    tvAction.setVisibility(View.GONE);
                                                } else {
                                                    tvAction.setVisibility(View.VISIBLE);
                                                    OrderListAdapter.setHtmlText(tvAction, header.targetText);
                                                    tvAction.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            Ads ads = new Ads();
                                                            ads.target = header.targetUrl;
                                                            AdRegistry.handle(ads, adapter.activityRef.get());
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                        shareDialog.setTopView(sqView);
                                        adapter.shareDialog.lineNum = shareData.lineNum;
                                        adapter.shareDialog.show(activity, shareData.platform, adapter);
                                    }
                                }
                            }
                        };

                        // Becomes true only once a render has started; in every other case the
                        // callback is run directly below.
                        boolean rendering = false;
                        // Images are rendered only for a response whose image part has a template
                        // name.
                        if (data.autumnImage != null && !TextUtils.isEmpty(data.autumnImage.templateName)) {
                            List<String> linkList = new ArrayList<>();
                            // platforms is refilled for each response, so its indexes match the
                            // links of this render.
                            if (adapter.platforms == null) {
                                adapter.platforms = new ArrayList<>();
                            } else {
                                adapter.platforms.clear();
                            }

                            // Only timeline and saveimage get a rendered image, timeline first,
                            // each with its link from getOverrideLink.
                            if (data.platform.contains("timeline")) {
                                linkList.add(data.getOverrideLink("timeline"));
                                adapter.platforms.add("timeline");
                            }
                            if (data.platform.contains("saveimage")) {
                                linkList.add(data.getOverrideLink("saveimage"));
                                adapter.platforms.add("saveimage");
                            }


                            // With neither channel in the platform list nothing is rendered.
                            if (linkList.size() > 0) {
                                if (adapter.imageRenderer == null) {
                                    Context rendererContext = adapter.activityRef.get();
                                    AutumnHost host = adapter.hostRef.get();
                                    // The renderer needs both a live activity and a live host;
                                    // without them it stays null and no render starts.
                                    if (rendererContext != null && host != null) {
                                        adapter.imageRenderer = new AutumnImageRenderer(rendererContext, host);
                                        adapter.imageRenderer.callback = autumnImageCallback;
                                    }
                                }

                                if (adapter.imageRenderer != null) {
                                    // Template data that is missing or not a JSON object is
                                    // replaced by an empty object.
                                    JsonObject templateData = data.autumnImage.templateData != null && data.autumnImage.templateData.isJsonObject() ? data.autumnImage.templateData.getAsJsonObject() : new JsonObject();
                                    // One image is rendered per link, in linkList order, which is
                                    // the order recorded in platforms.
                                    adapter.imageRenderer.render(data.autumnImage.templateName, templateData, linkList, data.autumnImage.qrSize);
                                    rendering = true;
                                }
                            }
                        }
                        // Without a render the platforms list is emptied, so onShareDialogClick
                        // attaches no bitmap left from an earlier render, and the dialog opens at
                        // once.
                        if (!rendering) {
                            if (adapter.platforms != null) {
                                adapter.platforms.clear();
                            }
                            autumnImageCallback.onImageReady();
                        }
                    }
                } else {
                    // A response not flagged as success toasts its message if it has one, and
                    // always closes the loading dialog.
                    if (!TextUtils.isEmpty(data.message)) {
                        ToastUtil.showToast(data.message);
                    }
                    OrderListAdapter.this.dismissLoading();
                }
            }

            @Override
            public void onError(Exception exception) {
                // A failed request only closes the loading dialog.
                OrderListAdapter.this.dismissLoading();
            }
        });
        // The request is dispatched before the loading dialog is shown; the failure, error and
        // image callbacks close it.
        RequestDispatcher.dispatch(shareDataRequest);
        showLoading();

    }

    private void showLoading() {
        // Does nothing once the activity has been collected; dismissLoading below follows the same
        // rule.
        BaseActivity activity = activityRef.get();
        if (activity != null) {
            activity.showLoadingDialog();
        }
    }

    final void dismissLoading() {
        BaseActivity activity = activityRef.get();
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
    }

    static void setHtmlText(TextView tv, String html) {
        // A null view is left alone and empty text hides the view.
        if (tv == null) return;
        if (TextUtils.isEmpty(html)) {
            tv.setVisibility(View.GONE);
            return;
        } else {
            tv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(html)) {
            // Html.fromHtml treats a plain newline as a space, so newlines become <br>: "a\nb"
            // shows on two lines.
            html = html.replace("\n", "<br>");
        }

        tv.setText(Html.fromHtml(html));
    }

    public final void cancelRequest() {
        // Finishes a running request and clears the field, so the next requestShareData is not
        // blocked by it.
        if (shareDataRequest != null && !shareDataRequest.isFinish()) {
            shareDataRequest.finish();
            shareDataRequest = null;
        }
    }

    /**
     * Nothing happens on dismiss; shareData, platforms and the renderer are kept for the next
     * share.
     */
    @Override
    public void onShareDialogDismiss() {

    }

    @Override
    public void onShareDialogClick(int clickedChannel) {
        BaseActivity activity = activityRef.get();
        // Shares only while both the response data and the activity are present.
        if (shareData != null && activity != null) {
            // The tapped channel number is mapped to a platform name, which selects the override
            // link and the rendered bitmap.
            String channel = ShareUtils.getPlatform(clickedChannel);
            String miniProgramId = "";
            String miniProgramPath = "";

            // The mini program id and path are filled only when clickedChannel is 2 and the
            // response has mini program data; otherwise both stay empty strings.
            if (shareData.miniprogram != null && clickedChannel == 2) {
                miniProgramId = shareData.miniprogram.miniprogramId;
                miniProgramPath = shareData.miniprogram.miniprogramPath;
            }

            String desc = shareData.desc;
            String overrideLink = shareData.getOverrideLink(channel);
            String image = shareData.icon;
            String title = shareData.title;
            // The title is also passed as the cpInfo argument.
            String cpInfo = shareData.title;

            Bitmap bitmap = null;
            // A bitmap is attached only for a channel from the last render; its index in platforms
            // is the renderer's bitmap index.
            if (imageRenderer != null && platforms != null && !platforms.isEmpty() && this.platforms.contains(channel)) {
                int index = platforms.indexOf(channel);
                bitmap = imageRenderer.getBitmap(index);
            }
            activity.shareToPlatform(clickedChannel, desc, overrideLink, image, title, cpInfo, 0, bitmap, null, false, null, miniProgramId, miniProgramPath, true);
        }
    }
}
