/*
 * Collects category, brand and price-range filters and opens the result screen with them. Category
 * and brand choices come from two picker activities started with request codes 10001 and 10002.
 * onActivityResult stores the returned ids and shows the returned names. Each price edit, each
 * picker result and each reset runs updateButtonState, which enables the start button once any one
 * filter is non-empty. Starting the pick turns semicolons in the ids into commas, puts only the
 * non-empty filters into the extras, logs a click event and opens PickResultActivity.
 */
package com.torvilia.xretail.bargain.pickhome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.pickbrand.PickBrandActivity;
import com.torvilia.xretail.bargain.pickcate.PickCategoryActivity;
import com.torvilia.xretail.bargain.pickresult.PickResultActivity;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;

@PageTrack(value = "组货首页")
@Router(value = "xr/bargain/pick", bundleName = "Bargain")
public class PickHomeActivity extends BaseSwipeBackActivity {

    /**
     * Category ids as returned by the category picker. Semicolons in them become commas in
     * onClickStartPick. Null or empty means no category filter.
     */
    private String cateId;
    private String cateName;
    /**
     * Brand ids from the brand picker, handled like cateId: null or empty means no brand filter.
     */
    private String brandId;
    @BindView(R.id.brand_values)
    TextView mBrandValues;
    @BindView(R.id.cate_values)
    TextView mCateValues;
    @BindView(R.id.max_price)
    EditText mMaxPrice;
    @BindView(R.id.min_price)
    EditText mMinPrice;
    /**
     * Start button. Its enabled state is kept only by updateButtonState.
     */
    @BindView(R.id.start_pick)
    View mBtn;

    @OnClick(R.id.cate_entry)
    public void onClickCate() {
        // The current selection is passed to the picker, and its answer comes back to
        // onActivityResult under request code 10001.
        Intent intent = new Intent(this, PickCategoryActivity.class);
        intent.putExtra("cateId", cateId);
        intent.putExtra("cateName", cateName);
        startActivityForResult(intent, 10001);
    }

    @OnClick(R.id.brand_entry)
    public void onClickBrand() {
        // The answer comes back under request code 10002, the code onActivityResult checks for
        // brands.
        Intent intent = new Intent(this, PickBrandActivity.class);
        intent.putExtra("brandId", brandId);
        startActivityForResult(intent, 10002);
    }

    @OnClick(R.id.start_pick)
    public void onClickStartPick() {
        Bundle bundle = new Bundle();
        // Stays "" when no category is chosen, so the tracking event gets an empty string and the
        // bundle has no "cateId" key at all. For example, "12;34" is sent as "12,34".
        String cateIds = "";
        if (!TextUtils.isEmpty(cateId)) {
            cateIds = cateId.replace(";", ",");
            bundle.putString("cateId", cateIds);
        }

        String brandIds = "";
        if (!TextUtils.isEmpty(brandId)) {
            brandIds = brandId.replace(";", ",");
            bundle.putString("brandId", brandIds);
        }

        // Prices are passed on as the typed text, with no parsing and no comparison of min against
        // max.
        String minPrice = mMinPrice.getText().toString();
        if (!TextUtils.isEmpty(minPrice)) {
            bundle.putString("minPrice", minPrice);
        }
        String maxPrice = mMaxPrice.getText().toString();
        if (!TextUtils.isEmpty(maxPrice)) {
            bundle.putString("maxPrice", maxPrice);
        }

        // The event always carries all four keys, including any that are empty.
        AnalyticsTracker.trackEventClick(new Object[]{"e_name", "帮我选货按钮点击",
                "cate_id", cateIds,
                "brand_id", brandIds,
                "min_price", minPrice,
                "max_price", maxPrice});

        Intent intent = new Intent(this, PickResultActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.clear)
    public void onClickClear() {
        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "重置按钮点击"});
        // Reset uses "" rather than null; TextUtils.isEmpty treats both as "no filter".
        cateId = "";
        cateName = "";
        brandId = "";

        mCateValues.setText("");
        mBrandValues.setText("");
        // Setting the price fields also fires their watchers. The explicit call below still
        // matters, because it reflects the cleared cateId and brandId.
        mMinPrice.setText("");
        mMaxPrice.setText("");

        updateButtonState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bargain_activity_pick_home);
        setCenterTitle("组货");
        ButterKnife.bind(this);

        // setFilters replaces any filters set in the layout, so at most seven characters can be
        // typed, e.g. "1234567".
        mMinPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        mMinPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        mMaxPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        mMaxPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // On a fresh screen every filter is empty, so the button starts disabled.
        updateButtonState();
    }

    final void updateButtonState() {
        // One non-empty filter is enough. For example, only a min price of "10" enables the
        // button.
        boolean b = !TextUtils.isEmpty(cateId)
                || !TextUtils.isEmpty(brandId)
                || !TextUtils.isEmpty(mMinPrice.getText())
                || !TextUtils.isEmpty(mMaxPrice.getText());
        mBtn.setEnabled(b);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the previous selection and labels untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                if (data == null) {
                    return;
                }

                // A missing extra gives null, which clears the category filter. The label is only
                // replaced when a name comes back.
                cateId = data.getStringExtra("cateId");
                cateName = data.getStringExtra("cateName");

                if (cateName != null) {
                    mCateValues.setText(cateName);
                }

                updateButtonState();
            } else if (requestCode == 10002) {
                if (data == null) {
                    return;
                }

                // Same handling as categories: brandId may become null, and the label changes only
                // if brandName is present.
                brandId = data.getStringExtra("brandId");
                String brandName = data.getStringExtra("brandName");
                if (brandName != null) {
                    mBrandValues.setText(brandName);
                }

                updateButtonState();
            }
        }
    }
}
