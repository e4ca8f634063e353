/*
 * Drives the order rating screen. It loads the order's pending items, builds one rating block per
 * item (stars, comment, optional title and up to five upload slots), and collects seller, shipment
 * and optional packing ratings. The detail request's listener stores the response and calls
 * bindRatingData, which builds the item views; after that the parallel per-item lists are filled.
 * On submit, buildRatingMap and submitRating check the form, then send one AddRatingRequest; on
 * success a RatingSubmittedEvent is posted and the result screen opens. Camera and upload results
 * come back through onActivityResult, encoded in the request code and routed to the item's
 * UploadImageHelper.
 */
package com.valsaro.minebex.order.rating;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.android.hbview.dialog.CommonDialog;
import com.valsaro.minebex.AppEnvironment;
import com.valsaro.minebex.activity.BaseActivity2;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.ad.AdsUpdateEvent;
import com.valsaro.minebex.ad.MineBexAdsManager;
import com.valsaro.minebex.aftersale.uploadimage.UploadImageHelper;
import com.valsaro.minebex.aftersale.uploadimage.UploadImageView;
import com.valsaro.minebex.aftersale.uploadimage.UploadStatus;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.analyse.annotations.AnalysePage;
import com.valsaro.minebex.beibeiapp.R;
import com.valsaro.minebex.config.ConfigManager;
import com.valsaro.minebex.event.RatingSubmittedEvent;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.model.net.request.SimpleListener;
import com.valsaro.minebex.net.ProductRequestListener;
import com.valsaro.minebex.order.model.RatingData;
import com.valsaro.minebex.order.model.RatingDetail;
import com.valsaro.minebex.order.model.RatingList;
import com.valsaro.minebex.order.model.VipCmsDetail;
import com.valsaro.minebex.order.request.AddRatingRequest;
import com.valsaro.minebex.order.request.GetRatingDetailRequest;
import com.valsaro.minebex.order.request.GetVipCmsDetailRequest;
import com.valsaro.minebex.trade.util.TradeIntents;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.DisplayUtils;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.PermissionUtils;
import com.valsaro.minebex.utils.PopupUtils;
import com.valsaro.minebex.utils.RouterUtils;
import com.valsaro.minebex.utils.ToastUtils;
import com.valsaro.minebex.utils.ads.AdsActionHandler;
import com.valsaro.minebex.views.CustomImageView;
import com.valsaro.minebex.views.EmptyView;
import com.valsaro.minebex.views.SimpleTopBar;
import com.valsaro.minebex.vipinfo.VipInfoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 订单评价。
 */
@AnalysePage
@Router(bundleName = "Core", isPublic = false, login = true, value = "xr/trade/order_rate_add")
public class RatingActivity extends BaseActivity2 implements SimpleTopBar.OnTopBarSelectedListener{
    /**
     * Order id read from the "oid" extra; used for loading the detail, for the submit request, for
     * the VIP request and for the submitted event.
     */
    private String mOid;

    /**
     * 1 while the anonymous switch is checked, otherwise 0; passed as is to
     * AddRatingRequest.setAnonymous.
     */
    private int mAnonymous;
    private EmptyView mEmptyView;

    private ScrollView mScrollView;
    private LinearLayout mProductsContainer;
    /**
     * The per-item lists below are rebuilt in buildProductItems and share one index: entry i of
     * each belongs to mProducts.get(i). Code that reads them by index assumes they all have
     * mProducts.size() entries.
     */
    private List<RatingBar> mRatingBars;
    private List<EditText> mCommentEdits;
    private List<RelativeLayout> mTitleLayouts;
    private List<UploadImageHelper> mUploadHelpers;
    /**
     * Filled by buildRatingMap in product order; it holds the same ItemRate objects that are
     * placed into the submitted map.
     */
    private List<AddRatingRequest.ItemRate> mItemRates;
    private ImageView mAdsImage;
    private SimpleTopBar mTopBar;
    private RatingBar mSellerRatingBar;
    private RatingBar mShipmentRatingBar;
    private TextView mSellerDescription; // 卖家评分文字标签
    private TextView mShipmentDescription; // 物流服务评分文字标签
    private Button mSubmitButton;
    /**
     * Set by buildRatingMap: true only if no item star rating is 2 or lower.
     */
    private boolean mOnlyGoodRate;//是否只有好评
    private List<TextView> mUploadTips;
    /**
     * Reassigned to a fresh helper for every item in buildProductItems, so after the loop it holds
     * only the last item's helper; mUploadHelpers keeps all of them.
     */
    private UploadImageHelper mUploadHelper;

    private RelativeLayout mPackLayout;
    private ImageView mPackTip;
    private RadioGroup mPackSelections;

    private RelativeLayout mActivityBarLayout; //活动信息
    private TextView mActivityOrderText;
    private Switch mActivitySwitch;
    private RelativeLayout mAnonymousLayout; //匿名信息
    private TextView mAnonymousText;
    private Switch mAnonymousSwitch;
    private TextView mActivityTitleTip;
    private LinearLayout mConfirmSuccessLayout;
    private TextView mConfirmTitle;
    private TextView mConfirmMark;


    /**
     * Null until a successful detail response; many methods treat null as "nothing to rate yet".
     */
    private List<RatingList.RatingProduct> mProducts;
    private RatingList.ActivityBar mActivityBar;
    private boolean mShowPackingRate;
    private RatingList.AnonymousBar mAnonymousBar;

