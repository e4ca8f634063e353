/*
 * Shows the user's orders as five swipeable tabs, and picks the starting tab and the header from
 * the router extras. onCreate reads the bundle once into fields (storeMode, scene, pType,
 * pTypeList, initialTab). onResume builds the UI only on its first call: a goods-type radio header
 * for the "xiaodian" scene, or otherwise a top bar with search and an eye toggle. It then wires
 * the pager and requests ads. Goods-type and eye-toggle changes reach the fragments through
 * EventBus, while the adapter keeps the current pType so that the pages it instantiates pick it
 * up. Banner ads come back as a TradeAdsModel event and are logged as shown each time a page is
 * selected.
 */
package com.valsaro.minebex.order.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.android.hbview.topbar.HBTopbar;
import com.minebex.common.analyse.Analytics;
import com.torvilia.xretail.sdk.RouterUrls;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.ads.AdsDispatcher;
import com.torvilia.xretail.sdk.ads.XRAdsRequest;
import com.torvilia.xretail.sdk.fragment.XBaseFragmentAdapter;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.analyse.ViewPagerAnalyzer;
import com.valsaro.minebex.analyse.annotations.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.event.FinishOrderListEvent;
import com.valsaro.minebex.model.TradeAdsModel;
import com.valsaro.minebex.rtlog.RtLog;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.order.event.OrderFilterEvent;
import com.valsaro.minebex.order.event.OrderTypeChangedEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity is reachable under three routes, but only xr/store/order_list turns on storeMode in
 * onCreate; the Router annotation is marked login = true.
 */
@PageTrack(value = "订单列表页")
@Router(bundleName = "Core", value = {"bb/trade/order_list", "xr/store/order_list", "order_list"}, login = true)
public class OrderListActivity extends BaseSwipeBackActivity implements OrderListFragment.OrderTypeProvider {

    // Filled by onEventMainThread(TradeAdsModel) and null until ads arrive; trackBannerShow does
    // nothing while it is null or empty.
    public List<Ads> bannerAds;
    /**
     * 商品类型：0-平台商品；1-自有商品；2-分销商品
     */
    int pType;
    // True only when the activity was routed through xr/store/order_list; it forces scene to
    // "xiaodian" and is passed to the adapter and, as needStoreCode, to search.
    public boolean storeMode = false;


