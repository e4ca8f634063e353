/*
 * Renders one row of an address search result list. The constructor inflates the row layout and
 * binds its three text views, and bindData fills them from an Address. A default address gets a
 * two-character prefix drawn as a rounded, smaller badge, while other addresses show region plus
 * detail as plain text.
 */
package com.valsaro.minebex.address.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsaro.minebex.address.widget.RoundBackgroundSpan;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseRecyclerHolder;
import com.valsaro.minebex.model.Address;

public class SearchAddressVH extends BaseRecyclerHolder {

    @BindView(R.id.address_name)
    TextView mAddressName;
    @BindView(R.id.address_mobile)
    TextView mAddressMobile;
    @BindView(R.id.address_text)
    TextView mAddressText;
    private Context context;

    public SearchAddressVH(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.trade_address_search_item, parent, false));
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    @Override
    public final boolean bindData(Object data) {
        // The cast throws ClassCastException if the adapter passes anything other than an Address.
        Address address = (Address) data;
        mAddressName.setText(address.mName);
        mAddressMobile.setText(address.mPhone);
        if (address.mIsDefault == 1) {
            // Region and detail are joined with no separator, and the literal prefix is followed
            // by one space.
            String addressText = "默认 " + (address.getRegion() + address.mDetail);
            SpannableString spannableString = new SpannableString(addressText);
            // Both spans cover indices 0 to 2, which is exactly the two-character prefix, so the
            // trailing space and the address stay unstyled. If the prefix text changes, these end
            // indices must change with it.
            spannableString.setSpan(new RoundBackgroundSpan(ContextCompat.getColor(context, R.color.trade_main_color), ContextCompat.getColor(context, R.color.white), 4), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // The true flag makes 10 a dp size rather than pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mAddressText.setText(spannableString);
        } else {
            String addressText = address.getRegion() + address.mDetail;
            mAddressText.setText(addressText);
        }
        // Storing the Address as the tag lets code that holds only the row view read back the
        // bound address.
        itemView.setTag(address);
        return false;
    }


}
