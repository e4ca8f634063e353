/*
 * Shows the logistics tracking page for one order: a list of shipment states under a header that
 * holds the waybill number, carrier, carrier phones, products, delay notices and, on the regular
 * path, a payout offer. newInstance packs a Logistic into the fragment arguments, onCreateView
 * builds the list and header and wires the call and copy buttons, and onViewCreated reads the
 * arguments, picks the regular or the after-sale return request, and starts it through
 * loadShipment. Both success handlers fill the same header views and the shared adapter, store the
 * carrier phones for the call button, and reset confirmedDelay. EventBus delivers a compensation
 * success, which disables the compensation button, and a return-waybill change, which refetches
 * the return shipment.
 */
package com.valsaro.minebex.shipment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbview.dialog.Alert;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.dovar.dtoast.ToastUtil;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valsaro.minebex.aftersale.model.ShipmentOrderItem;
import com.valsaro.minebex.aftersale.request.GetRefundShipmentRequest;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.event.ReparationSuccessEvent;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.model.ShipmentState;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.order.adapter.ShipmentStateAdapter;
import com.valsaro.minebex.order.model.Logistic;
import com.valsaro.minebex.order.model.LogisticsDelayModel;
import com.valsaro.minebex.order.model.LogisticsNotice;
import com.valsaro.minebex.order.model.NewShipmentDetail;
import com.valsaro.minebex.order.model.NewShipmentOrderItem;
import com.valsaro.minebex.order.model.ShipmentDetail;
import com.valsaro.minebex.order.request.LogisticsDelayUserConfirmWaitingRequest;
import com.valsaro.minebex.order.request.NewGetShipmentRequest;
import com.valsaro.minebex.recommend.adapter.RecommendListAdapter;
import com.valsaro.minebex.trade.navigation.Dispatcher;
import com.valsaro.minebex.trade.navigation.Navigator;
import com.valsaro.minebex.utils.TradeConfig;
import com.valsaro.minebex.utils.ClipboardUtils;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.TextSpanUtils;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that fetches one shipment's tracking data and renders it as a header plus a list of
 * states; it must be hosted in an Activity, because onViewCreated casts the inflater's context to
 * Activity for the adapters.
 */
public class ShipmentFragment extends BaseFragment {

    /**
     * Context of the inflater, captured in onCreateView and used later for inflating rows, loading
     * images, copying to the clipboard and building intents.
     */
    private Context context;
    /**
     * Read from the arguments; a value of zero or below sends the fragment down the after-sale
     * return path instead of the regular shipment request.
     */
    private int shipmentId;
    /**
     * Order id, order item id, carrier and waybill number from the arguments; company and outSid
     * are overwritten when a return-waybill change event arrives.
     */
    private String orderId, orderItemId, company, outSid;
    private boolean confirmedDelay;    //物流延迟时调用确认等待方法之后此值改变，之后刷新列表显示时据此区分显示

    private int useRefundFlow = 0;     // 新售后退货物流信息

    /**
     * Carrier phone numbers from the last successful response; the call button reads this list, so
     * it stays null until a fetch succeeds.
     */
    private List<String> companyPhones;

    private EmptyView emptyView;

    private ListView listView;

    private TextView emptyTipText;
    private TextView logisticsIdText;
    private TextView providerText;
    private TextView copyButton;

    private LinearLayout tipsContainer;
    private LinearLayout productsContainer;

    private View topInfoView;
    private View callButton;
    private TextView persuadeContentText;
    private TextView compensationButton;
    /**
     * Shared by both request paths; each success hands it the new state list together with
     * confirmedDelay.
     */
    private ShipmentStateAdapter adapter;
    /**
     * Backing list handed to the adapter at construction time.
     */
    private List<ShipmentState> shipmentStates = new ArrayList<>();
    /**
     * Kept as a field so the call button can tell whether a regular fetch is still running and so
     * a newer fetch can finish an unfinished one.
     */
    NewGetShipmentRequest shipmentRequest;
    /**
     * Return-path request, tracked the same way as shipmentRequest so a refetch first finishes the
     * one still in flight.
     */
    private GetRefundShipmentRequest mRefundShipmentRequest;
    /**
     * Header row inflated once and added to the list, so all the detail info scrolls together with
     * the shipment states.
     */
    private View headerView;
    private LinearLayout payoutLayout;
    private TextView payoutContentText;
    private View modifyCodeButton;

