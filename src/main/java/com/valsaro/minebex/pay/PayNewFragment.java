/*
 * Runs the checkout screen. onCreate wires a PayCellFactory, PayLoaderService and
 * PayHotplugRegistry into a HotPlugManager, and its presenter calls back here with cells that fill
 * a HotPlugAdapter, followed by a one-row address bar from AddressBarAdapter. Nearly every user
 * choice (quantity, remark, coupon, address, pay type, VIP card, term or member-card switch)
 * arrives as an EventBus event or an activity result, is written into the host activity's
 * payController.payParams, and is followed by a call to the activity's startPayment. Results
 * return through onCellsLoaded, onLoadFinished and onRefreshed, which update the list, the total
 * bar and the agreement row. The pay button runs a fixed chain of gates (agreement, address,
 * ID-card name, auth popups) before retrySubmit. The paused flag, kept by onPause and onResume,
 * stops several handlers from opening screens or alerts while the page is in the background.
 */
package com.valsaro.minebex.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minebex.android.hbautumn.AutumnHost;
import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbview.dialog.CommonDialog;
import com.minebex.common.analyse.Analytics;
import com.torvilia.xretail.sdk.event.TitleEvent;
import com.torvilia.xretail.sdk.model.FlagHolder;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.dovar.dtoast.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.AutoLoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.valsaro.android.update.util.AppUtils;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.event.AddressSelectedEvent;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.adapter.HotPlugAdapter;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.hybrid.HybridActionClosePoplayerForPay;
import com.valsaro.minebex.model.Address;
import com.valsaro.minebex.model.CartItem;
import com.valsaro.minebex.model.Coupon;
import com.valsaro.minebex.model.PayUserAgreementModel;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.order.adapter.RecommendCellAdapter;
import com.valsaro.minebex.order.hotpotui.detail.event.MemberCardCloseEvent;
import com.valsaro.minebex.pay.dialogs.PaySelectVipCardDialog;
import com.valsaro.minebex.pay.hotplugui.cell.PayAddressCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayProductMessageCell;
import com.valsaro.minebex.pay.hotplugui.cell.PayUserAgreementCell;
import com.valsaro.minebex.pay.hotplugui.service.PayCellFactory;
import com.valsaro.minebex.pay.hotplugui.service.PayHotplugRegistry;
import com.valsaro.minebex.pay.hotplugui.service.PayLoaderService;
import com.valsaro.minebex.pay.hotplugui.viewholder.TradeMemberCardViewHolder;
import com.valsaro.minebex.pay.hybrid.HybridWebView;
import com.valsaro.minebex.pay.model.ConfirmResult;
import com.valsaro.minebex.pay.model.PayVipSelectModel;
import com.valsaro.minebex.pay.presenter.PayHotPlugPresenter;
import com.valsaro.minebex.pay.presenter.PayRequestHolder;
import com.valsaro.minebex.pay.request.PaySelectVipRequest;
import com.valsaro.minebex.recommend.adapter2.AppendableAdapter;
import com.valsaro.minebex.trade.model.BankType;
import com.valsaro.minebex.trade.navigation.Dispatcher;
import com.valsaro.minebex.trade.navigation.Navigator;
import com.valsaro.minebex.trade.pay.payviews.PayThridMethodView;
import com.valsaro.minebex.trade.term.TermEvent;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.HtmlUtils;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.PayUtils;
import com.valsaro.minebex.utils.TradeTextUtils;
import com.valsaro.minebex.utils.WeChatUtils;
import com.valsaro.minebex.views.BackToTopButton;
import com.valsaro.minebex.views.BackToTopButton$1;
import com.valsaro.minebex.views.BackToTopButton$2;
import com.valsaro.minebex.views.BackToTopButton$3;
import com.valsaro.minebex.views.EmptyView;
import com.valsaro.minebex.views.MotionTrackListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@PageTrack("结算页")
public class PayNewFragment extends BaseFragment implements PayHotPlugPresenter.Callback {
    /**
     * Host activity, cast once in onCreate; the fragment reads payData and payController.payParams
     * from it and calls its startPayment after almost every change.
     */
    public PayNewActivity activity;
    /**
     * Null-checked wherever it is used: while it is null, results for request codes 2001 and 10001
     * are dropped and currentThirdPayType reports 0.
     */
    public PayThridMethodView thirdPayMethodView;// 第三方方式
    public PayHotPlugPresenter presenter;
    /**
     * Compared with the address receiver name before paying when the activity's card status is 2;
     * an empty value, or one equal to the receiver name, blocks payment with a toast.
     */
    String cardholderName;
    /**
     * Delivery address from the last ConfirmResult. It is null until a load arrives or after an
     * address_delete event, and in that state updateAddress treats any address as new.
     */
    Address address;
    ListView contentList;
    /**
     * Scanned by buildProductMessagesJson for message cells; it is a separate list from
     * presenter.itemCells, which feeds the adapter.
     */
    public List<ItemCell> itemCells = new ArrayList<>();
    private AutoLoadMoreListView listView;
    private EmptyView emptyView;
    private TextView totalMoneyView; // 底部总结，各种优惠抵扣后的合计(应付)
    private TextView shippingInfoView; // 配送说明
    private ViewGroup agreementLayout;
    /**
     * Holds the last VIP card request, so a new one starts only when none exists or the previous
     * one has finished.
     */
    private PayRequestHolder vipCardRequester;
    private HotPlugAdapter hotPlugAdapter;
    private RecommendCellAdapter listAdapter;
    /**
     * True until the first member_card_ad_show event is tracked, so that ad exposure is logged
     * once per fragment instance.
     */
    private boolean memberCardAdShown = true;
    /**
     * Read from the arguments in onActivityCreated, and -1 when absent. The VIP guide opens only
     * while it is above 0 and sets it to 0 once used, so the guide shows at most once.
     */
    private int memberGroupPrice = -1;
    /**
     * Built in onCreate, handed to PayHotplugRegistry, and destroyed in onDestroy.
     */
    private AutumnHost hybridConfig;
    /**
     * Stashed by a pay_open_address_aid action and passed as the aid extra when the address
     * selector opens; it stays 0 until such an event arrives.
     */
    private int addressId;
    /**
     * Optional hook. When set, it receives "show?" with the first visible row on every scroll, and
     * "refresh_ui" with the first address cell and its position after each load.
     */
    Dispatcher refreshCallback;
    /**
     * While set and not agreed, the pay button runs this task instead of paying. onCellsLoaded
     * replaces it with a fresh unchecked one, and an AgreementToastTask event can replace it too.
     */
    PayUserAgreementCell.AgreementToastTask userAgreement;
    /**
     * True between onPause and onResume.
     */
    private boolean paused;
    /**
     * Guide type from the arguments; it selects which member card URL and which adloc value the
     * VIP guide uses.
     */
    private String clubCardGuideType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded because EventBus rejects a second registration of the same subscriber; onDestroy
        // unregisters.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }

