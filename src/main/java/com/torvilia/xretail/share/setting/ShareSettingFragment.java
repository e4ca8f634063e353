/*
 * Lets the user set a price markup and pick a picture template for sharing one product, then opens
 * a share deep link with those choices. onViewCreated reads iid and skuId from the arguments and
 * passes them to a ShareSettingPresenter that it builds with this fragment. bindData,
 * onLoadFailed, queueRequest and completeRequest are the public entry points. Prices are integers
 * in hundredths: the input field takes whole units and stores them multiplied by 100. bindData
 * fills the fields advicePrice, cmsPrice, addPrice and templateType; the text watcher and radio
 * buttons update them, and the share button reads them at click time.
 */
package com.torvilia.xretail.share.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.utils.NumberRangeInputFilter;
import com.torvilia.xretail.share.utils.ShareUtils;
import com.torvilia.xretail.share.setting.presenter.ShareSettingPresenter;
import com.torvilia.xretail.share.setting.request.modle.ShareSettingMainDataBean;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.utils.PriceUtils;
import com.valsaro.minebex.utils.ToastUtils;

public class ShareSettingFragment extends BaseFragment {

    /**
     * Set in onActivityCreated and used by the close button and onLoadFailed to finish the host
     * activity.
     */
    private Activity activity;//页面容器
    private ShareSettingPresenter presenter;//presenter
    /**
     * Empty strings when the arguments lack these keys; null when there are no arguments at all.
     */
    private String iid, skuId;

    //加价板块
    private RelativeLayout priceContainer;
    private TextView priceTitle;
    private TextView advicePriceDescView;
    private TextView advicePriceView;//美币指导价
    private TextView raisePriceDescView;
    private EditText raisePriceInput;//美币加价输入框
    private TextView sharePriceDescView;
    private TextView sharePriceView;//加价后最终分享价
    //配图设置板块
    private RelativeLayout picContainer;
    private TextView picTitle;
    private View picSampleView;
    private RadioGroup picSettingGroup;//多种选择
    //底部分享按钮
    private AdvancedTextView shareButton;
    private View loadingView;//数据加载中
    //中间数据
    private String sharePrice = "";//最终分享价
    /**
     * Markup in hundredths. bindData and the watcher only ever set it to a multiple of 100, or to
     * 0.
     */
    private int addPrice;//增加的价格
    private int advicePrice = 0;//指导价
    /**
     * Added to addPrice to form the cms value in the share link.
     */
    private int cmsPrice = 0;//佣金
    /**
     * Stays null until an option is preselected or clicked. The link then sends an empty type.
     */
    private String templateType;//分享时的图片类型

    public static ShareSettingFragment newInstance() {
        return new ShareSettingFragment();
    }