    /**
     * Requests are kept so a new load can cancel an unfinished one and so submit can refuse to run
     * while one is still in flight.
     */
    private GetRatingDetailRequest mRatingDetailRequest;
    private AddRatingRequest mAddRatingRequest;
    private GetVipCmsDetailRequest mVipCmsDetailRequest;
    /**
     * Receives the rating detail. onComplete does nothing here; all empty-view and retry handling
     * is in onSuccess and onFailure.
     */
    private ProductRequestListener<RatingDetail> mRatingDetailListener = new ProductRequestListener<RatingDetail>() {
        @Override
        public void onComplete() {
        }

        @Override
        public void onSuccess(RatingDetail detail) {
            // A response counts as usable only when it reports success and carries data; an empty
            // item list is shown as an empty state and nothing is bound.
            if(detail.success && detail.data != null){
                mProducts = detail.data.order_items;
                if(mProducts == null || mProducts.isEmpty()){
                    mEmptyView.showEmpty(null, "待评价商品不见了", null, null);
                    return;
                }
                // The fields must be stored before bindRatingData, because it and
                // buildProductItems read mActivityBar, mShowPackingRate and mAnonymousBar.
                mActivityBar = detail.data.activity_bar;
                mShowPackingRate = detail.data.show_packing_rate;
                mAnonymousBar = detail.data.mAnonymousBar;
                // A non-empty server title replaces the title set from the intent in setupTopBar.
                if (!TextUtils.isEmpty(detail.data.mOpText)) {
                    mTopBar.setMiddleText(detail.data.mOpText);
                }
                bindRatingData();
                mEmptyView.setVisibility(View.GONE);
            }else{
                // With a server message the page shows a final empty state; without one only a
                // retry handler is set, which reloads with the same order id.
                if(!TextUtils.isEmpty(detail.message)){
                    ToastUtils.show(detail.message);
                    mEmptyView.showEmpty(null, "暂无评价商品", null, null);
                }else{
                    ToastUtils.show("请求失败，请稍后再试");
                    mEmptyView.setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadRatingDetail(mOid);
                        }
                    });
                }
            }

        }

        @Override
        public void onFailure(Exception e) {
            // handleException is inherited; after it the empty view gets a retry handler that
            // repeats the load.
            handleException(e);
            mEmptyView.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadRatingDetail(mOid);
                }
            });
        }
    };
    private ProductRequestListener<RatingData> mAddRatingListener = new SimpleListener<RatingData>() {
        @Override
        public void onComplete() {
            // The loading dialog shown by submitRating is dismissed here, so it closes on success
            // and on failure alike.
            super.onComplete();
            dismissLoadingDialog();
        }

        @Override
        public void onSuccess(RatingData data) {
            // On success the event is posted before this activity finishes, then the result screen
            // gets the order id and the whole response under "ratdata".
            if(data.success){
                EventBus.getDefault().post(new RatingSubmittedEvent(mOid));
                Intent intent = new Intent(RatingActivity.this, EvlauateActivity.class);
                intent.putExtra("oid", mOid);
                intent.putExtra("ratdata", data);
                startActivity(intent);
                finish();
            }else{
                ToastUtils.show(data.message);
            }
        }
        @Override
        public void onFailure(Exception e) {
            handleException(e);
        }
    };
    /**
     * Errors from the VIP request are ignored; only a successful response can lead to the popup.
     */
    private ProductRequestListener<VipCmsDetail> mVipCmsListener = new ProductRequestListener<VipCmsDetail>() {
        @Override
        public void onComplete() {
        }

        @Override
        public void onSuccess(VipCmsDetail detail) {

            // detail may be null here; showVipPopup checks for that.
            showVipPopup(detail);
        }

        @Override
        public void onFailure(Exception e) {
            // Ignore
        }
    };

    private String mOpText;
    private final int mRequestCode = 1001;
    private String mEntrySource;
    private PopupWindow mMenuPopup;
    private View mMenuView;

    /**
     * Shared by the seller and shipment bars; the bar id decides which label changes. Every change
     * also recomputes the submit button state.
     */
    private RatingBar.OnRatingBarChangeListener mRatingBarChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
            updateSubmitState();

            // The float rating is cut to a whole star count to index mRatingLabels, e.g. 3.5
            // becomes 3.
            String label = getRatingLabel((int) rating);
            if (bar.getId() == R.id.rb_seller) {
                mSellerDescription.setText(label);
            } else if (bar.getId() == R.id.rb_shipment) {
                mShipmentDescription.setText(label);
            }
        }
    };
    /**
     * Indexed by whole stars, 0 to 5; index 0 is the empty label shown for no rating. Any index
     * above 5 would go past the array.
     */
    String[] mRatingLabels = new String[]{"", "非常差", "差", "一般", "好", "非常好"};

    private TextWatcher mTitleTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // 填写限制
            if (editable.length() > 16) {
                editable.delete(16, editable.length());

                ToastUtils.show("最多输入16个字");
            }
        }
    };

    /**
     * Passed to every UploadImageHelper; a helper's camera request is handed, with its source and
     * target positions, to RatingHelper.startCamera.
     */
    private UploadImageHelper.CameraCallback mCameraCallback = new UploadImageHelper.CameraCallback() {
        @Override
        public void launchCamera(Activity activity, int sourcePosition, int targetPosition) {
            RatingHelper.startCamera(RatingActivity.this, activity, sourcePosition, targetPosition);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.activity_rating);
        // Extras must be read before initViews, because setupTopBar reads mOpText for the title.
        readIntentExtras();
        initViews();

        // Registration comes before the requests start and is undone in onDestroy.
        EventBus.getDefault().register(this);
        loadRatingDetail(mOid);
        // Sends a request only for one entry source; see fetchVipCmsDetail.
        fetchVipCmsDetail();

    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, so the view
     * can be changed here directly. Only a visible update refreshes the ad; a hidden one leaves
     * the image as it is.
     */
    public void onEventMainThread(AdsUpdateEvent event) {
        if (event.visible) {
            showAds();
        }
    }

    private void showAds() {
        // Only the first ad of the rating type is shown; with none the image is hidden.
        List<Ads> list = MineBexAdsManager.getInstance().getAds(MineBexAdsManager.AdsType.Rating);
        if (list != null && !list.isEmpty()) {
            final Ads ads = list.get(0);
            mAdsImage.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(ads.img).into(mAdsImage);
            mAdsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdsActionHandler.handleClick(ads, mContext);
                }
            });
        } else {
            mAdsImage.setVisibility(View.GONE);
        }


    }

    public void popMoreMenu(View view) {

        // The popup and its view are built once and reused; later calls only set them up again and
        // show them.
        if (mMenuPopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.c2c_product_details_menu, null, false);
            mMenuPopup = new PopupWindow(mMenuView, DisplayUtils.dpToPx(this, 120.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Of the shared menu layout only the message and home rows stay visible, and the message
        // count badge is hidden.
        mMenuView.findViewById(R.id.rl_menu_share).setVisibility(View.GONE);
        mMenuView.findViewById(R.id.rl_menu_edit).setVisibility(View.GONE);
        mMenuView.findViewById(R.id.rl_menu_delete).setVisibility(View.GONE);
        mMenuView.findViewById(R.id.rl_menu_report).setVisibility(View.GONE);
        mMenuView.findViewById(R.id.tv_msg_num).setVisibility(View.GONE);
        RelativeLayout rl_msg = (RelativeLayout) mMenuView.findViewById(R.id.rl_menu_message);
        RelativeLayout rl_home = (RelativeLayout) mMenuView.findViewById(R.id.rl_menu_home);
        rl_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = TradeIntents.getMessageIntent(RatingActivity.this);
                RouterUtils.openIntent(RatingActivity.this, i);
                mMenuPopup.dismiss();
            }
        });
        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.openHomeTab(RatingActivity.this, 0);
                mMenuPopup.dismiss();
            }
        });
        mMenuPopup.setFocusable(true);
        mMenuPopup.setTouchable(true);
        mMenuPopup.setOutsideTouchable(true);
        mMenuPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));

        // The popup is 120dp wide and moved left by 90dp from the anchor, so most of it lies left
        // of the button that opened it.
        int xoff = DisplayUtils.dpToPx(this, 90.0F);
        PopupUtils.showPopup(this, mMenuPopup, view, -xoff, 0);
        mMenuPopup.update();
    }

    private String getRatingLabel(int rating) {
        // Expects a whole-star value of 0 to 5; callers cast the bar's float rating to int.
        return mRatingLabels[rating];
    }

    private void readIntentExtras() {
        mOid = getIntent().getStringExtra("oid");
        mOpText = getIntent().getStringExtra("optext");
        mEntrySource = getIntent().getStringExtra("entry_source");
        // Two extra names are accepted for the title; "optext" wins when both are present.
        if (mOpText == null) {
            mOpText = getIntent().getStringExtra("op_text");
        }

    }

    private void initViews() {
        mTopBar = (SimpleTopBar) findViewById(R.id.top_bar);
        // mOpText must already be read at this point; see onCreate.
        setupTopBar(mTopBar);

        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        // The empty view stays visible, and so covers the form, until a usable detail response
        // hides it.
        mEmptyView.setVisibility(View.VISIBLE);

        mConfirmSuccessLayout = (LinearLayout) findViewById(R.id.ll_confirm_success);
        mConfirmTitle = (TextView) findViewById(R.id.tv_confirm_title);
        mConfirmMark = (TextView) findViewById(R.id.tv_confirm_mark);

        mScrollView = (ScrollView) findViewById(R.id.sv_main);
        mProductsContainer = (LinearLayout) findViewById(R.id.ll_products_container);
        mSellerRatingBar = (RatingBar) findViewById(R.id.rb_seller);
        mSellerDescription = (TextView) findViewById(R.id.rating_seller_description);
        mShipmentRatingBar = (RatingBar) findViewById(R.id.rb_shipment);
        mShipmentDescription = (TextView) findViewById(R.id.rating_shipment_description);
        mSellerRatingBar.setOnRatingBarChangeListener(mRatingBarChangeListener);
        mShipmentRatingBar.setOnRatingBarChangeListener(mRatingBarChangeListener);
        mAdsImage = (ImageView) findViewById(R.id.img_ads);
        // The ad keeps a 640:100 ratio to the screen width, e.g. a 1080-pixel screen gives 1080 *
        // 100 / 640 = 168 pixels (integer division).
        mAdsImage.getLayoutParams().height = DisplayUtils.screenWidth(this) * 100 / 640;
        mSubmitButton = (Button) findViewById(R.id.btn_submit);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRating();
            }
        });

        mPackLayout = (RelativeLayout) findViewById(R.id.rl_minebex_pack);
        mPackTip = (ImageView) findViewById(R.id.iv_pack_tip);
        mPackSelections = (RadioGroup) findViewById(R.id.rg_pack_selections);
        // A pack choice can make the form complete, so the submit state is recomputed on each
        // change.
        mPackSelections.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateSubmitState();
            }
        });

        mPackTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = TradeIntents.getPackIntent(RatingActivity.this);
                intent.putExtra("url", "http://mp.shop.example/hms2_page_n/G20/cptz.html.rtf");
                intent.putExtra("title", "优品统一包装");
                RouterUtils.openWebPage(RatingActivity.this, intent);
            }
        });

        //活动以及提示
        mActivityTitleTip = (TextView) findViewById(R.id.tv_activity_rating_title_tip);
        mActivityBarLayout = (RelativeLayout) findViewById(R.id.rl_activity_bar);
        mActivityOrderText = (TextView) findViewById(R.id.tv_activity_order);
        mActivitySwitch = (Switch) findViewById(R.id.sw_activity);
        //匿名
        mAnonymousLayout = (RelativeLayout) findViewById(R.id.rl_no_name_container);
        mAnonymousText = (TextView) findViewById(R.id.tv_no_name);
        mAnonymousSwitch = (Switch) findViewById(R.id.sw_no_name);

        // When the activity switch is checked, its placeholders, upload tips, title tip and
        // per-item title rows are shown; unchecking restores the default hint and hides them.
        // Placeholders are applied only if the server gave them.
        mActivitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //买家秀进行点击统计
                Map<String, Object> eventParams = new HashMap<>();
                // The tracked flag is reversed: 0 means the switch was just turned on and 1 that
                // it was turned off.
                eventParams.put("flag", isChecked ? 0 : 1);
                AnalyseManager.getInstance().onClick("发布评价页面_买家秀控件点击", eventParams);

                if(isChecked) {
                    if(mCommentEdits != null && !mCommentEdits.isEmpty() && mActivityBar != null && !TextUtils.isEmpty(mActivityBar.comment_placeholder)) {
                        for(EditText item: mCommentEdits) {
                            item.setHint(mActivityBar.comment_placeholder);
                        }
                    }

                    if(mUploadTips != null && !mUploadTips.isEmpty() && mActivityBar != null && !TextUtils.isEmpty(mActivityBar.img_upload_desc)) {
                        for(TextView item: mUploadTips) {
                            item.setVisibility(View.VISIBLE);
                            item.setText(mActivityBar.img_upload_desc);
                        }
                    }

                    mActivityTitleTip.setVisibility(View.VISIBLE);
                    setRatingTitlesVisible(true);
                } else {
                    if(mCommentEdits != null && !mCommentEdits.isEmpty()) {
                        for(EditText item: mCommentEdits) {
                            item.setHint(AppEnvironment.getInstance().getString(R.string.praise_share));
                        }
                    }

                    if(mUploadTips != null && !mUploadTips.isEmpty() && mActivityBar != null && !TextUtils.isEmpty(mActivityBar.img_upload_desc)) {
                        for(TextView item: mUploadTips) {
                            item.setVisibility(View.GONE);
                        }
                    }

                    mActivityTitleTip.setVisibility(View.GONE);
                    setRatingTitlesVisible(false);
                }
                // Checking the activity switch disables the anonymous switch and greys its label;
                // unchecking enables it again. The anonymous listener does the same in reverse, so
                // at most one of the two can be turned on by the user.
                updateSwitchState(mAnonymousSwitch,mAnonymousText,isChecked,R.color.color_3d3d3d,R.color.text_main_99);
            }
        });
        mAnonymousSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only this switch sets mAnonymous; it is read once when the request is built.
                mAnonymous = isChecked ? 1 : 0;
                updateSwitchState(mActivitySwitch,mActivityOrderText,isChecked,R.color.color_3d3d3d,R.color.text_main_99);
            }
        });
        showAds();
    }

    private void bindRatingData() {

        mSubmitButton.setText("发表评价");

        // The confirmation header is filled only from intent extras; the server response has no
        // effect on it.
        if(getIntent().getBooleanExtra("confirm_order", false)) {
            String confirmTitle = getIntent().getStringExtra("confirm_title");
            String confirmMark = getIntent().getStringExtra("confirm_mark");
            mConfirmTitle.setText(confirmTitle);
            mConfirmMark.setText(confirmMark);
            mConfirmSuccessLayout.setVisibility(View.VISIBLE);
        } else {
            mConfirmSuccessLayout.setVisibility(View.GONE);
        }

        // The packing block's visibility also controls validation: submit and isFormValid need a
        // pack choice only while it is visible.
        if(mShowPackingRate) {
            mPackLayout.setVisibility(View.VISIBLE);
        } else {
            mPackLayout.setVisibility(View.GONE);
        }

        buildProductItems();

        // The activity bar shows only when the server asks for it and gives a non-empty
        // description; the sub description goes into the title tip, which stays hidden until the
        // switch is checked.
        if(mActivityBar != null && mActivityBar.show_bar){

            if(!TextUtils.isEmpty(mActivityBar.bar_desc)){
                mActivityBarLayout.setVisibility(View.VISIBLE);
                mActivityOrderText.setText(mActivityBar.bar_desc);
                mActivityTitleTip.setText(mActivityBar.bar_sub_desc);
            }else{
                mActivityBarLayout.setVisibility(View.GONE);
            }
        }else{
            mActivityBarLayout.setVisibility(View.GONE);
        }

        // A missing anonymous bar is handled like one with mShowBar false.
        if(mAnonymousBar != null) {
            if(mAnonymousBar.mShowBar) {
                mAnonymousLayout.setVisibility(View.VISIBLE);
                mAnonymousText.setText(mAnonymousBar.mBarDesc);
            } else {
                mAnonymousLayout.setVisibility(View.GONE);
            }
        } else {
            mAnonymousLayout.setVisibility(View.GONE);
        }
    }

    private void loadRatingDetail(String oid) {
        // An unfinished earlier load is cancelled so its late answer cannot overwrite the newer
        // one; both share the same listener.
        if (mRatingDetailRequest != null && !mRatingDetailRequest.isFinish()) {
            mRatingDetailRequest.finish();
        }
        mRatingDetailRequest = new GetRatingDetailRequest();
        mRatingDetailRequest.setOid(oid);
        mRatingDetailRequest.setRequestListener(mRatingDetailListener);
        addRequestToQueue(mRatingDetailRequest);
        // Each load, including a retry, puts the empty view back into its loading state.
        mEmptyView.showLoading();
    }

    /**
     * Called from the camera flow: the photo goes to a fixed file in Consts.PHOTO_DIR, so each
     * capture overwrites the last one.
     */
    void launchCamera(Activity activity, int sourcePosition, int targetPosition) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Consts.PHOTO_DIR,
                "upload.jpg")));
        // The request code packs the item position, the type value 1 and the slot index;
        // onActivityResult unpacks it with the matching decode methods.
        int requestCode = UploadImageHelper.encodeRequestCode(sourcePosition,
                1, targetPosition);
        RouterUtils.openForResult(activity, intent, requestCode);
    }

    void showCameraPermissionHint() {
        PermissionUtils.showHint(this, R.string.string_permission_camera);
    }

    void showCameraPermissionRationale() {
        PermissionUtils.showHint(this, R.string.string_permission_camera);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are handed to RatingHelper together with the request code.
        RatingHelper.onPermissionResult(this, requestCode, grantResults);
    }

    private void buildProductItems() {
        if (mProducts == null || mProducts.isEmpty()) {
            return;
        }

        // New lists are made on each build and sized to the item count; the views are added to the
        // container without removing earlier ones.
        mRatingBars = new ArrayList<>(mProducts.size());
        mCommentEdits = new ArrayList<>(mProducts.size());
        mTitleLayouts = new ArrayList<>(mProducts.size());
        mUploadHelpers = new ArrayList<>(mProducts.size());
        mUploadTips = new ArrayList<>(mProducts.size());

        for (int i = 0; i < mProducts.size(); i++) {
            RatingList.RatingProduct product = mProducts.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_rating_product_martshow, mProductsContainer, false);
            final CustomImageView img_product = (CustomImageView) view.findViewById(R.id.img_product);
            ImageLoader.with(this).load(product.img).centerCrop().into(img_product);

            final RatingBar rb_rating = (RatingBar) view.findViewById(R.id.rb_rating);
            final TextView rating_rating_description = (TextView) view.findViewById(R.id.rating_rating_description);
            // The label for the initial bar value is clamped to 5, the last label index, e.g. a
            // 6-star layout value still shows the 5-star label.
            int currentRating = (int)Math.min(rb_rating.getRating(), mRatingLabels.length - 1);
            rating_rating_description.setText(getRatingLabel(currentRating));
            rb_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                    updateSubmitState();

                    String label = getRatingLabel((int) rating);
                    // The id check always passes here, since the listener is set only on this
                    // item's rb_rating.
                    if (bar.getId() == R.id.rb_rating) {
                        rating_rating_description.setText(label);
                    }
                }
            });
            mRatingBars.add(rb_rating);

            RelativeLayout rl_title = (RelativeLayout) view.findViewById(R.id.rl_rating_title);
            mTitleLayouts.add(rl_title);
            // The title row was added just above at index i, so getTitleEditText(i) finds it; the
            // title hint is set only when the server gave a placeholder.
            EditText et_rating_title = getTitleEditText(i);
            if (et_rating_title != null && mActivityBar != null && !TextUtils.isEmpty(mActivityBar.title_placeholder)) {
                et_rating_title.setHint(mActivityBar.title_placeholder);
            }

            final TextView wordsTip = (TextView) view.findViewById(R.id.tv_rating_words_tip);
            wordsTip.setText(String.format(getString(R.string.rating_words_tip_at_least), ConfigManager.getInstance().getRateMinInputCount()));
            final EditText et_rating = (EditText) view.findViewById(R.id.et_rating);
            et_rating.addTextChangedListener(new TextWatcher() {
                // Minimum and maximum lengths are read from ConfigManager once, when the watcher
                // is created for each item.
                private int minCount = ConfigManager.getInstance().getRateMinInputCount();
                private int maxCount = ConfigManager.getInstance().getRateMaxInputCount();

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Editable editable = et_rating.getText();
                    int len = editable.length();
                    // Below the minimum the tip shows how many characters are still needed, e.g.
                    // minimum 10 and length 4 gives 6. Up to the maximum it shows the length and
                    // the maximum.
                    if (len < minCount) {
                        wordsTip.setText(String.format(getString(R.string.rating_words_tip_still_need), minCount - len));
                    } else if (len <= maxCount) {
                        wordsTip.setText(String.format(getString(R.string.rating_words_tip_input_total), len, maxCount));
                    } else {
                        // Over the maximum the text is cut to its first len - count characters,
                        // which removes as many characters as the last change added. Example:
                        // maximum 500, 497 characters, 6 pasted gives 503, cut back to 497.
                        // setText calls this watcher again, which then shows the length tip.
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String text = editable.toString();
                        String newStr = text.substring(0, len - count);
                        et_rating.setText(newStr);
                        editable = et_rating.getText();

                        // The old cursor end may lie past the shorter text, so it is clamped to
                        // the new length before it is restored.
                        int newLen = editable.length();
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        Selection.setSelection(editable, selEndIndex);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, including the re-run caused by the cut, so the submit
                    // state follows the final text.
                    updateSubmitState();
                }
            });
            mCommentEdits.add(et_rating);

            TextView tv_words_tip = (TextView) view.findViewById(R.id.tv_uploadimage_tip);
            mUploadTips.add(tv_words_tip);

            // Each item gets five upload slots; only slot 0 is set to Ready.
            mUploadHelper = new UploadImageHelper();
            mUploadHelper.addImageView((UploadImageView) view.findViewById(R.id.uiv_image_0));
            mUploadHelper.addImageView((UploadImageView) view.findViewById(R.id.uiv_image_1));
            mUploadHelper.addImageView((UploadImageView) view.findViewById(R.id.uiv_image_2));
            mUploadHelper.addImageView((UploadImageView) view.findViewById(R.id.uiv_image_3));
            mUploadHelper.addImageView((UploadImageView) view.findViewById(R.id.uiv_image_4));
            mUploadHelper.getUploadView(0).setState(UploadStatus.Ready);
            // The position is the item index, which the request codes carry back to find this
            // helper in mUploadHelpers.
            mUploadHelper.setPosition(i);
            mUploadHelper.setCallback(mCameraCallback);
            mUploadHelpers.add(mUploadHelper);

            mProductsContainer.addView(view);


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are only logged, so an aborted capture leaves the slots
        // unchanged.
        if (resultCode != RESULT_OK) {
            LogUtils.debug("rating", "not ok activity result. requestCode:" + requestCode);
            return;
        }

        // A type 2 result is not handled here: its data URI is sent to the upload screen under a
        // new request code of type 3 with the same position and slot index.
        if (UploadImageHelper.decodeType(requestCode) == 2) {
            Intent intent = TradeIntents.getUploadIntent((Context) this);
            intent.putExtra("url_key_for_data", data.getDataString());
            RouterUtils.openAsResult(this, intent,
                    UploadImageHelper.encodeRequestCode(UploadImageHelper.decodePosition(requestCode),
                            3, UploadImageHelper.decodeIndex(requestCode)));

        } else if (mUploadHelpers != null) {
            // handle result
            if (mUploadHelpers.get(UploadImageHelper.decodePosition(requestCode)).getUploadView(UploadImageHelper.decodeIndex(requestCode)) == null) {
                // A request code that points to no upload view is dropped, except that debug
                // builds throw so the bad code is noticed.
                if (LogUtils.DEBUG) {
                    throw new RuntimeException("invalid request code");
                }
            } else {
                // Every other result goes to the helper of the decoded item position, which
                // handles it with the full request code.
                mUploadHelpers.get(UploadImageHelper.decodePosition(requestCode)).handleResult(requestCode, data);
            }
        }

    }

    /**
     * 检查输入是否改变。主要用于 back 时通知用户评价内容没有保存。
     */
    private boolean hasUnsavedInput() {
        // Before the detail has loaded there is nothing to lose, so back leaves at once.
        if (mProducts == null) {
            return false;
        }

        int len = mProducts == null ? 0 : mProducts.size();
        for (int i = 0; i < len; i++) {
            // An item's stars count as changed when their whole value is anything other than 5;
            // any non-empty comment also counts.
            if (mRatingBars != null && i < mRatingBars.size() && (int) mRatingBars.get(i).getRating() != 5) {
                return true;
            }

            if (mCommentEdits != null && i < mCommentEdits.size() && !TextUtils.isEmpty(mCommentEdits.get(i).getText().toString())) {
                return true;
            }
        }

        // Seller and shipment bars count as changed from the first star.
        if ((int) mSellerRatingBar.getRating() > 0) {
            return true;
        }

        if ((int) mShipmentRatingBar.getRating() > 0) {
            return true;
        }

        // 统一包装可见且已选择时，算作输入改变
        if (mPackLayout.getVisibility() == View.VISIBLE && mPackSelections.getCheckedRadioButtonId() > -1) {
            return true;
        }

        return false;
    }

    /**
     * 输入内容是否合法。
     */
    private boolean isFormValid() {
        // Drives only the look of the submit button; the checks match submitRating but show no
        // hints. With no items only the seller, shipment and pack checks apply.
        int len = mProducts == null ? 0 : mProducts.size();
        for (int i = 0; i < len; i++) {
            // An empty comment is already caught by the length check; comments need at least 5
            // characters.
            if ((int) mRatingBars.get(i).getRating() == 0 || TextUtils.isEmpty(mCommentEdits.get(i).getText().toString()) || mCommentEdits.get(i).getText().length() < 5) {
                return false;
            }
        }

        if ((int) mSellerRatingBar.getRating() == 0 || (int) mShipmentRatingBar.getRating() == 0) {
            return false;
        }

        // A checked id of -1 means no radio button is chosen.
        if (mPackLayout.getVisibility() == View.VISIBLE && mPackSelections.getCheckedRadioButtonId() == -1) {
            return false;
        }

        return true;
    }

    private void updateSubmitState() {
        // The selected state only changes the button's look; clicks reach submitRating, which
        // checks again, in every state.
        if (isFormValid()) {
            mSubmitButton.setSelected(true);
        } else {
            mSubmitButton.setSelected(false);
        }
    }

    private void showExitDialog() {
        // Offers two choices: leave without rating, or try to submit, which runs the full checks
        // and may stay on the page.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_notice);
        builder.setTitleColor(Color.parseColor("#3d3d3d"));
        builder.setMessage(R.string.dialog_message_no_rating);
        builder.setMessageColor(Color.parseColor("#3d3d3d"));

        builder.setNegativeButtonColor(Color.parseColor("#ff4965"));
        builder.setPositiveButtonColor(Color.parseColor("#ff4965"));
        // Leaving calls finish directly instead of the default back handling.
        builder.setNegativeButton(R.string.rating_next, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setPositiveButton(R.string.go_to_rating,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitRating();
                        }
                    });
        builder.show();
    }

    /**
     * 将 child 移到可视范围内。
     */
    private void scrollToView(View child) {
        // The visible range is scrollY up to scrollY plus the ScrollView height, in content
        // coordinates.
        int scrollY = mScrollView.getScrollY();
        int scrollBottom = scrollY + mScrollView.getHeight();

        // 找出它在整个 page 里的坐标
        int offset = 0;
        View parent = child;
        // The child's content offset is the sum of getTop() over each parent up to the ScrollView,
        // so child must lie inside mScrollView.
        while (parent != mScrollView) {
            offset += parent.getTop();
            parent = (View) parent.getParent();
        }

        // 如果不完全可视，移动到该位置
        if (offset < scrollY || (offset + child.getHeight()) > scrollBottom) {
            // Only a child not fully visible is scrolled, and then its top edge is brought to the
            // top of the view.
            mScrollView.smoothScrollTo(0, offset);
        }
    }

    private Map<String, AddRatingRequest.ItemRate> buildRatingMap() {
        if (mProducts != null) {
            // Returns null after the first failed check so submitRating stops; a full map means
            // every item passed. mItemRates is rebuilt on every call.
            Map<String, AddRatingRequest.ItemRate> map = new HashMap<>();
            mItemRates = new ArrayList<>();
            // 是否只有好评
            boolean onlyGoodRate = true;
            // Per item the checks run in this order: missing stars, empty comment, comment shorter
            // than 5 characters. The first failure shakes that view, shows its toast and scrolls
            // to it.
            for (int i = 0; i < mProducts.size(); i++) {
                if ((int) mRatingBars.get(i).getRating() == 0) {
                    mRatingBars.get(i).startAnimation(AnimationUtils.loadAnimation(this, R.anim.aftersale_shake));
                    ToastUtils.show(R.string.toast_no_rating);
                    scrollToView(mRatingBars.get(i));
                    return null;
                } else if (TextUtils.isEmpty(mCommentEdits.get(i).getText().toString())) {
                    mCommentEdits.get(i).startAnimation(AnimationUtils.loadAnimation(this, R.anim.aftersale_shake));
                    ToastUtils.show(R.string.toast_no_comment);
                    scrollToView(mCommentEdits.get(i));
                    return null;
                } else if (mCommentEdits.get(i).getText().length() < 5) {
                    mCommentEdits.get(i).startAnimation(AnimationUtils.loadAnimation(this, R.anim.aftersale_shake));
                    ToastUtils.show(R.string.toast_text_not_enough_mart);
                    scrollToView(mCommentEdits.get(i));
                    return null;
                }

                AddRatingRequest.ItemRate itemRate = new AddRatingRequest.ItemRate();
                itemRate.star = (int) mRatingBars.get(i).getRating();
                itemRate.comment = mCommentEdits.get(i).getText().toString();
                // The images come from the item's helper at the same index; the title is read from
                // its title row whether that row is shown or hidden.
                itemRate.imgs = AddRatingRequest.toImgList(mUploadHelpers.get(i).getUploadedImages());
                EditText et_rating_title = getTitleEditText(i);
                if (et_rating_title != null) {
                    itemRate.title = et_rating_title.getText().toString();
                }
                // Entries are keyed by the item's oiid; a later item with the same oiid replaces
                // the earlier entry in the map.
                map.put(mProducts.get(i).oiid, itemRate);

                // Inserting at i appends here, since exactly i items have been added before.
                mItemRates.add(i, itemRate);

                // Example: stars 5 and 3 keep onlyGoodRate true; stars 5 and 2 set it to false.
                if ((int) mRatingBars.get(i).getRating() <= 2) {
                    onlyGoodRate = false;
                }
            }
            mOnlyGoodRate = onlyGoodRate;
            return map;
        }
        return null;
    }

    private EditText getTitleEditText(int position) {
        // Returns null for positions outside mTitleLayouts, e.g. before any item has been built.
        if (position < 0 || position >= mTitleLayouts.size()) {
            return null;
        }

        RelativeLayout rl_title = mTitleLayouts.get(position);
        return (EditText) rl_title.findViewById(R.id.et_rating_title);
    }

    private void setRatingTitlesVisible(boolean visible) {
        // Hides or shows every item's title row together, following the activity switch.
        if (mTitleLayouts != null && mTitleLayouts.size() > 0) {
            for (RelativeLayout item : mTitleLayouts) {
                item.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.info("rating", "onSaveInstanceState");
        if (mUploadHelpers != null) {
            for (int i = 0; i < mUploadHelpers.size(); i++) {
                UploadImageHelper helper = mUploadHelpers.get(i);
                // Each helper's images are saved under "image_" plus its item index, e.g.
                // "image_0" for the first item.
                outState.putParcelableArrayList("image_" + i, helper.getParcelableImages());
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mUploadHelpers != null) {
            LogUtils.info("rating", "onRestoreInstanceState,size=" + mUploadHelpers.size());
            for (int i = 0; i < mUploadHelpers.size(); i++) {
                // Images are restored only if the helpers exist at this point; otherwise the saved
                // state is not read.
                mUploadHelpers.get(i).restoreImages(savedInstanceState.getParcelableArrayList("image_" + i));
            }
        }
    }

    private void submitRating() {
        // Item checks run first and show their own hints; a null or empty map stops here without
        // further hints.
        Map<String, AddRatingRequest.ItemRate> reviews = buildRatingMap();
        if (reviews == null || reviews.isEmpty()) {
            return;
        }

        // Seller, shipment and pack checks follow in that order, each showing its hint, shaking
        // the view and scrolling to it.
        if ((int) mSellerRatingBar.getRating() == 0) {
            mSellerRatingBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.aftersale_shake));
            scrollToView(mSellerRatingBar);
            ToastUtils.show(R.string.toast_no_rating_seller);
            return;
        }
        // 物流评分
        if ((int) mShipmentRatingBar.getRating() == 0) {
            mShipmentRatingBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.aftersale_shake));
            scrollToView(mShipmentRatingBar);
            ToastUtils.show(R.string.toast_no_rating_shipment);
            return;
        }
        // 检查统一包装是否选择
        if (mPackLayout.getVisibility() == View.VISIBLE && mPackSelections.getCheckedRadioButtonId() == -1) {

            mPackSelections.startAnimation(AnimationUtils.loadAnimation(this, R.anim.aftersale_shake));
            scrollToView(mPackSelections);
            ToastUtils.show(R.string.toast_no_pack_selected);
            return;
        }

        // Resubmitting while an earlier request is in flight does nothing, which blocks double
        // submits from the button and the exit dialog.
        if (mAddRatingRequest != null && !mAddRatingRequest.isFinished) {
            return;
        }

        mAddRatingRequest = new AddRatingRequest();
        mAddRatingRequest.setOid(mOid);
        // With the pack block hidden the checked id is -1, so pack selected is sent as false.
        mAddRatingRequest.setPackSelected(mPackSelections.getCheckedRadioButtonId() == R.id.rb_pack_yes);
        mAddRatingRequest.setSellerStar((int) mSellerRatingBar.getRating()); // 卖家评价
        mAddRatingRequest.setShipmentStar((int) mShipmentRatingBar.getRating()); //物流评价
        mAddRatingRequest.setItemRates(reviews); //商品评价
        mAddRatingRequest.setAnonymous(mAnonymous);
        // The activity type is sent only when the activity switch is on and the server gave a
        // type; the same rule adds it to the tracking data below.
        if(mActivitySwitch != null && mActivitySwitch.isChecked() && mActivityBar != null && !TextUtils.isEmpty(mActivityBar.activity_type)) {
            mAddRatingRequest.setActivityType(mActivityBar.activity_type);
        }

        mAddRatingRequest.setRequestListener(mAddRatingListener);
        addRequestToQueue(mAddRatingRequest);
        // The dialog is closed in mAddRatingListener.onComplete.
        showLoadingDialog("正在加载...");

        analyse("订单评价_发布点击");
        Map<String, Object> eventParams = new HashMap<>();

        // 提交评价的时候传递 order_id,activity_type
        eventParams.put("order_id", mOid);
        if(mActivitySwitch != null && mActivitySwitch.isChecked() && mActivityBar != null && !TextUtils.isEmpty(mActivityBar.activity_type)) {
            eventParams.put("activity_type", mActivityBar.activity_type);
        }

        AnalyseManager.getInstance().onClick(null, "评价页_提交评价点击",eventParams);
    }

    public void fetchVipCmsDetail() {

        // Runs only when the screen was opened from the "confirm_goods_delivery" entry source.
        if (TextUtils.equals(mEntrySource, "confirm_goods_delivery")) {
            // 首先判断用户的会员状态
            if (VipInfoManager.getInstance().getVipInfo().mVipLevel > 0 && VipInfoManager.getInstance().getVipInfo().mVipStatus == 1) {
                // For members with level above 0 and status 1, a plain string event is posted on
                // the default bus before the request is sent.
                EventBus.getDefault().post("BBVipHomeTriggleFetchData");
            }
            // An unfinished earlier request is cancelled before the new one is queued.
            if (mVipCmsDetailRequest != null && !mVipCmsDetailRequest.isFinish()) {
                mVipCmsDetailRequest.finish();
            }
            mVipCmsDetailRequest = new GetVipCmsDetailRequest();
            mVipCmsDetailRequest.setOid(mOid);
            mVipCmsDetailRequest.setRequestListener(mVipCmsListener);
            addRequestToQueue(mVipCmsDetailRequest);
        }
    }

    public void showVipPopup(VipCmsDetail detail) {
        
        // Opens the popup through the router only when the response succeeded and mShow is 1; the
        // whole response goes to it as JSON.
        if (detail != null && detail.mSuccess && detail.mShow == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("animate", "pop");
            bundle.putString("template_name", "trade_rate_back_cash");
            bundle.putString("data", JsonUtils.toJson(detail));
            bundle.putInt("dismiss_when_back_clicked",1);
            HBRouter.open(this, "minebex://bb/autumn/popview",bundle);
        }
    }

    private void updateSwitchState(Switch button,TextView textView,boolean checked,int enablecolor,int disableColor){
        // The switch given here is the other one, not the one that changed: checked disables it
        // and uses disableColor for its label.
        if(checked) {
            button.setEnabled(false);
            textView.setTextColor(getResources().getColor(disableColor));
        }else {
            button.setEnabled(true);
            textView.setTextColor(getResources().getColor(enablecolor));
        }
    }

    @Override
    public void onBackPressed() {
        // 有未保存的输入时提示用户，未填任何一项则直接退出
        if (hasUnsavedInput()) {
            // With no unsaved input back uses the default handling; otherwise the dialog decides.
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Helpers exist only after a successful detail load; each is released before the bus
        // registration from onCreate is undone.
        if (mUploadHelpers != null) {
            for (UploadImageHelper helper : mUploadHelpers) {
                helper.release();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    public void setupTopBar(SimpleTopBar topBar) {
        topBar.reset();
        topBar.setMiddleTextViewVisible(true);
        topBar.setLeftViewVisible(true);
        topBar.setMiddleTuanLayoutVisible(false);
        topBar.setBackgroundResource(R.color.white);
        topBar.setTitleColorResource(R.color.text_main_33);

        // An empty or missing title extra falls back to a fixed title; a server title may replace
        // it later.
        if (!TextUtils.isEmpty(mOpText)) {
            topBar.setMiddleText(mOpText);
        } else {
            topBar.setMiddleText("评价有奖");
        }

        // The ids 1 and 2 given here are the view ids onTopBarSelected switches on.
        topBar.addLeftButton(1, R.drawable.ic_actbar_back, 0, R.drawable.mypage_btn_pressed);
        topBar.addRightButton(2, R.drawable.ic_c2c_actbar_more, 0, R.drawable.mypage_btn_pressed);
    }
    @Override
    public void onTopBarSelected(View view) {
        switch (view.getId()) {
            // Close works like back, but finishes directly instead of calling the default back
            // handling.
            case 1:
                // close
                if (hasUnsavedInput()) {
                    showExitDialog();
                } else {
                    finish();
                }
                break;

            case 2:
                // The more button toggles the menu: a click while it is showing closes it.
                if (mMenuPopup != null && mMenuPopup.isShowing()) {
                    mMenuPopup.dismiss();
                }else{
                    popMoreMenu(view);
                }
                break;
            default: break;
        }
    }
}