        // Built before the registry because PayHotplugRegistry takes it as input.
        hybridConfig = new AutumnHost.Builder().build(getActivity());
        HotPlugManager.HotPluginUiBuilder uiBuilder = new HotPlugManager.HotPluginUiBuilder();
        uiBuilder.cellFactory = new PayCellFactory();
        uiBuilder.loaderService = new PayLoaderService();
        uiBuilder.registry = new PayHotplugRegistry(hybridConfig);
        HotPlugManager hotPlugManager = uiBuilder.build();

        presenter = new PayHotPlugPresenter(this, hotPlugManager);

        // The adapter starts from the presenter's cell list; onCellsLoaded later replaces its data
        // with setData.
        hotPlugAdapter = new HotPlugAdapter(hotPlugManager, presenter.itemCells);

        listAdapter = new RecommendCellAdapter(getActivity());
        listAdapter.adapter = hotPlugAdapter;
        // The AddressBarAdapter is stored in tailAdapter. onCellsLoaded casts it back to set its
        // address cell, so this slot must keep holding an AddressBarAdapter.
        listAdapter.tailAdapter = new AddressBarAdapter();

        // Throws ClassCastException unless the host is a PayNewActivity; the rest of the fragment
        // relies on that type.
        activity = (PayNewActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views looked up here are used from onViewCreated onward.
        mFragmentView = inflater.inflate(R.layout.fragment_pay_new, container, false);
        listView = (AutoLoadMoreListView) findViewById(R.id.cart_list_view);
        emptyView = (EmptyView) findViewById(R.id.cart_empty_view);
        agreementLayout = (ViewGroup) findViewById(R.id.trade_agreement_layout);
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is switched off for this list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        contentList = listView.getRefreshableView();
        contentList.setAdapter(listAdapter);
        // This listener must be set before the back-to-top wiring below, because that wiring picks
        // up whatever listener is already on the list and wraps it.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // A drag on the list clears the focused field and hides the soft keyboard.
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 拖住滑动列表->隐藏键盘
                        View focusView = activity.getCurrentFocus();
                        if (focusView != null) {
                            focusView.clearFocus();
                        }
                        // Any exception while hiding the keyboard is printed rather than thrown,
                        // so the scroll callback carries on.
                        try {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reports the first visible row on every scroll event, for example 0 while the top
                // row is in view.
                if (refreshCallback != null) {
                    refreshCallback.dispatch("show?", firstVisibleItem);
                }
            }
        });
        // 回到顶部按钮：绑定列表，并接管列表的滚动监听
        BackToTopButton backToTopButtonl = (BackToTopButton) findViewById(R.id.cart_back_top_btn);
        // Binds the button to this list with a threshold of 20; the branch below reads
        // pullToRefreshView to choose how it listens.
        backToTopButtonl.pullToRefreshView = listView;
        backToTopButtonl.scrollThreshold = 20;
        LayoutInflater.from(backToTopButtonl.getContext()).inflate(com.valsaro.minebex.basesdk.R.layout.layout_back_to_top, backToTopButtonl);
        backToTopButtonl.backToTopView = (LinearLayout) backToTopButtonl.findViewById(com.valsaro.minebex.basesdk.R.id.img_back_top);
        // The button view starts hidden, and a click on it goes to BackToTopButton$1.
        backToTopButtonl.backToTopView.setVisibility(View.GONE);
        backToTopButtonl.backToTopView.setOnClickListener(new BackToTopButton$1(backToTopButtonl));
        // For an AutoLoadMoreListView, the listener set above is kept as the wrappedListener of
        // the TrackScrollListener instead of being dropped, so keyboard hiding and the
        // refreshCallback reports stay attached.
        if (backToTopButtonl.pullToRefreshView instanceof AutoLoadMoreListView) {
            BackToTopButton$2 motionListener = new BackToTopButton$2(backToTopButtonl);
            MotionTrackListView.TrackScrollListener trackListener = new MotionTrackListView.TrackScrollListener(motionListener);
            if (((AutoLoadMoreListView) backToTopButtonl.pullToRefreshView).getOnScrollListener() != null) {
                trackListener.wrappedListener = ((AutoLoadMoreListView) backToTopButtonl.pullToRefreshView).getOnScrollListener();
            }
            ((AutoLoadMoreListView) backToTopButtonl.pullToRefreshView).setOnScrollListener(trackListener);
        } else if (backToTopButtonl.pullToRefreshView instanceof PullToRefreshRecyclerView) {
            ((PullToRefreshRecyclerView) backToTopButtonl.pullToRefreshView).getRefreshableView()
                    .setOnScrollListener(new BackToTopButton$3(backToTopButtonl));
        }
        View mFragmentView = this.mFragmentView;
        totalMoneyView = mFragmentView.findViewById(R.id.tv_total_money);
        shippingInfoView = mFragmentView.findViewById(R.id.tv_shipping_info);
        // Pay button: each gate below returns early, and retrySubmit runs only when every gate
        // passes.
        mFragmentView.findViewById(R.id.btn_pay_order_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the agreement unchecked, running the task takes the place of payment.
                if (userAgreement != null && !userAgreement.agreed){
                    userAgreement.run();
                    return;
                }
                // Click analytics carry e_name, the cart ids when payParams exist, the joined
                // product ids and the router value.
                Map<String, String> maps = new HashMap<>();
                maps.put("e_name", "支付订单点击");
                if (activity.payController.payParams != null) {
                    maps.put("cart_id", activity.payController.payParams.cartIds);
                }

                ArrayList<CartItem> cartItems = activity.getCartItems();
                if (cartItems != null && cartItems.size() > 0) {
                    // Joins every product mIId across cart items with commas. For example, items
                    // with products [11, 12] and [13] give "11,12,13". An item without products
                    // still adds its trailing separator, so [null, [5]] gives ",5".
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < cartItems.size(); i++) {
                        CartItem item = cartItems.get(i);
                        if (item != null && item.mProducts != null) {
                            for (int j = 0; j < item.mProducts.size(); j++) {
                                sb.append(item.mProducts.get(j).mIId);
                                if (j != item.mProducts.size() - 1) {
                                    sb.append(",");
                                }
                            }
                        }
                        if (i != cartItems.size() - 1) {
                            sb.append(",");
                        }
                    }
                    maps.put("buy_ids", sb.toString());
                }
                maps.put("router", "bb/trade/pay");
                PayNewFragment.this.analyse("event_click", maps);
                // Only when the address is shown (isHiddenAddress 0) and none is loaded, or its
                // mId is 0, does a dialog offer to add one; payment stops in that case.
                if (activity != null && activity.payData != null && activity.payData.isHiddenAddress == 0 &&
                        (address == null || address.mId == 0)) { // 未获取到地址数据
                    CommonDialog.Builder dialog = new CommonDialog.Builder(activity);
                    dialog.setTitle(R.string.dialog_title_notice);
                    dialog.setMessage(R.string.dialog_message_no_address);
                    dialog.setPositiveButtonColor(getResources().getColor(R.color.trade_main_color));
                    dialog.setNegativeButtonColor(getResources().getColor(R.color.trade_main_color));
                    dialog.setNegativeButton(R.string.dialog_btn_cancel, null);
                    dialog.setPositiveButton(R.string.dialog_button_new_address, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            openChangeAddress();
                        }
                    });
                    dialog.show();
                    contentList.scrollTo(0, 0);
                    return;
                }
                // Card status 2 always ends the click here, with either a toast or a dialog and
                // never retrySubmit.
                if (activity.getNeedCardStatus() == 2
                        || activity.getNeedCardStatus() == 2) { // 校验身份证姓名

                    // An empty cardholderName, or one equal to the receiver name, shows a toast
                    // instead of the dialog.
                    if (TextUtils.isEmpty(cardholderName) || TextUtils.equals(cardholderName, address.mName)) {
                        ToastUtil.showToast(getString(R.string.erro_oversea_unkown_cardinfo));
                        contentList.scrollTo(0, 0);
                        return;
                    }

                    // The dialog offers to fill in ID details for the address's mCardId, or to
                    // pick another receiver.
                    new CommonDialog.Builder(activity).setTitle("提示").setMessage(getString(R.string.erro_oversea_unkown_name))
                            .setPositiveButton("补充身份信息", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (address != null) {
                                        String name = "";
                                        if (address.mName != null) {
                                            try {
                                                // The receiver name is URL-encoded for the username
                                                // query value; if encoding throws, it stays "".
                                                name = URLEncoder.encode(address.mName, "utf-8");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // 打开补充身份证
                                        HBRouter.open(activity, String.format("minebex://bb/user/edit_credential?cid=%d&username=%s", address.mCardId, name));
                                    }
                                }
                            }).setNegativeButton("修改收货人", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openAddressSelector();
                        }
                    }).create().show();
                    return;
                }
                // With payData present, a false result from showAuthPopupsWithFallback stops the
                // click. With no payData, the auth step is skipped and retrySubmit runs.
                if (activity.payData != null && !activity.showAuthPopupsWithFallback(activity.payData.mBeidaiPayDoubleAuthePop,
                        activity.payData.mBeidaiPayAuthePop, activity.payData.mBeidaiConfirmPayPop)) {
                    return;
                }
                activity.retrySubmit();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both values are read before startPayment, since onLoadFinished uses them to decide on
        // the VIP guide.
        memberGroupPrice = getArguments().getInt("member_group_price", -1);
        clubCardGuideType = getArguments().getString("club_card_guide_type");
        // Starts the first load of the page.
        activity.startPayment();
    }

    @Override
    public final void onCellsLoaded(List<ItemCell> cells, Object backStub) {
        // Each load result closes the loading dialog before the list is rebuilt.
        dismissLoadingDialog();
        hotPlugAdapter.setData(cells);
        AddressBarAdapter addressBar = (AddressBarAdapter) listAdapter.tailAdapter;
        // Cleared on every load, so a result without a PayAddressCell leaves the address bar with
        // zero rows.
        addressBar.addressCell = null;
        for (int i = 0; i < cells.size(); i++) {
            ItemCell cell = cells.get(i);
            if (cell instanceof PayAddressCell) {
                // The first PayAddressCell becomes the address bar source. The loop stops after it
                // only when refreshCallback is set; otherwise later address cells are passed over
                // by this null check.
                if (addressBar.addressCell == null) {
                    addressBar.addressCell = (PayAddressCell) cell;
                }
                if (refreshCallback != null) {
                    refreshCallback.dispatch("refresh_ui", cell, i);
                    break;
                }
            }
        }
        // Notified after addressCell is set, so the tail count of 0 or 1 matches the new cells.
        listAdapter.notifyDataSetChanged();
        if (backStub instanceof ConfirmResult) {
            ConfirmResult confirmResult = (ConfirmResult) backStub;
            address = confirmResult.address;
            // In a non-empty total, each full-width "￥" is swapped for "¥" before formatting; null
            // or empty text is passed through as is.
            TradeTextUtils.setPriceText(totalMoneyView, !TextUtils.isEmpty(confirmResult.mTotalPaymentText) ? confirmResult.mTotalPaymentText.replaceAll("￥", "¥") : confirmResult.mTotalPaymentText);
            shippingInfoView.setText(confirmResult.mPaybarPromotiontext);
            PayUserAgreementModel payUserAgreement = confirmResult.payUserAgreement;
            // With no agreement model the row is hidden. Otherwise it is reset to unchecked with a
            // new not-agreed task on every load, so the user must tick it again after each reload.
            if (payUserAgreement == null) {
                agreementLayout.setVisibility(View.GONE);
            } else {
                CheckBox checkBox = agreementLayout.findViewById(R.id.user_agree_cb);
                TextView title = agreementLayout.findViewById(R.id.tv_pay_clubcard_title);
                checkBox.setChecked(false);
                userAgreement = new PayUserAgreementCell.AgreementToastTask(false);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Reads the field on each change, so the checkbox writes into whichever
                        // task the pay button will check.
                        userAgreement.agreed = b;
                    }
                });
                ViewHelper.setHtmlText(title, payUserAgreement.title);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the title opens the first link found in its HTML.
                        UrlRouter.openWithoutParams(extractUrl(payUserAgreement.title), getContext());
                    }
                });
            }
        }
    }

    /**
     * Returns the URL of the first link span in the HTML; for example, '<a href="u">terms</a>'
     * gives "u". No link, or any exception while parsing, gives "".
     */
    static String extractUrl(String htmlTxt) {
        try {
            Spanned span = HtmlUtils.fromHtml(htmlTxt, 0, null, null);
            SpannableStringBuilder spanned = new SpannableStringBuilder(span);
            // 获取URLSpan
            URLSpan[] urlSpanArray = spanned.getSpans(0, span.length(), URLSpan.class);

            if (urlSpanArray.length > 0 && urlSpanArray[0] != null) {
                return urlSpanArray[0].getURL();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Tail list adapter with at most one row, shown only when the current address cell reports an
     * address. addItem and removeItem do nothing, because the row comes only from addressCell.
     */
    static final class AddressBarAdapter extends AppendableAdapter {

        private PayAddressCell addressCell;

        @Override
        public final int getCount() {
            if (addressCell != null && addressCell.getHasAddress()) {
                return 1;
            }
            return 0;
        }

        @Override
        public final void addItem(Object item) {
        }

        @Override
        public final void removeItem(Object item) {
        }

        @Override
        public final Object getItem(int position) {
            // Fixed placeholder item; the item id is always 0.
            return "address_bar_holder";
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {

            // Inflates the row once and reuses convertView after that.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_pay_addr_promt, parent, false);
            }

            View addrContainer = DensityUtils.findView(convertView, R.id.addr_container);
            // The container and the text are made INVISIBLE while the top line stays VISIBLE; the
            // text is still filled in.
            addrContainer.setVisibility(View.INVISIBLE);
            View addrStrut = DensityUtils.findView(convertView, R.id.line_top);
            addrStrut.setVisibility(View.VISIBLE);
            TextView addressBar = DensityUtils.findView(convertView, R.id.addr_text);
            addressBar.setVisibility(View.INVISIBLE);
            // addressCell is non-null here, because getCount returns 1 only when it is set.
            addressBar.setText("收货地址：" + addressCell.getAddress());
            return convertView;
        }
    }

    @Override
    public final void onLoadFinished() {
        // A finished load hides the empty view and ends the load-more state.
        emptyView.setVisibility(View.GONE);
        listView.onLoadMoreCompleted();
        TextView textEarnCash = mFragmentView.findViewById(R.id.text_earn_cash);
        // The earn-cash line is shown only when earnCashText is non-empty, and hidden otherwise.
        if (!TextUtils.isEmpty(activity.payController.payParams.earnCashText)) {
            textEarnCash.setVisibility(View.VISIBLE);
            textEarnCash.setText(activity.payController.payParams.earnCashText);
        } else {
            textEarnCash.setVisibility(View.GONE);
        }

        // vip 会员浮层弹窗
         if (activity.payData != null && activity.payData.show_vip_guide
                 && memberGroupPrice > 0 && !TextUtils.isEmpty(clubCardGuideType)) {
             String url = null;
             // vip_club_price and vip_club_formal use buy_member_card_url, and vip_club_trail uses
             // trial_buy_member_card_url. Any other type leaves url null, so nothing opens.
             if (TextUtils.equals(clubCardGuideType, "vip_club_price")
                     || TextUtils.equals(clubCardGuideType, "vip_club_formal")) {
                 url = activity.payData.buy_member_card_url;
             } else if (TextUtils.equals(clubCardGuideType, "vip_club_trail")) {
                 url = activity.payData.trial_buy_member_card_url;
             }

             if (url != null) {
                 // adloc is vip_product for vip_club_price and product for the other types.
                 String analysisCardType = "product";
                 if (TextUtils.equals(clubCardGuideType, "vip_club_price")) {
                     analysisCardType = "vip_product";
                 }
                 String price = memberGroupPrice + "";
                 // Zeroed before opening, so later loads fail the greater-than-zero check and the
                 // guide appears only once.
                 memberGroupPrice = 0;
                 try {
                     // Example: price 1990 and type vip_club_price give url +
                     // "?enter=1&price=1990&adloc=vip_product&club_card_guide_type=vip_club_price".
                     url += "?enter=1";
                     url += "&price=" + URLEncoder.encode(price);
                     url += "&adloc=" + analysisCardType;
                     url += "&club_card_guide_type=" + clubCardGuideType;

                     // Called directly rather than posted, so the popup opens during this
                     // callback.
                     onEventMainThread(new TradeMemberCardViewHolder.PopLayerUrlEvent(url));
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }
         }
    }

    @Override
    public final void onRefreshed() {
        listView.onRefreshComplete();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the presenter's reference to this fragment as its callback.
        presenter.callback = null;
    }

    @Override
    public void onDestroy() {
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
        if( hybridConfig != null ) {
            hybridConfig.destroy();
        }
        // Clears the static close hook set by the member card popup, so it no longer holds this
        // fragment's dispatcher.
        HybridActionClosePoplayerForPay.sCallback = null;
        super.onDestroy();
    }

    public void onEventMainThread(HotPlugEvents.ErrorEvent event) {
        // Alerts only while in the foreground, and only when the event asks for one.
        if (!paused && event.showAlert) {
            activity.showAlertDialog("提示", "页面出错，请稍后再试");
        }
    }

    public void onEventMainThread(HotPlugEvents.UpdateEvent event) {
        if (event.valid) {
            // A quantity update shows any server message, sets productCount to 0 when it failed,
            // and reloads.
            if (TextUtils.equals("cart_product_num_update", event.action.type)) {
                if (!TextUtils.isEmpty(event.result.message)) {
                    ToastUtil.showToast(event.result.message);
                }
                if (!event.result.success) {
                    activity.payController.productCount = 0;
                }
                activity.startPayment();
            } else if (TextUtils.equals("cart_product_remark_update", event.action.type)) {
                if (!TextUtils.isEmpty(event.result.message)) {
                    ToastUtil.showToast(event.result.message);
                }
                activity.startPayment();
            }
        }
    }

    public void onEventMainThread(HotPlugEvents.ActionEvent event) {
        if (activity == null) {
            return;
        }

        // Action types are matched exactly as spelled, including the pey_ prefixes.
        String action = event.action.type;
        if (TextUtils.equals(action, "pey_select_coupon")){
            // Ignored while paused, so no screen opens from the background.
            if (paused){
                return;
            }

            // The coupon screen gets the fee, the brand ids, the cart ids, the known coupons and
            // the selected serial; its result comes back as request 10001.
            Intent intent = new Intent();
            intent.setClass(getActivity(),HBRouter.getActivityName(HBRouter.URL_SCHEME + "://bb/trade/cash_coupon"));
            intent.putExtra("fragment_key", 0);
            intent.putExtra("total_fee", activity.payController.payParams.totalFee);
            intent.putExtra("coupon_brand_ids", activity.payController.payParams.couponBrandIds);
            intent.putExtra("c2c_coupon_brand_ids", activity.payController.payParams.c2cCouponBrandIds);
            intent.putExtra("cart_ids", activity.payController.payParams.cartIds);
            intent.putParcelableArrayListExtra("coupons",activity.coupons);
            intent.putExtra("selected_coupon_serial_number", activity.payController.payParams.couponSerialNumber);
            Navigator.startFragmentForResultWithSlide(this, intent, 10001);
            return;
        } else if (TextUtils.equals(action, "pay_open_address_aid")) { // 打开地址选择，暂存id
            // Only stores the aid; the selector opens on a later pay_open_address_select action.
            addressId = event.action.getInt("aid");
            return;
        } else if (TextUtils.equals(action, "pay_open_address_select")) { // 打开地址选择
            openAddressSelector();
            return;
        } else if (TextUtils.equals(action, "pay_add_address")) {
            openChangeAddress();
            return;
        } else if (TextUtils.equals(action, "pey_select_other_pay_type")) {
            if (paused){
                return;
            }

            int payType = event.action.getInt("pay_type");
            // pay_type 0 toggles useMinebexPay. pay_type 2 toggles useIntegral only when
            // PayUtils.check passes. Every other value is ignored.
            switch (payType) {
                case 0:
                    activity.payController.payParams.useMinebexPay = !activity.payController.payParams.useMinebexPay;
                    activity.startPayment();
                    break;
                case 2:
                    if (PayUtils.check(activity)) {
                        activity.payController.payParams.useIntegral = !activity.payController.payParams.useIntegral;
                        activity.startPayment();
                    }
                    break;
                default:
                    break;
            }
            return;
        } else if (TextUtils.equals(action, "member_card_ad_show")) {
            // Tracked the first time only; memberCardAdShown then stays false.
            if (memberCardAdShown) {
                Map<String, Object> map = new HashMap<>();
                map.put("e_name", "会员卡");
                map.put("router", "bb/trade/pay");
                map.put("title", event.model.data);
                Analytics.getInstance().track("ad_show", map);
                memberCardAdShown = false;
            }
        } else if (TextUtils.equals(action, "pay_vip_card_select")) {
            // vip_checked "1" means the card is on. Tapping turns it off by setting vipChecked and
            // vipPayMethod to "0" and reloading, with no request.
            String vipCardType = event.action.getString("vip_card_type");
            String isChecked = event.action.getString("vip_checked");
            // The current third-party method, or "" when there is no pay view, is sent as
            // pay_method.
            String vipPayType = thirdPayMethodView != null ? thirdPayMethodView.getThirdPayMethod() : "";
            if (TextUtils.equals(isChecked, "1")) {
                if (activity != null) {
                    activity.payController.payParams.vipChecked = "0";
                    activity.payController.payParams.vipPayMethod = "0";
                    activity.startPayment();
                }
            } else {
                if (vipCardRequester == null) {
                    vipCardRequester = new PayRequestHolder();
                }
                showLoadingDialog();
                RequestListener listener = new RequestListener() {
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Exception e) {
                        handleException(e);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        PayVipSelectModel vipSelectModel = (PayVipSelectModel) result;
                        // On success the model is handed to the dialog as JSON, and confirming
                        // writes the chosen values into payParams and reloads. On failure the
                        // server message is shown as a toast.
                        if (vipSelectModel.mSuccess) {
                            PaySelectVipCardDialog selectVipDialog = PaySelectVipCardDialog.newInstance(JsonUtils.toJson(vipSelectModel));
                            selectVipDialog.confirmListener = new PaySelectVipCardDialog.OnVipCardConfirmListener() {
                                @Override
                                public void onConfirm(String vipChecked, String payMethod) {
                                    if (activity != null) {
                                        activity.payController.payParams.vipChecked = vipChecked;
                                        activity.payController.payParams.vipPayMethod = payMethod;
                                        activity.startPayment();
                                    }
                                }
                            };
                            selectVipDialog.show(getChildFragmentManager(), PaySelectVipCardDialog.class.getSimpleName());
                        } else {
                            ToastUtil.showToast(vipSelectModel.mMessage);
                        }
                    }
                };
                // 上一次请求未结束时不重复发起
                if (vipCardRequester.request == null || vipCardRequester.request.isFinish()) {
                    vipCardRequester.request = new PaySelectVipRequest();
                    vipCardRequester.request.mUrlParams.put("pay_method", vipPayType);
                    vipCardRequester.request.mUrlParams.put("vip_card_type", vipCardType);
                    PaySelectVipRequest request = vipCardRequester.request;
                    // The installed flags for the two payment apps are sent as 1 or 0.
                    request.mUrlParams.put("weixin_installed", WeChatUtils.isWeixinInstalled() ? 1 : 0);
                    request.mUrlParams.put("alipay_installed",
                            AppUtils.isAppInstalled(AppContext.getApplication().getApplicationContext(),
                                    "com.eg.android.AlipayGphone", 0) ? 1 : 0);
                    vipCardRequester.request.setRequestListener(listener);
                    RequestDispatcher.dispatch(vipCardRequester.request);
                }
            }
            return;
        } else if (TextUtils.equals(action, "vip_discount_double_pay_type")) {
            if (paused){
                return;
            }

            if (activity != null) {
                // switch_selected is copied as is into vipDiscountSwitch before reloading.
                activity.payController.payParams.vipDiscountSwitch = event.action.getInt("switch_selected");
                activity.startPayment();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1000 from both address screens, 2001 from the bank selector, 10001 from
        // the coupon screen.
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    // Results other than OK leave the address unchanged.
                    updateAddress((Address) data.getParcelableExtra("address"));
                }
                break;
            case 2001:
                if (resultCode == Activity.RESULT_OK && thirdPayMethodView != null) {
                    BankType bankType = data.getParcelableExtra("bank_type");
                    if (bankType != null) {
                        activity.payController.payParams.bankType = bankType; // 设置选中的银行信息
                        thirdPayMethodView.setBankType(bankType); // 通知界面显示
                    }
                }
                break;
            case 10001:
                if (resultCode == Activity.RESULT_OK && thirdPayMethodView != null) {
                    Coupon coupon = data.getParcelableExtra("coupon");
                    boolean activate = data.getBooleanExtra("activate", false);
                    // A coupon returned with activate true is put first in the activity's coupon
                    // list.
                    if (coupon != null && activate) {
                        activity.coupons.add(0, coupon);
                    }
                    if (coupon != null) {
                        // A returned coupon selects its serial number. No coupon clears the
                        // selection and sets couponCleared, so the two states stay distinct.
                        activity.payController.payParams.couponSerialNumber = coupon.serial_number;
                        activity.payController.payParams.couponCleared = false;
                    } else {
                        activity.payController.payParams.couponSerialNumber = null;
                        activity.payController.payParams.couponCleared = true;
                    }
                    // The reload is posted to the main looper, so it runs after onActivityResult
                    // has returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                activity.startPayment();
                            }
                        }
                    });
                }
                break;
        }
    }

    protected final int currentThirdPayType() {
        // Returns 0 when no pay view is set.
        return thirdPayMethodView != null ? thirdPayMethodView.getThridPayType() : 0;
    }

    /**
     * Maps item tag to non-empty message for each PayProductMessageCell in itemCells. For example,
     * tags a and b holding "hi" and "" give {"a":"hi"}; no messages at all gives "". A repeated
     * tag keeps the later message.
     */
    protected final String buildProductMessagesJson() {
        if (itemCells == null || itemCells.isEmpty()) {
            return "";
        }
        Map<String, String> messageMap = new HashMap<>();
        for (ItemCell cell : itemCells) {
            if (cell instanceof PayProductMessageCell) {
                PayProductMessageCell messageCell = (PayProductMessageCell) cell;
                String message = messageCell.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    messageMap.put(messageCell.getItemTag(), message);
                }
            }
        }

        return messageMap.size() > 0 ? JsonUtils.toJson(messageMap, new TypeToken<HashMap<String, String>>() {
        }.getType()) : "";
    }

    private void updateAddress(Address newAddr) {
        if (this.activity == null) {
            return;
        }
        // Reloads only when no address is cached or the new one is not equal to it, storing the
        // new id and setting addressChanged.
        if (this.address == null || !this.address.equals(newAddr)) {
            activity.payController.payParams.addressId = newAddr.mId;
            activity.payController.payParams.addressChanged = true;
            activity.startPayment();
        }
    }

    /**
     * Opens the delivery address list with address_type 0 and the stored aid; the choice returns
     * as request 1000.
     */
    protected final void openAddressSelector() {
        Intent intent = new Intent();
        intent.setClass(getActivity(),HBRouter.getActivityName(HBRouter.URL_SCHEME + "://bb/user/delivery_address"));
        intent.putExtra("address_type", 0);
        intent.putExtra("aid",addressId);
        Navigator.startFragmentForResultWithSlide(this, intent, 1000);
    }

    /**
     * Uses the same request code 1000 as the selector, so both results go through updateAddress.
     */
    final void openChangeAddress() {
        Intent intent = new Intent();
        intent.setClass(getActivity(),HBRouter.getActivityName(HBRouter.URL_SCHEME + "://bb/trade/change_order_address"));
        Navigator.startFragmentForResultWithSlide(this, intent, 1000);
    }

    public void onEventMainThread(AddressSelectedEvent event) {
        if (event != null && event.address != null) {
            updateAddress(event.address);
        }
    }

    public void onEventMainThread(FlagHolder flag) {
        // Only enabled flags trigger a reload.
        if (flag.enabled) {
            PayNewActivity current = activity;
            if (current != null) {
                current.startPayment();
            }
        }
    }

    public void onEventMainThread(TitleEvent event) {
        // A title event acts as a reload signal when its title is kPayRefreshPage.
        if (activity != null && TextUtils.equals(event.title, "kPayRefreshPage")) {
            activity.startPayment();
        }
    }

    public void onEventMainThread(HotPlugEvents.RefreshEvent event) {
        if (event != null && event.valid && activity != null) {
            if (TextUtils.equals(event.type, "pay_id_card_number")) {
                // ID card updates reload only when memberEnterType is -1.
                if (activity.memberEnterType == -1) {
                    activity.startPayment();
                }
            } else if (TextUtils.equals(event.type, "address_delete")) {
                // Clears the stored id and the cached address, so the reload starts without an
                // address and any later address counts as new.
                activity.payController.payParams.addressId = 0;
                address = null;
                activity.startPayment();
            } else if (TextUtils.equals(event.type, "address_changed")) {
                activity.startPayment();
            }
        }
    }

    public void onEventMainThread(MemberCardCloseEvent event) {
        if (event == null || activity == null || activity.payController == null || activity.payController.payParams == null) {
            return;
        }

        // Logs the switch as on or off, with the event source as title, then stores the state and
        // reloads.
        if (event.enabled){
            HashMap<String,String> payReq = new HashMap<>();
            payReq.put("title",event.source);
            AnalyseManager.getInstance().logEvent(null,"会员卡开关_打开",payReq);
        } else {
            HashMap<String,String> payReq = new HashMap<>();
            payReq.put("title",event.source);
            AnalyseManager.getInstance().logEvent(null,"会员卡开关_关闭",payReq);
        }
        activity.payController.payParams.memberCardEnabled = event.enabled;
        activity.startPayment();
    }

    public void onEventMainThread(MemberCardCloseEvent.MemberCardStateEvent event){
        if (activity == null || activity.payController == null || activity.payController.payParams == null) {
            return;
        }
        // Unlike MemberCardCloseEvent, this only records the state and does not reload.
        activity.payController.payParams.memberCardEnabled = event.enabled;
    }

    public void onEventMainThread(PayUserAgreementCell.AgreementToastTask task) {
        if (activity == null || activity.payController == null || activity.payController.payParams == null) {
            return;
        }
        // The pay button runs this task while it is not agreed.
        this.userAgreement = task;
    }

    public void onEventMainThread(TermEvent event) {
        if (activity == null) {
            return;
        }
        // The chosen term is copied into payParams before reloading.
        activity.payController.payParams.term = event.value;
        activity.startPayment();
    }

    public void onEventMainThread(TradeMemberCardViewHolder.PopLayerUrlEvent payEvent) { // 底部弹窗打开会员卡
        if (activity == null) {
            return;
        }
        // The loading dialog stays up until the page finishes loading.
        activity.showLoadingDialog();
        View mMemberCardView = LayoutInflater.from(activity).inflate(R.layout.pay_member_card_pop_layout, null, false);
        final HybridWebView webView = mMemberCardView.findViewById(R.id.webview);
        webView.disablePullToRefresh();
        // The popup is laid over the activity's content view.
        FrameLayout rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (rootView != null) {
            rootView.addView(mMemberCardView);
        }

        // Closes the popup at most once. The first call destroys the WebView, removes the popup
        // and returns [true]; later calls return [false].
        final Dispatcher callback = new Dispatcher() {
            private boolean done;

            @Override
            public final Object[] dispatch(Object... args) {
                boolean flag = false;
                if (!done) { // 标记是否收到了关闭事件
                    webView.getRefreshableView().destroy();
                    ViewGroup group = (ViewGroup) mMemberCardView.getParent();
                    group.removeView(mMemberCardView);
                    done = true;
                    flag = true;
                }
                return Arrays.asList(new Object[]{flag}).toArray();
            }
        };
        // Fully transparent WebView background (alpha 0).
        webView.getRefreshableView().setBackgroundColor(0x00000000);
        webView.getRefreshableView().setWebViewClient(new WebViewClient() {
                                                          @Override
                                                          public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                              // Links that HBRouter can open are handled by it
                                                              // instead of being loaded in the WebView.
                                                              if (HBRouter.open(view.getContext(), url)) {
                                                                  return true;
                                                              }
                                                              return super.shouldOverrideUrlLoading(view, url);
                                                          }

                                                          @Override
                                                          public void onPageFinished(WebView view, String url) {
                                                              super.onPageFinished(view, url);
                                                              try {
                                                                  // Any exception from dismissing the dialog is
                                                                  // ignored.
                                                                  activity.dismissLoadingDialog();
                                                              } catch (Exception e) {
                                                              }
                                                          }

                                                          @Override
                                                          public void onReceivedError(WebView view, int errorCode, String description, String url) {
                                                              super.onReceivedError(view, errorCode, description, url);
                                                              try {
                                                                  // A load error closes the popup through the same
                                                                  // dispatcher.
                                                                  callback.dispatch();
                                                              } catch (Exception e) {
                                                                  e.printStackTrace();
                                                              }
                                                          }
                                                      }

        );
        webView.getRefreshableView().loadUrl(payEvent.url);
        // Both the activity and the static close hook keep the dispatcher, so either can close the
        // popup; onDestroy clears the static one.
        activity.pendingTradeTask = callback;
        HybridActionClosePoplayerForPay.sCallback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handlers that check paused act again from here.
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume, the paused checks skip their work.
        paused = true;
    }
}