    public ShareSettingFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.xr_share_product_setting_fragment, container, false);
        initViews();
        return mFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取参数
        if (getArguments() != null) {
            iid = getArguments().getString("iid", "");
            skuId = getArguments().getString("skuId", "");
        }
        // A new presenter is built each time the view is created. onDestroy relies on this
        // assignment having run.
        presenter = new ShareSettingPresenter(this);
        presenter.requestData(iid, skuId);
    }

    private void initViews() {
        ImageView closeView = (ImageView) findViewById(R.id.setting_close);//点击关闭
        priceContainer = (RelativeLayout) findViewById(R.id.all_product_price_setting_container);
        priceTitle = (TextView) findViewById(R.id.all_product_price_setting_title);
        advicePriceDescView = (TextView) findViewById(R.id.all_product_price_advice_price_desc);
        advicePriceView = (TextView) findViewById(R.id.all_product_price_advice_price);
        raisePriceDescView = (TextView) findViewById(R.id.all_product_price_raise_price_desc);
        raisePriceInput = (EditText) findViewById(R.id.all_product_price_raise_price);
        sharePriceDescView = (TextView) findViewById(R.id.all_product_share_price_desc);
        sharePriceView = (TextView) findViewById(R.id.all_product_share_price);
        picContainer = (RelativeLayout) findViewById(R.id.all_product_pic_setting_container);
        picTitle = (TextView) findViewById(R.id.all_product_pic_setting_title);
        picSampleView = findViewById(R.id.all_product_pic_setting_sample);
        picSettingGroup = (RadioGroup) findViewById(R.id.all_product_pic_detail_setting);
        shareButton = (AdvancedTextView) findViewById(R.id.share_button);
        loadingView = findViewById(R.id.loading_view);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                activity.finish();
            }
        });
    }

    /**
     * 拿到数据后绑定数据
     */
    public void bindData(final ShareSettingMainDataBean data) {
        //各板块只有data不为null时才显示，否则隐藏
        if (data.priceSetting == null) {
            // Without priceSetting the markup block is hidden and advicePrice, cmsPrice and
            // addPrice keep their earlier values, which are 0 on a first bind. The share button
            // then sends those values.
            priceContainer.setVisibility(View.GONE);
        } else {
            priceContainer.setVisibility(View.VISIBLE);
            //各个地方设置文字
            ShareUtils.setText(priceTitle, data.priceSetting.title);
            ShareUtils.setText(advicePriceDescView, data.priceSetting.advicePriceDesc);
            ShareUtils.setText(advicePriceView, PriceUtils.formatPrice(data.priceSetting.advicePrice, 100) + "元");
            ShareUtils.setText(raisePriceDescView, data.priceSetting.raisePriceDesc);
            ShareUtils.setText(sharePriceDescView, data.priceSetting.sharePriceDesc);
            // Copied into fields because the watcher and share button run later and do not keep
            // data.
            advicePrice = data.priceSetting.advicePrice;
            cmsPrice = data.priceSetting.cmsPrice;
            // Integer division drops the cents. A defaultAddPrice of 250 shows "2", and addPrice
            // and sharePrice use the same 200.
            raisePriceInput.setText(String.valueOf( data.priceSetting.defaultAddPrice / 100));
            try {
                // Adds the truncated markup to the advice price: advicePrice 1999 with
                // defaultAddPrice 250 gives 1999 + 200 = 2199 before formatting.
                sharePrice = PriceUtils.formatPrice(data.priceSetting.advicePrice + data.priceSetting.defaultAddPrice / 100 * 100, 100);
            } catch (Exception e) {
                sharePrice = PriceUtils.formatPrice(data.priceSetting.advicePrice, 100);
            }
            ShareUtils.setText(sharePriceView, sharePrice);
            try {
                addPrice = data.priceSetting.defaultAddPrice / 100 * 100;//初始化加价
            } catch (Exception e) {
                addPrice = 0;
                handleException(e);
            }
            // The filter and watcher are attached after the initial setText, so the default text
            // does not go through them. addPrice and sharePrice were set directly above for that
            // reason.
            raisePriceInput.setFilters(new InputFilter[]{new NumberRangeInputFilter(0, 9999)});
            raisePriceInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String raisePriceStr = s.toString();
                        int nowSharePrice;
                        // An empty field counts as no markup. Typing 5 with advicePrice 1999 gives
                        // addPrice 500 and a share price of 2499.
                        if(!TextUtils.isEmpty(raisePriceStr)) {
                            addPrice = Integer.valueOf(raisePriceStr) * 100;
                            nowSharePrice = addPrice + advicePrice;
                        } else {
                            addPrice = 0;
                            nowSharePrice = advicePrice;
                        }
                        sharePrice = PriceUtils.formatPrice(nowSharePrice, 100);
                        ShareUtils.setText(sharePriceView, sharePrice);
                    } catch (Exception e) {
                        e.printStackTrace();
                        addPrice = 0;//设置0时没有增加价格
                        sharePrice = PriceUtils.formatPrice(advicePrice, 100);
                        ShareUtils.setText(sharePriceView, sharePrice);
                    }
                }
            });
        }
        // Without picSetting the picture block is hidden and templateType keeps whatever value it
        // had before.
        if (data.picSetting == null) {
            picContainer.setVisibility(View.GONE);
        } else {
            picContainer.setVisibility(View.VISIBLE);
            ShareUtils.setText(picTitle, data.picSetting.title);//头部标题
            picSampleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads sampleTarget from the captured data when clicked.
                    ShareUtils.navigate(getContext(), data.picSetting.sampleTarget);
                }
            });//右侧查看示例，跳转
            // Clears buttons from any earlier bind so options are not duplicated.
            picSettingGroup.removeAllViews();
            //添加多种选择RadioButton
            for (final ShareSettingMainDataBean.PicSettingBean.SettingsBean settingsBean : data.picSetting.settings) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.xr_share_all_product_pic_setting_cell, picSettingGroup, false);
                // Gives each inflated button its own id, which RadioGroup uses to track the
                // checked child.
                radioButton.setId(radioButton.hashCode());
                radioButton.setText(settingsBean.desc);
                // If several options have selectedStatus 1, the last one wins. It sets
                // templateType last, and RadioGroup.addView unchecks the earlier checked child
                // when a checked button is added.
                if (settingsBean.selectedStatus == 1) {
                    radioButton.setChecked(true);
                    templateType = settingsBean.templateName;
                }
                // Uses the button's own click listener, not the group's change listener, so only
                // user taps update templateType after binding.
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        templateType = settingsBean.templateName;
                    }
                });
                picSettingGroup.addView(radioButton);
            }
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cms is the commission plus the markup: cmsPrice 300 and addPrice 500 send
                // cms=800 and addPrice=500.
                int addPriceCms = cmsPrice + addPrice;
                // The link is built at click time, so it carries the latest markup and template
                // choice.
                ShareUtils.navigate(getContext(), "xretail://xr/base/share?api_method=xretail.share.template&"
                        + "request_type=post"
                        + "&iids=" + iid
                        + "&type=" + (templateType == null ? "" : templateType)
                        + "&cms=" + addPriceCms
                        + "&addPrice=" + addPrice);
            }
        });
        // The loading view is hidden only after a successful bind. On failure onLoadFailed closes
        // the activity instead.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 加载失败显示加载失败的Toast，并finish掉Activity
     */
    public void onLoadFailed() {
        // Shows a load-error toast and finishes the host activity, so a failed load never leaves
        // an empty sheet open.
        ToastUtils.showToast("加载异常");
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes destruction on to the presenter created in onViewCreated.
        presenter.onDestroy();
    }

    /**
     * Public pass-through to BaseFragment's request queue, so code holding this fragment can send
     * requests under its lifecycle.
     */
    public void queueRequest(BaseApiRequest request) {
        addRequestToQueue(request);
    }

    /**
     * Public counterpart to queueRequest that hands a finished request to BaseFragment's
     * finishRequest.
     */
    public void completeRequest(BaseApiRequest request) {
        finishRequest(request);
    }


}