    /**
     * Copies the five Logistic fields into an arguments Bundle under the keys onViewCreated reads
     * back; using arguments lets the values survive fragment recreation by the framework.
     */
    public static ShipmentFragment newInstance(Logistic logistic) {
        Bundle b = new Bundle();
        b.putInt("ARGS_SHIPMENT_ID", logistic.shipmentId);
        b.putString("ARGS_O_ID", logistic.oid);
        b.putString("ARGS_O_IID", logistic.oiid);
        b.putString("ARGS_COMPANY", logistic.company);
        b.putString("ARGS_OUT_SID", logistic.outSid);

        ShipmentFragment fragment = new ShipmentFragment();
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        mFragmentView = inflater.inflate(R.layout.layout_fragment_new_shipment, container, false);

        emptyView = (EmptyView) mFragmentView.findViewById(R.id.fragment_empty_view);
        AutoLoadMoreListView autoLoadListView = (AutoLoadMoreListView) findViewById(R.id.listview);
        // Disables pull-to-refresh and load-more on the wrapper, so the list behaves as a plain
        // ListView; reloads happen only through loadShipment.
        autoLoadListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = autoLoadListView.getRefreshableView();

        // Inflated with a null parent because it becomes a list header, not a child of the
        // container.
        headerView = inflater.inflate(R.layout.shipment_detail_header, null, false);

        persuadeContentText = (TextView) headerView.findViewById(R.id.shipment_detail_persuade_content);
        payoutLayout = (LinearLayout) headerView.findViewById(R.id.ll_xiaocha);
        payoutContentText = (TextView) headerView.findViewById(R.id.tv_xiaocha_content);
        compensationButton = (TextView) headerView.findViewById(R.id.atv_lipei);
        emptyTipText = (TextView) headerView.findViewById(R.id.tv_empty);

        logisticsIdText = (TextView) headerView.findViewById(R.id.tv_logistics_id);
        copyButton = (TextView) headerView.findViewById(R.id.tv_copy);
        providerText = (TextView) headerView.findViewById(R.id.tv_logistics_provider);
        productsContainer = (LinearLayout) headerView.findViewById(R.id.products_container);

        tipsContainer = (LinearLayout) headerView.findViewById(R.id.ll_shipment_tips);

        topInfoView = headerView.findViewById(R.id.ship_top_info);
        callButton = headerView.findViewById(R.id.img_call);

        // The modify-code button is shown or hidden only by the return-path success handler.
        modifyCodeButton = DensityUtils.findView(headerView, R.id.modify_shipment_code_btn);

        DensityUtils.findView(headerView, R.id.rl_receiver_info);
        DensityUtils.findView(headerView, R.id.tv_receiver_title);
        DensityUtils.findView(headerView, R.id.tv_receiver_phone);
        DensityUtils.findView(headerView, R.id.tv_receiver_address);

        //打电话
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // While the regular fetch is unfinished the phone list may still be stale or null,
                // so the user is told to wait instead of dialing.
                if (shipmentRequest != null && !shipmentRequest.isFinished) {
                    ToastUtil.showToast(R.string.toast_shipment_fetching);
                    return;
                }
                // No phones means the last response carried none; the success handlers normally
                // hide the button in that case, but this guard covers taps before any response.
                if (companyPhones == null || companyPhones.isEmpty()) {
                    ToastUtil.showToast(R.string.toast_shipment_lose);
                    return;
                }

                // 只有一个电话直接拨打，不弹出对话框
                if (companyPhones.size() == 1) {
                    String phone = companyPhones.get(0);
                    try {
                        // 激活系统拨打电话功能
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", phone)));
                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Navigator.startFragmentForResultSafely(ShipmentFragment.this, dialIntent, -1);
                        if (getActivity() != null) {
                            // Replaces the default window transition with the app's slide-in
                            // animation; skipped when the fragment is detached and getActivity
                            // returns null.
                            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast("未安装拨打电话的应用");
                    }
                    return;
                }

                Alert.Builder builder = new Alert.Builder(view.getContext());
                // The carrier name shown in the header goes into the dialog title, with an empty
                // string when no carrier text is shown.
                String text = providerText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    text = "";
                }
                builder = builder.setTitle(getString(R.string.dialog_title_select_call, text));
                // The dialog rows are the phone strings themselves, in list order, so the which
                // index maps directly to companyPhones.
                builder.params.adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.select_dialog_item, companyPhones);
                builder.params.onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        String phone = companyPhones.get(which);
                        try {
                            // 激活系统拨打电话功能
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", phone)));
                            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Navigator.startFragmentForResultSafely(ShipmentFragment.this, dialIntent, -1);
                            if (getActivity() != null) {
                                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast("未安装拨打电话的应用");
                        }
                    }
                };
                builder.setCancelable(true).show();
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyse("运单编号复制");
                // Clipboard text is the carrier name, a separator and label, then the waybill
                // number, all taken from what the header currently displays; before a response
                // both may be empty.
                String data = providerText.getText().toString() + ";运单编号:" + logisticsIdText.getText().toString();
                ClipboardUtils.copy(context, data, "运单编号");
                ToastUtil.showToast("已复制运单编号");
            }
        });

        // The header is added here, before onViewCreated sets the adapter; older ListView versions
        // reject headers added after setAdapter.
        listView.addHeaderView(headerView);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there are no ids to request, so only the error state is shown and
        // nothing is fetched.
        if (getArguments() == null) {
            emptyView.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyView.showLoading();
                }
            });
            return;
        }

        EventBus eventBus = EventBus.getDefault();
        // Guards against a second registration, which EventBus rejects, when the view is created
        // again for the same fragment instance.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        shipmentId = getArguments().getInt("ARGS_SHIPMENT_ID");
        orderId = getArguments().getString("ARGS_O_ID");
        orderItemId = getArguments().getString("ARGS_O_IID");
        company = getArguments().getString("ARGS_COMPANY");
        outSid = getArguments().getString("ARGS_OUT_SID");


        // Example: a shipmentId of 0 gives 1, and loadShipment calls requestRefundShipment; a
        // shipmentId of 42 gives 0, and it calls requestShipment.
        useRefundFlow = shipmentId <= 0 ? 1 : 0;

        //设置默认刷新动画
        emptyView.showLoading();

        adapter = new ShipmentStateAdapter((Activity) context, shipmentStates);
        adapter.recommendAdapter = new RecommendListAdapter((Activity) context, 1);
        listView.setAdapter(adapter);
        // The empty view doubles as the loading and error display; both success handlers later
        // hide it and show the list explicitly.
        listView.setEmptyView(emptyView);

        loadShipment();
    }

    /**
     * Single entry point for fetching, also used by the retry buttons and after a delay
     * confirmation, so each reload follows the path fixed in onViewCreated.
     */
    void loadShipment() {
        if (useRefundFlow == 0) {
            requestShipment();
        } else {
            requestRefundShipment();
        }
    }

    /**
     * EventBus calls this on the main thread whenever a ReparationSuccessEvent is posted,
     * including the one applyCompensation posts after a successful claim, so the button becomes
     * disabled and shows its claimed text.
     */
    public void onEventMainThread(ReparationSuccessEvent event) {
        compensationButton.setEnabled(false);
        ViewHelper.setText(compensationButton, "已理赔", View.GONE);
    }

    /**
     * 退货版售后修改快递单号事件
     */
    public void onEventMainThread(Dispatcher dispatcher) {
        try {
            // Each dispatch call returns an array and its first element is cast to String; a
            // missing key or a wrong type throws and is swallowed by the catch, leaving the
            // current data as it is.
            String event = (String) dispatcher.dispatch("event")[0];
            if (!TextUtils.equals(event, "AfterSaleShipmentActivity_Success")) {
                return;
            }
            outSid = (String) dispatcher.dispatch("outsid")[0];
            company = (String) dispatcher.dispatch("company")[0];
            // Calls the return-path request directly, not loadShipment, so it does not depend on
            // useRefundFlow.
            requestRefundShipment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退货版售后物流信息
     */
    private void requestRefundShipment() {
        // An earlier return request that has not finished is finished first, and the field then
        // points at the new one.
        if (mRefundShipmentRequest != null && !mRefundShipmentRequest.isFinished) {
            mRefundShipmentRequest.finish();
        }
        mRefundShipmentRequest = new GetRefundShipmentRequest();
        mRefundShipmentRequest.setCompany(company);
        mRefundShipmentRequest.setOid(orderId);
        mRefundShipmentRequest.setOiid(orderItemId);
        mRefundShipmentRequest.setOutSid(outSid);
        mRefundShipmentRequest.setRequestListener(new RequestListener<ShipmentDetail>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception e) {
                ToastUtil.showToast(R.string.failed_on_fetch_shipment);
                // The retry button restarts through loadShipment, so it follows the current path
                // chosen in onViewCreated.
                emptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emptyView.showLoading();
                        loadShipment();
                    }
                });
            }

            @Override
            public void onSuccess(final ShipmentDetail shipmentDetail) {
                if (shipmentDetail == null) {
                    // A null body is handled exactly like a network failure: a toast and the error
                    // state with retry.
                    onError(null);
                    return;
                }
                emptyView.setVisibility(View.GONE);

                String persuadeText = "";
                if (TradeConfig.getConfig() != null) {
                    persuadeText = TradeConfig.getConfig().getShipment();
                }
                //显示提醒
                ViewHelper.setHtmlText(persuadeContentText, persuadeText);
                //显示物流
                adapter.setData(shipmentDetail.mShipmentDetails, confirmedDelay);
                // 显示商品详情
                productsContainer.removeAllViews();
                if (shipmentDetail != null && shipmentDetail.mOrderItems != null) {
                    // index counts from 1, so it equals the list size only on the last row; with
                    // three items, the third row hides its separator line.
                    int index = 0;
                    for (ShipmentOrderItem item : shipmentDetail.mOrderItems) {
                        index++;
                        View view = LayoutInflater.from(context).inflate(R.layout.item_shipment_product_detail, productsContainer, false);
                        ImageView imageView = (ImageView) view.findViewById(R.id.img_product_icon0);
                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_product_name);
                        TextView tvSKUinfo = (TextView) view.findViewById(R.id.tv_sku_info);
                        TextView tvCount = (TextView) view.findViewById(R.id.tv_product_num);
                        View line = view.findViewById(R.id.v_padding_line);

                        ImageRequest imageRequest = ImageLoader.with(context).load(item.mImg);
                        // The image request gets display mode 2 before it is bound to the view.
                        imageRequest.displayMode = 2;
                        imageRequest.into(imageView);
                        tvTitle.setText(item.mTitle);
                        tvSKUinfo.setText(item.mSkuProperties);
                        tvCount.setText("x" + item.mNum);
                        if (index == shipmentDetail.mOrderItems.size()) {
                            line.setVisibility(View.INVISIBLE);
                        }
                        productsContainer.addView(view);
                    }
                }
                // The adapter is told to redraw only after setData and the header rebuild.
                adapter.notifyDataSetChanged();
                //显示头部信息
                if (shipmentDetail.mHeaderHidden) {
                    topInfoView.setVisibility(View.GONE);
                } else {
                    topInfoView.setVisibility(View.VISIBLE);
                    logisticsIdText.setText(shipmentDetail.mOutId);
                    providerText.setText(shipmentDetail.mCompany);
                    copyButton.setVisibility(View.VISIBLE);;
                }
                //电话图标显示
                companyPhones = shipmentDetail.mCompanyPhones;
                if (companyPhones == null
                        || companyPhones.size() <= 0
                        || TextUtils.isEmpty(companyPhones.get(0))) {
                    callButton.setVisibility(View.GONE);
                } else {
                    callButton.setVisibility(View.VISIBLE);
                }

                // Runs after the phone check, so when waybill editing is offered the call button
                // is hidden even if phones exist.
                if (shipmentDetail.hasModifyShipCodeFeature()) {
                    modifyCodeButton.setVisibility(View.VISIBLE);
                    modifyCodeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The edit page is opened through the router with the URL from this
                            // response.
                            HBRouter.open(v.getContext(), shipmentDetail.modify_ship_code_url);
                        }
                    });
                    callButton.setVisibility(View.GONE);
                } else {
                    modifyCodeButton.setVisibility(View.GONE);
                }


                // With no state entries, the header shows a no-tracking message with a link into
                // an in-app web page for carrier lookup, without sharing.
                if (shipmentDetail.mShipmentDetails == null || shipmentDetail.mShipmentDetails.isEmpty()) {
                    emptyTipText.setVisibility(View.VISIBLE);
                    emptyTipText.setText(getResources().getText(R.string.no_shipment_at_present));
                    final Intent intent = Navigator.webviewIntent(context);
                    intent.putExtra("title", "快递查询");
                    intent.putExtra("url", "http://m.kuaidi100.com");
                    intent.putExtra("display_share", false);
                    // Turns characters 19 to 25 of the message into a link that starts the intent;
                    // the whole text view also starts it on tap.
                    TextSpanUtils.setLinkSpan(intent, emptyTipText, 19, 25);
                    emptyTipText.setBackgroundColor(0xffffffff);
                    emptyTipText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(intent);
                        }
                    });
                }

                //物流提示
                tipsContainer.removeAllViews();
                if (shipmentDetail.mLogisticsNotice != null && shipmentDetail.mLogisticsNotice.size() > 0) {
                    for (LogisticsNotice logisticsNotice : shipmentDetail.mLogisticsNotice) {
                        View view = LayoutInflater.from(context).inflate(R.layout.layout_logistics_notice, tipsContainer, false);
                        TextView tipsView = (TextView) view.findViewById(R.id.tv_logistics_notice);

                        //设置物流延迟文本颜色
                        int start = logisticsNotice.mMassage.length();
                        int end = logisticsNotice.mMassage.length() + logisticsNotice.mButtonText.length();
                        String text = logisticsNotice.mMassage + logisticsNotice.mButtonText;
                        // Copied into final locals so each notice's click handler keeps its own
                        // order id, carrier and waybill number.
                        final String oid = orderId;
                        final String company = logisticsNotice.mCompany;
                        final String outSid = logisticsNotice.mOutSid;

                        try {
                            SpannableString spannableString = new SpannableString(text);
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    LogisticsDelayUserConfirmWaitingRequest waitingRequest = new LogisticsDelayUserConfirmWaitingRequest();
                                    waitingRequest.setRequestListener(new RequestListener<LogisticsDelayModel>() {
                                        @Override
                                        public void onSuccess(LogisticsDelayModel model) {
                                            ToastUtil.showToast(model.mMessage);
                                            // The next render is told the flipped value of the
                                            // adapter's current flag; the list is reloaded only
                                            // when the server reports success, and otherwise the
                                            // flag is reset by the next render.
                                            confirmedDelay = !adapter.delayConfirmed;
                                            if (model.mSuccess) {
                                                loadShipment();
                                            }
                                        }

                                        @Override
                                        public void onComplete() {
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            handleException(e);
                                        }
                                    });
                                    waitingRequest.mUrlParams.put("oid", oid);
                                    waitingRequest.mUrlParams.put("company", company);
                                    waitingRequest.mUrlParams.put("outSid", outSid);
                                    addRequestToQueue(waitingRequest);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // Colors the same range the click span covers, so only the button text
                            // appears as a link.
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4facfc")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tipsView.setText(spannableString);
                            // LinkMovementMethod is what routes taps on the text view to the
                            // ClickableSpan.
                            tipsView.setMovementMethod(LinkMovementMethod.getInstance());
                        } catch (Exception e) {
                            // On any error while building the spans, the notice falls back to
                            // plain text with no clickable part.
                            LogUtils.log("Kestrel", "setClickableTextView: 有报错，但是不知道哪里报错，暂时这么解决吧");
                            tipsView.setText(text);
                        }

                        tipsContainer.addView(view);
                    }
                }
                // Reset after rendering, so a later reload that follows no delay confirmation
                // passes false to the adapter.
                confirmedDelay = false;

                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        });
        // Queued through the fragment's request queue; the listener above runs when it completes.
        addRequestToQueue(mRefundShipmentRequest);
    }

    /**
     * Fetches the regular shipment by shipment id, order id, carrier and waybill number, and
     * renders it like the return path, adding the payout section but with no modify-code button.
     */
    private void requestShipment() {
        // An unfinished earlier request is finished before the field is replaced, which also keeps
        // the call button's in-progress check tied to the newest fetch.
        if (shipmentRequest != null && !shipmentRequest.isFinished) {
            shipmentRequest.finish();
        }
        shipmentRequest = new NewGetShipmentRequest();
        shipmentRequest.setShipmentId(shipmentId);
        shipmentRequest.setOid(orderId);
        shipmentRequest.setCompany(company);
        shipmentRequest.setOutSid(outSid);

        shipmentRequest.setRequestListener(new RequestListener<CommonDataModel<NewShipmentDetail>>() {
            @Override
            public void onSuccess(final CommonDataModel<NewShipmentDetail> commonModel) {
                // A missing data object or an isSuccess flag of false both go to the error state,
                // the same as a network failure.
                if (null == commonModel.data || !commonModel.isSuccess) {
                    onError(null);
                    return;
                }
                NewShipmentDetail shipmentDetail = commonModel.data;
                emptyView.setVisibility(View.GONE);

                String persuadeText = "";
                if (TradeConfig.getConfig() != null) {
                    persuadeText = TradeConfig.getConfig().getShipment();
                }
                //显示提醒
                ViewHelper.setHtmlText(persuadeContentText, persuadeText);
                //显示物流
                adapter.setData(shipmentDetail.mShipmentDetails, confirmedDelay);
                //显示商品详情
                productsContainer.removeAllViews();
                if (shipmentDetail != null && shipmentDetail.mOrderItems != null) {
                    int index = 0;
                    for (NewShipmentOrderItem item : shipmentDetail.mOrderItems) {
                        index++;
                        View view = LayoutInflater.from(context).inflate(R.layout.item_shipment_product_detail, productsContainer, false);
                        ImageView imageView = (ImageView) view.findViewById(R.id.img_product_icon0);
                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_product_name);
                        TextView tvSKUinfo = (TextView) view.findViewById(R.id.tv_sku_info);
                        TextView tvCount = (TextView) view.findViewById(R.id.tv_product_num);
                        View line = view.findViewById(R.id.v_padding_line);

                        ImageRequest imageRequest = ImageLoader.with(context).load(item.mImg);
                        imageRequest.displayMode = 2;
                        imageRequest.into(imageView);
                        tvTitle.setText(item.mTitle);
                        tvSKUinfo.setText(item.mSkuProperties);
                        tvCount.setText("x" + item.mNum);
                        if (index == shipmentDetail.mOrderItems.size()) {
                            line.setVisibility(View.INVISIBLE);
                        }
                        productsContainer.addView(view);
                    }
                }

                // The payout section is filled and made visible only when the response carries
                // payout info; the button's enabled state comes from the server.
                boolean hasPayout = shipmentDetail.payoutInfo != null;
                if (hasPayout) {
                    ViewHelper.setVisible(payoutLayout, true);
                    ViewHelper.setText(payoutContentText, shipmentDetail.payoutInfo.content, View.GONE);
                    ViewHelper.setText(compensationButton, shipmentDetail.payoutInfo.btnContent, View.GONE);
                    compensationButton.setEnabled(shipmentDetail.payoutInfo.enable);
                    // The button sends the compensation claim; a success posts an event that
                    // disables this same button.
                    compensationButton.setOnClickListener(v -> applyCompensation(v));
                }

                adapter.notifyDataSetChanged();

                //显示头部信息
                if (shipmentDetail.mHeaderHidden) {
                    topInfoView.setVisibility(View.GONE);
                } else {
                    topInfoView.setVisibility(View.VISIBLE);
                    logisticsIdText.setText(shipmentDetail.mOutId);
                    providerText.setText(shipmentDetail.mCompany);
                    copyButton.setVisibility(View.VISIBLE);
                }
                //电话图标显示
                companyPhones = shipmentDetail.mCompanyPhones;
                if (companyPhones == null
                        || companyPhones.size() <= 0
                        || TextUtils.isEmpty(companyPhones.get(0))) {
                    callButton.setVisibility(View.GONE);
                } else {
                    callButton.setVisibility(View.VISIBLE);
                }
                if (shipmentDetail.mShipmentDetails == null || shipmentDetail.mShipmentDetails.isEmpty()) {
                    emptyTipText.setVisibility(View.VISIBLE);
                    emptyTipText.setText(getResources().getText(R.string.no_shipment_at_present));
                    final Intent intent = Navigator.webviewIntent(context);
                    intent.putExtra("title", "快递查询");
                    intent.putExtra("url", "http://m.kuaidi100.com");
                    intent.putExtra("display_share", false);
                    TextSpanUtils.setLinkSpan(intent, emptyTipText, 19, 25);
                    emptyTipText.setBackgroundColor(0xffffffff);
                    emptyTipText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(intent);
                        }
                    });
                }

                //物流提示
                tipsContainer.removeAllViews();
                if (shipmentDetail.mLogisticsNotice != null && shipmentDetail.mLogisticsNotice.size() > 0) {
                    for (LogisticsNotice logisticsNotice : shipmentDetail.mLogisticsNotice) {
                        View view = LayoutInflater.from(context).inflate(R.layout.layout_logistics_notice, tipsContainer, false);
                        TextView tipsView = (TextView) view.findViewById(R.id.tv_logistics_notice);

                        //设置物流延迟文本颜色
                        final int start = logisticsNotice.mMassage.length();
                        final int end = logisticsNotice.mMassage.length() + logisticsNotice.mButtonText.length();
                        String text = logisticsNotice.mMassage + logisticsNotice.mButtonText;
                        final String oid = orderId;
                        final String company = logisticsNotice.mCompany;
                        final String outSid = logisticsNotice.mOutSid;

                        try {
                            SpannableString spannableString = new SpannableString(text);
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    LogisticsDelayUserConfirmWaitingRequest waitingRequest = new LogisticsDelayUserConfirmWaitingRequest();
                                    waitingRequest.setRequestListener(new RequestListener<LogisticsDelayModel>() {
                                        @Override
                                        public void onSuccess(LogisticsDelayModel model) {
                                            ToastUtil.showToast(model.mMessage);
                                            // Same confirmation handling as the return path: the
                                            // flipped flag is passed to the next render, and the
                                            // list reloads only on server success.
                                            confirmedDelay = !adapter.delayConfirmed;
                                            if (model.mSuccess) {
                                                loadShipment();
                                            }
                                        }

                                        @Override
                                        public void onComplete() {
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            handleException(e);
                                        }
                                    });
                                    waitingRequest.mUrlParams.put("oid", oid);
                                    waitingRequest.mUrlParams.put("company", company);
                                    waitingRequest.mUrlParams.put("outSid", outSid);
                                    addRequestToQueue(waitingRequest);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4facfc")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tipsView.setText(spannableString);
                            tipsView.setMovementMethod(LinkMovementMethod.getInstance());
                        } catch (Exception e) {
                            LogUtils.log("Kestrel", "setClickableTextView: 有报错，但是不知道哪里报错，暂时这么解决吧");
                            tipsView.setText(text);
                        }

                        tipsContainer.addView(view);
                    }
                }
                // Reset after rendering, as on the return path, so the confirmation flag reaches
                // one render only.
                confirmedDelay = false;

                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Exception e) {
                // On failure a toast is shown, and the empty view turns into an error display
                // whose retry shows loading and calls loadShipment again.
                ToastUtil.showToast(R.string.failed_on_fetch_shipment);
                emptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emptyView.showLoading();
                        loadShipment();
                    }
                });
            }

            @Override
            public void onComplete() {
            }
        });

        // The request is queued only after its listener is set, so no response can arrive without
        // a handler.
        addRequestToQueue(shipmentRequest);
    }

    /**
     * Sends the claim for compensation on slow logistics for this order; on success with a message
     * it shows that message in a dialog and posts ReparationSuccessEvent, which onEventMainThread
     * turns into a disabled button.
     */
    private void applyCompensation(final View view) {
        RequestTerminator requestTerminator = new RequestTerminator<CommonDataModel<Object>>() {
            @Override
            public void onRequestSuccess(CommonDataModel<Object> resultData) {
                CommonDataModel fuFeiModel = (CommonDataModel) resultData;

                // Example: success with a message gives the dialog and the event; failure with a
                // message gives only a toast; an empty message gives nothing at all, not even the
                // event, even when isSuccess is true.
                if (fuFeiModel.isSuccess && StringUtils.isNotEmpty(fuFeiModel.message)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShipmentFragment.this.getContext());
                    builder.setMessage(fuFeiModel.message);
                    builder.setPositiveButton("确认", (dialog, which) -> dialog.dismiss());
                    builder.show();
                    EventBus.getDefault().post(new ReparationSuccessEvent());
                } else if (StringUtils.isNotEmpty(fuFeiModel.message)) {
                    ToastUtil.showToast(fuFeiModel.message);
                }
            }
        };

        // The API method name selects the server operation, and the only parameter is the
        // fragment's order id.
        requestTerminator.setApiMethod("xretail.apply.user.reparation.of.slow.logistics");
        RequestDispatcher.dispatch(requestTerminator.addParam("oid", orderId));
    }
}
