/*
 * Binds one coupon row: the price, the minimum-spend text, the title and date range. It also sets
 * a background and status image chosen from mStatus, plus an optional expandable block that lists
 * the coupon's description lines. The expanded flag lives on the CouponItem. Tapping the more
 * block flips that flag and asks the adapter to rebind the position, so the state survives view
 * recycling. The adapter is held weakly, and whole-row taps still go through the base class's
 * subject.
 */
package com.torvilia.xretail.member.coupon.viewholder;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.R2;
import com.torvilia.xretail.member.coupon.adapter.CouponItemAdapter;
import com.torvilia.xretail.member.coupon.model.CouponItem;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.PriceTextView;

import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.List;

public class CouponViewHolder extends CouponViewHolderFactory.ViewHolder<CouponItem> {
    @BindView(R2.id.member_cash_coupon_item_view_coupon)
    View mViewCouponArea;
    @BindView(R2.id.member_cash_coupon_item_tv_price)
    PriceTextView mPtv;

    @BindView(R2.id.member_cash_coupon_item_tv_desc)
    TextView mTvDesc;
    @BindView(R2.id.member_cash_coupon_item_tv_title)
    TextView mTvTitle;
    @BindView(R2.id.member_cash_coupon_item_tv_subtitle)
    TextView mSubTitle;
    @BindView(R2.id.member_cash_coupon_item_tv_status)
    ImageView mIvStatus;

    @BindView(R2.id.member_cash_or_coupon_item_share_btn_are)
    View mViewBtnArea;

    @BindView(R2.id.member_cash_coupon_item_view_more_block)
    View mViewMore;
    @BindView(R2.id.member_cash_coupon_item_iv_spread)
    ImageView mIvArrow;
    @BindView(R2.id.member_cash_coupon_item_iv_line)
    ImageView mIvLine;

    @BindView(R2.id.member_cash_coupon_item_view_spread_root)
    View mViewSpreadAreaRoot;
    @BindView(R2.id.member_cash_coupon_item_view_spread_container)
    LinearLayout mViewSpreadContainer;

    /**
     * Weak so a holder never keeps the adapter alive; the click handler checks it before use.
     */
    WeakReference<CouponItemAdapter> adapterRef;

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    public static CouponViewHolder create(ViewGroup parent, CouponItemAdapter adapter, PublishSubject<CouponItem> subject) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_cash_or_coupon_item, parent, false);
        return new CouponViewHolder(itemView, adapter, subject);
    }

    private CouponViewHolder(View view, CouponItemAdapter adapter, PublishSubject<CouponItem> subject) {
        super(view, subject);
        // Fills the @BindView fields from the inflated view; they are null before this call.
        ButterKnife.bind(this, view);
        adapterRef = new WeakReference<>(adapter);
    }

    @Override
    public final void bind(final CouponItem item, final int position) {
        // Keeps the base whole-row click that emits the item to the subject.
        super.bind(item, position);
        // With no description lines, every expand control is hidden, so a recycled row that last
        // showed an expandable coupon shows none of them.
        if (!item.canSpread()) {
            mIvLine.setVisibility(View.GONE);
            mViewMore.setVisibility(View.GONE);
            this.mViewSpreadAreaRoot.setVisibility(View.GONE);

        } else {
            if (item.isSpread) {
                mIvArrow.setBackgroundResource(R.drawable.member_ic_up);
            } else {
                mIvArrow.setBackgroundResource(R.drawable.member_ic_down);
            }

            mIvLine.setVisibility(View.VISIBLE);
            mViewMore.setVisibility(View.VISIBLE);
            // A new listener on each bind captures this item and the position at bind time.
            // Toggling the flag and then calling notifyItemChanged() leads to bind() running
            // again, which redraws the arrow and the block from the new flag.
            mViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    item.isSpread = !item.isSpread;
                    if (adapterRef != null && adapterRef.get() != null) {
                        adapterRef.get().notifyItemChanged(position, item);
                    }
                }
            });

            if (item.isSpread) {

                this.mViewSpreadAreaRoot.setVisibility(View.VISIBLE);

                // Cleared first because a rebind after a toggle, or on a recycled row, would
                // otherwise add the lines again.
                mViewSpreadContainer.removeAllViews();
                List<String> descs = item.mCouponDescs;
                if (descs != null && !descs.isEmpty()) {
                    for (int i = 0, size = descs.size(); i < size; i++) {
                        TextView textView = new TextView(AppContext.getApplication());
                        textView.setTextColor(ContextCompat.getColor(AppContext.getApplication(), R.color.text_main_99));
                        textView.setTextSize(10);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        textView.setPadding(DensityUtils.dip2px(AppContext.getApplication(), 12), DensityUtils.dip2px(AppContext.getApplication(), 4), DensityUtils.dip2px(AppContext.getApplication(), 12), 0);
                        textView.setText(descs.get(i));
                        textView.setMaxLines(1);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        mViewSpreadContainer.addView(textView);
                    }
                }
            } else {
                this.mViewSpreadAreaRoot.setVisibility(View.GONE);
            }
        }

        //状态。1已使用，2已失效
        Drawable entryDrawable;
        Drawable statusDrawable;
        // Status 0 keeps the button area and the normal ticket background, with an empty status
        // image. Any other status hides the buttons and uses the lost-ticket background, with an
        // image only for 1 and 2. The empty BitmapDrawable replaces any image left from a coupon
        // this holder showed before.
        if (item.mStatus == 0) {
            mViewBtnArea.setVisibility(View.VISIBLE);
            entryDrawable = ContextCompat.getDrawable(AppContext.getApplication(), R.drawable.member_item_img_ticket);
            statusDrawable = new BitmapDrawable();
        } else {
            mViewBtnArea.setVisibility(View.GONE);
            entryDrawable = ContextCompat.getDrawable(AppContext.getApplication(), R.drawable.member_img_ticket_lose);
            if (item.mStatus == 1) {
                statusDrawable = ContextCompat.getDrawable(AppContext.getApplication(), R.drawable.member_img_shop_use);
            } else if (item.mStatus == 2) {
                statusDrawable = ContextCompat.getDrawable(AppContext.getApplication(), R.drawable.member_img_past_due);
            } else {
                statusDrawable = new BitmapDrawable();
            }
        }
        // setBackground() exists from API 16 on; older devices use setBackgroundDrawable().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mViewCouponArea.setBackground(entryDrawable);
            mIvStatus.setBackground(statusDrawable);
        } else {
            mViewCouponArea.setBackgroundDrawable(entryDrawable);
            mIvStatus.setBackgroundDrawable(statusDrawable);
        }
        mPtv.setPrice(item.mDenominations);
        // Integer division drops the remainder, so an mCondition of 9950 shows as 满 ¥99可用.
        mTvDesc.setText("满 ¥" + (item.mCondition / 100) + "可用");
        mTvTitle.setText(item.mTitle);
        // Both times are formatted by DensityUtils.formatDate() and joined with " - ".
        String startStr = DensityUtils.formatDate(item.mStartTime);
        String endStr = DensityUtils.formatDate(item.mEndTime);
        mSubTitle.setText(startStr + " - " + endStr);
    }

}