    // Ranges over 0 to 5; onResume applies only values 1 to 5, because 0 is already the pager's
    // first page.
    private int initialTab; // 初始化默认tab
    private Set<Object> pendingObjects;
    // "xiaodian" in store mode, otherwise the router "scene" extra, or empty; it decides which
    // header onResume builds and the title of the last tab.
    private String scene;
    // Created only in the non-xiaodian header branch, so it stays null in the xiaodian scene.
    ImageView eyeIcon;
    private ViewPager viewPager;
    // Created on the first onResume; the radio listener writes pType into it, and a user check can
    // only happen after it exists.
    OrderPagerAdapter pagerAdapter;
    // 商品类型列表，默认为空
    private String[] pTypeList = new String[0];
    // Keeps the view and adapter setup in onResume to a single run, so coming back to the activity
    // does not rebuild the header or reset the pager.
    private boolean initialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.activity_order_list);

        // Registration lets the onEventMainThread handlers receive FinishOrderListEvent and
        // TradeAdsModel; onDestroy undoes it.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            storeMode = TextUtils.equals(bundle.getString("router_target"),"xr/store/order_list");
            // In store mode any "scene" extra is ignored.
            scene = storeMode?"xiaodian":HBRouter.getString(bundle, "scene", "");

            pType = HBRouter.getInt(bundle, "pType", 0);

            pTypeList = parsePTypeList(bundle);

            // A non-null status extra alone picks the tab, and the return below skips both "type"
            // extras. For example, "wait_for_receive" gives tab 3, and an unknown status gives tab
            // 0.
            String status = bundle.getString("status");
            if (null != status) {
                if ("WaitingToPay".equals(status) || "wait_for_pay".equals(status)) {
                    initialTab = 1;
                } else if ("wait_for_ship".equals(status)) {
                    // 待发货
                    initialTab = 2;
                } else if ("WaitingForGoods".equals(status) || "wait_for_receive".equals(status)) {
                    // 待收货
                    initialTab = 3;
                } else if ("WaitingForComment".equals(status) || "done".equals(status) ||
                        "wait_for_comment".equals(status)) {
                    // 待评价
                    initialTab = 4;
                } else {
                    initialTab = 0;
                }
                return;
            }

            // Reached only without a status. The string type is mapped 0→1, 1 or 2→3, 3/4/16→5,
            // and anything else→0; "4" gives tab 5.
            String typeName = bundle.getString("type"); // 字符串形式的 type
            if (!TextUtils.isEmpty(typeName)) {
                int value = DensityUtils.parseInt(typeName);
                if (value == 0) {
                    initialTab = 1;
                } else if (value == 1 || value == 2) {
                    initialTab = 3;
                } else if (value == 4 || value == 3 || value == 16) {
                    initialTab = 5;
                } else {
                    initialTab = 0;
                }
                return;
            }

            // Reached only when there is neither a status nor a non-empty string type; 1→1, 2→3,
            // 3→5, and anything else→0.
            int value = bundle.getInt("type", 0); // 整形形式的 type
            if (value == 1) {
                initialTab = 1;
            } else if (value == 2) {
                initialTab = 3;
            } else if (value == 3) {
                initialTab = 5;
            } else {
                initialTab = 0;
            }
        } else {
            // Without extras, storeMode stays false and pTypeList stays empty, so the top-bar
            // header is built.
            initialTab = 0;
            scene="";
            pType = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!initialized) {
            initialized = true;

            // The xiaodian header has its own back arrow, then shows either a plain title (no type
            // list) or one radio button per listed goods type.
            if ("xiaodian".equals(scene)){
                DensityUtils.findView(this, R.id.good_type_rl).setVisibility(View.VISIBLE);
                findViewById(R.id.good_type_back_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                if (pTypeList.length == 0) {
                    TextView title = DensityUtils.findView(this, R.id.center_title);
                    title.setVisibility(View.VISIBLE);
                } else {
                    RadioGroup rg = DensityUtils.findView(this, R.id.good_type_rg);
                    rg.setVisibility(View.VISIBLE);
                    // Removes any children the layout supplied, so only buttons built from
                    // pTypeList remain.
                    rg.removeAllViews();
                    for (int i = 0, n = pTypeList.length; i < n; i++) {
                        String type = pTypeList[i];
                        // Inflating with rg as parent but not attaching gives the button
                        // RadioGroup.LayoutParams, which the cast below relies on.
                        RadioButton curRb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.order_list_good_type_rb_item, rg, false);
                        curRb.setText(getTypeDesc(type));
                        // The id lets the checked-change listener map the button back to 0, 1 or
                        // 2; an unlisted type string gets the platform id.
                        curRb.setId(getTypeId(type));
                        // Checks the button whose type string equals the current pType; with pType
                        // 1 and pTypeList "0,1", the second button starts checked.
                        curRb.setChecked(TextUtils.equals(type, String.valueOf(pType)));
                        // 设置背景
                        curRb.setBackgroundResource(i == 0 ? R.drawable.trade_goods_type_left_rb_selector : i == n - 1 ? R.drawable.trade_goods_type_right_rb_selector :
                                R.drawable.trade_goods_type_middle_rb_selector);

                        // The background above uses the left shape for index 0, the right shape
                        // for the last index and the middle shape for the rest, and a single
                        // button gets the left shape. Only buttons after the first are shifted
                        // left.
                        if (i > 0) {
                            RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) curRb.getLayoutParams();
                            // 设置左边距，重叠防止难看的边线
                            lp.leftMargin = -DensityUtils.dp2px(0.5f);
                            curRb.setLayoutParams(lp);
                        }
                        rg.addView(curRb);
                    }
                    // The listener is attached after the initial setChecked calls, so building the
                    // buttons posts no event.
                    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (checkedId == R.id.platform_goods_type) {
                                OrderTypeChangedEvent event = new OrderTypeChangedEvent(0);
                                EventBus.getDefault().post(event);
                                pType = 0;
                            } else if (checkedId == R.id.self_goods_type) {
                                OrderTypeChangedEvent event = new OrderTypeChangedEvent(1);
                                EventBus.getDefault().post(event);
                                pType = 1;
                            } else if (checkedId == R.id.distribution_goods_type) {
                                OrderTypeChangedEvent event = new OrderTypeChangedEvent(2);
                                EventBus.getDefault().post(event);
                                pType = 2;
                            }
                            // Runs even for an unmatched id; pType is then unchanged. Pages
                            // instantiated afterwards take this value in instantiateItem.
                            pagerAdapter.pType = pType;
                        }
                    });
                }
                // This branch has no top bar, so the search entry is a separate icon in the custom
                // header.
                ImageView mSearchIcon = (ImageView) findViewById(R.id.search_icon);
                mSearchIcon.setVisibility(View.VISIBLE);
                mSearchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSearch(v);
                    }
                });
            } else {
                HBTopbar topBar = DensityUtils.findView(this, R.id.top_bar);
                topBar.setVisibility(View.VISIBLE);
                topBar.setNavigationButton(R.drawable.ic_navibar_backarrow, new HBTopbar.OnTopbarClickListener() {
                    @Override
                    public void onTopbarClick(View v) {
                        finish();
                    }
                });
                topBar.addMenuButton(R.drawable.cart_ic_nav_search_black, v -> openSearch(v));
                // A 32dp square icon with 5dp padding, added to the top bar as a menu view.
                eyeIcon = new ImageView(OrderListActivity.this);
                HBTopbar.LayoutParams params = new HBTopbar.LayoutParams(DensityUtils.dp2px(32), DensityUtils.dp2px(32));
                eyeIcon.setLayoutParams(params);
                final int padding = DensityUtils.dp2px(5);
                eyeIcon.setPadding(padding, padding, padding, padding);
                eyeIcon.setImageResource(R.drawable.trade_order_eye_selector);
                topBar.addMenuView(eyeIcon);
                eyeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon starts unselected, so the first tap posts
                        // OrderFilterEvent(true). The analytics name is chosen from the state
                        // before the flip.
                        boolean selected = v.isSelected();
                        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", selected ? "点击开启小眼睛" : "点击关闭小眼睛"});
                        v.setSelected(!selected);
                        OrderFilterEvent event = new OrderFilterEvent(!selected);
                        EventBus.getDefault().post(event);
                    }
                });
            }

            PagerSlidingTabStrip tabStrip = findViewById(R.id.pager_tabs);
            viewPager = findViewById(R.id.viewpager);
            tabStrip.setTabTextColorSelected(getResources().getColor(R.color.trade_main_color));
            tabStrip.setTextColor(getResources().getColor(R.color.text_main_33));
            getResources();
            tabStrip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            // storeMode and scene are fixed for the adapter's lifetime; only pType changes later,
            // through the radio listener.
            pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(),storeMode,scene,pType);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);

            // Lets a deep link open directly on its tab.
            if (initialTab > 0 && initialTab <= 5) {
                viewPager.setCurrentItem(initialTab);
            }

            // Only page selection matters here: each selected page reports the first banner ad as
            // shown again.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    trackBannerShow();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Runs once, inside the one-time setup.
            requestAds();
        }
    }

    // Asks for ad id 27 and passes TradeAdsModel as the result type; this activity receives a
    // TradeAdsModel in its EventBus handler below.
    public static void requestAds() {
        // request ads
        XRAdsRequest adsRequest = new XRAdsRequest()
                .addAdId(27);
        new AdsDispatcher().dispatch(adsRequest, TradeAdsModel.class);
    }

    // Any unlisted type string falls back to the platform label.
    private static String getTypeDesc(String type) {
        String typeDesc = "平台商品";
        switch (type) {
            case "0":
                typeDesc = "平台商品";
                break;
            case "1":
                typeDesc = "自有商品";
                break;
            case "2":
                typeDesc = "分销商品";
                break;
        }
        return typeDesc;
    }

    // Any unlisted type string falls back to the platform id, so its button maps to pType 0 in the
    // listener.
    private static int getTypeId(String type) {
        int id = R.id.platform_goods_type;
        switch (type) {
            case "0":
                id = R.id.platform_goods_type;
                break;
            case "1":
                id = R.id.self_goods_type;
                break;
            case "2":
                id = R.id.distribution_goods_type;
                break;
        }
        return id;
    }

    private void openSearch(View v) {
        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "点击搜索"});
        Bundle bundle = new Bundle();
        // Search is told to use a store code only when the list was opened in store mode.
        bundle.putBoolean("needStoreCode",storeMode);
        UrlRouter.openUrl(RouterUrls.buildSchemeUrl("xr/trade/order_search"), bundle, this);
    }

    // opt 宝贝商品类型列表，用逗号分隔
    private static String[] parsePTypeList(Bundle bundle) {
        String[] result = new String[0];

        String pTypeListStr = HBRouter.getString(bundle, "pTypeList", "");
        if (TextUtils.isEmpty(pTypeListStr)) {
            return result;
        }

        try {
            return pTypeListStr.split(",");
        } catch (Exception e) {
            return result;
        }
    }

    // Returns the current page index, 0 to 4, which is the same position each fragment was created
    // with.
    @Override
    public int getOrderType() {
        return viewPager.getCurrentItem();
    }

    // Logs only the first ad, always under the router "bb/trade/order_list" whatever route opened
    // the page, with the tab name taken from ViewPagerAnalyzer. It is only called when a page is
    // selected.
    public void trackBannerShow() {
        if (bannerAds != null && !bannerAds.isEmpty()) {
            Ads ad = bannerAds.get(0);
            Map<String, Object> exposeEvent = new HashMap<>();
            exposeEvent.put("router", "bb/trade/order_list");
            exposeEvent.put("tab", ViewPagerAnalyzer.currentTabName);
            exposeEvent.put("rid", ad.rid);
            exposeEvent.put("title", ad.title);
            exposeEvent.put("e_name", ad.e_name);
            exposeEvent.put("url", ad.target);
            exposeEvent.put("sid", ad.sid);
            exposeEvent.put("item_track_data", ad.item_track_data);
            exposeEvent.put("page_track_data", ad.page_track_data);
            exposeEvent.put("uid_type", XUserManager.getUserInfo().getUidType());
            Analytics.getInstance().trackEvent("ad_show", exposeEvent);
            RtLog.Alert.getInstance().log("ad_show", ad.item_track_data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingObjects != null) {
            pendingObjects.clear();
        }

        // Unregistering before the post means this instance does not receive its own
        // FinishOrderListEvent, while any other registered OrderListActivity finishes.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new FinishOrderListEvent());
    }

    // Supplies the five status tabs; getItem covers new fragments, and instantiateItem pushes the
    // current pType into reused ones.
    static final class OrderPagerAdapter extends XBaseFragmentAdapter {


        private boolean storeMode;

        private String scene;

        public OrderPagerAdapter(FragmentManager fm,boolean storeMode,String scene,int pType) {
            super(fm);
            this.storeMode = storeMode;
            this.scene = scene;
            this.pType = pType;
        }

        /**
         * Package-visible so the activity's radio listener can update it.
         */
        int pType;

        @Override
        public Fragment getItem(int position) {
            // Only called for positions the FragmentManager has no fragment for, so the current
            // pType must also reach reused fragments in instantiateItem.
            return OrderListFragment.newInstance(position, storeMode, pType,scene);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "全部";
            } else if (position == 1) {
                return "待付款";
            } else if (position == 2) {
                return "待发货";
            } else if (position == 3) {
                return "待收货";
            } else if (position == 4 || position == 5) {
                // Positions 4 and 5 share one title, which depends on the scene.
                return "xiaodian".equals(scene)?"已完成":"待评价";
            } else {
                return "";
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns either an existing or a new fragment. Each one gets the
            // current pType, and one with a presenter is refreshed with that value as storeId, so
            // a type switch reloads reused pages.
            Object object = super.instantiateItem(container, position);
            // 复用已有的 fragment 时，更新商品类型后刷新
            if (object instanceof OrderListFragment) {
                OrderListFragment fragment = (OrderListFragment)object;
                fragment.goodsType = pType;
                if(fragment.listPresenter != null){
                    fragment.listPresenter.storeId = fragment.goodsType;
                    fragment.listPresenter.refresh();
                }
            }

            return object;
        }

        @Override
        public int getCount() {
            // Fixed at five pages, indices 0 to 4.
            return 5;
        }
    }

    // Posted from the onDestroy of another list instance; this instance then closes.
    public void onEventMainThread(FinishOrderListEvent event) {
        finish();
    }

    // Replaces the list with each new result, even a null one, which trackBannerShow tolerates.
    public void onEventMainThread(TradeAdsModel adsModel) {
        bannerAds = adsModel.mOrderListBannerAds;
    }
}
