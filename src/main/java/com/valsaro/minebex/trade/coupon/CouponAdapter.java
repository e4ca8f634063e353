/*
 * Renders each coupon in the payment coupon picker as a list row and turns row taps into a
 * selection callback. getView fills a recycled CouponViewHolder from the coupon's amounts, dates
 * and status. It also marks the row whose serial number equals the one passed to the constructor,
 * and picks the click behaviour from the status. Rows with unavailable products get a tappable
 * bar. Whether that bar is expanded or collapsed is kept per serial number in the adapter, so a
 * recycled row shows the state of the coupon it now holds. CouponViewHolder.bindDetail fills the
 * detail content first, and bindCollapsed or bindExpanded then only switch what is visible.
 */
package com.valsaro.minebex.trade.coupon;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.adapter.BaseListAdapter;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.model.Coupon;
import com.valsaro.minebex.utils.ClipboardUtils;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CouponAdapter extends BaseListAdapter<Coupon> {

    /**
     * Payment total that UseCouponFragment copies in right after creating the adapter.
     */
    int totalFee;

    /**
     * Receives the tapped coupon; UseCouponFragment assigns it after setAdapter, which works
     * because it is read only when a row is clicked.
     */
    CouponSelectListener listener;
    // 记录券展开还是折叠
    private Map<String, Boolean> expandedStates = new HashMap<>();
    /**
     * Serial number of the coupon drawn with the selected tick; fixed at construction.
     */
    private String selectedSerial;

    static {
        Color.parseColor("#6b6a10");
        Color.parseColor("#fbfbfb");
    }

    public interface CouponSelectListener {
        void onCouponSelected(Coupon coupon);
    }

    public CouponAdapter(Activity activity, List<Coupon> list, String selectedSerial) {
        super(activity, list);
        this.selectedSerial = selectedSerial;
    }

    /** Empties the list. */
    public final void clear() {
        // Clears the backing list in place and redraws; expandedStates is kept, so a coupon added
        // again with the same serial reopens as it was left.
        mData.clear();
        notifyDataSetChanged();
    }

    /** Adds a page of coupons at the end. */
    public final void addCoupons(List<Coupon> coupons) {
        // A null page is ignored and causes no redraw.
        if (coupons != null) {
            mData.addAll(coupons);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own backing list, not a copy, so changes made through it change the
     * adapter's data.
     */
    public final List<Coupon> getCoupons() {
        return mData;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final Coupon coupon = mData.get(position);
        CouponViewHolder holder;
        // Inflate and look up child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.trade_item_coupon, null);
            holder = new CouponViewHolder();
            holder.rootView = convertView;
            holder.pointView = (TextView) convertView.findViewById(R.id.tv_coupon_point);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_coupon_desc);
            holder.subDescView = (TextView) convertView.findViewById(R.id.tv_sub_desc);
            holder.categoryDescView = (TextView) convertView.findViewById(R.id.tv_coupon_category_desc);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_coupon_time);
            holder.quanIcon = convertView.findViewById(R.id.quan_icon);
            holder.categoryView = (TextView) convertView.findViewById(R.id.tv_app_category);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_coupon_img);
            holder.unsupportedContainer = convertView.findViewById(R.id.unsupported_pdts_container);
            holder.unsupportedArrow = (ImageView) convertView.findViewById(R.id.unsupported_pdts_arrow);
            holder.unsupportedDetailContainer = convertView.findViewById(R.id.unsupported_pdts_detail_container);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        int status = coupon.status;
        holder.pointView.setText(ClipboardUtils.formatPrice(coupon.denominations, 100));
        holder.descView.setText("满￥" + ClipboardUtils.formatPrice(coupon.condition, 100) + "可用");
        holder.timeView.setText(DensityUtils.formatTime(coupon.start_time) + " - " + DensityUtils.formatTime(coupon.end_time));
        // Reset on every bind, because a recycled row may still carry the overlay and click
        // listener of the coupon it showed before.
        holder.imageView.setVisibility(View.GONE);
        final String title = coupon.couponTitle == null ? "" : coupon.couponTitle;
        holder.rootView.setOnClickListener(null);
        // Statuses 0, 4 and 1073741824 make a usable row with the coloured icon, and a tap goes to
        // the listener if one is set. For example, status 4 lands here, status 2 goes to the else
        // branch with the overdue overlay, and status 3 falls through to the toast.
        if (status == 0 || status == 4 || status == 0 || status == 1073741824) {
            if ("coupon".equals(coupon.useType) || "ctc".equals(coupon.useType)) {
                holder.quanIcon.setBackgroundResource(R.drawable.trade_coupons2);
            } else if ("brand".equals(coupon.useType)) {
                holder.quanIcon.setBackgroundResource(R.drawable.trade_coupons2);
            } else {
                holder.quanIcon.setBackgroundResource(R.drawable.trade_coupons2);
            }
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCouponSelected(coupon);
                    }
                }
            });
        } else {
            // Every other status gets the grey icon; statuses 1 and 2 still pass taps to the
            // listener and add a used or overdue overlay.
            holder.quanIcon.setBackgroundResource(R.drawable.trade_coupons_grey);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCouponSelected(coupon);
                }
            });
            if (status == 1) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.drawable.trade_img_quan_used);
            } else if (status == 2) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.drawable.trade_img_quan_overdue);
            } else {
                // Any remaining status replaces the listener set above, so a tap shows the
                // coupon's tip text instead of selecting it.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast(coupon.tip);
                    }
                });
            }
            "brand".equals(coupon.useType);

        }
        holder.categoryView.setText(title);
        View view = holder.rootView.findViewById(R.id.iv_coupon_tip_selected);
        // Compares against the constructor's serial; a null selectedSerial never matches.
        if (coupon.serial_number.equals(selectedSerial)) {
            view.setBackgroundResource(R.drawable.trade_coupon_tip_selected);
        } else {
            view.setBackgroundResource(R.drawable.trade_coupon_tip_unselected);
        }
        // 不支持商品展开收起
        if (holder.unsupportedContainer != null) {
            // The bar and its detail appear only when the coupon lists unavailable products.
            // bindDetail rebuilds the detail content on every bind, so a recycled row does not
            // show another coupon's products.
            if (coupon == null || isNullOrEmpty(coupon.unavailableItems)) {
                holder.unsupportedContainer.setVisibility(View.GONE);
                holder.unsupportedDetailContainer.setVisibility(View.GONE);
            } else {
                holder.unsupportedContainer.setVisibility(View.VISIBLE);
                holder.bindDetail(coupon);
            }
        }
        // 绑定子View
        if (Boolean.TRUE == expandedStates.get(coupon.serial_number) && !isNullOrEmpty(coupon.unavailableItems)) {
            holder.bindExpanded(coupon);
        } else {
            holder.bindCollapsed(coupon);
        }
        // 优惠券不支持商品详情展开收起
        final CouponViewHolder clickHolder = holder;
        // A tap toggles the stored state and rebinds only this row's holder; no full redraw is
        // needed because only visibility and the arrow change. The listener is replaced on each
        // bind, so it acts on the coupon currently shown.
        holder.unsupportedContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Boolean.TRUE == expandedStates.get(coupon.serial_number)) {
                    clickHolder.bindCollapsed(coupon);
                    expandedStates.put(coupon.serial_number, false);
                } else {
                    clickHolder.bindExpanded(coupon);
                    expandedStates.put(coupon.serial_number, true);
                }
            }
        });
        return convertView;
    }

    private static boolean isNullOrEmpty(List list) {
        return list == null || list.size() == 0 || list.isEmpty();
    }

    /**
     * Caches a row's child views; bindCollapsed and bindExpanded skip any view that the layout did
     * not provide.
     */
    static final class CouponViewHolder {
        static {
            DensityUtils.dp2px(25);
            DensityUtils.dp2px(25);
            DensityUtils.dp2px(6);
        }

        public View rootView;
        public TextView pointView;
        public TextView descView;
        public TextView subDescView;
        public TextView categoryDescView;
        public TextView timeView;
        public View quanIcon;
        public TextView categoryView;
        public ImageView imageView;
        //不支持商品详情
        public View unsupportedContainer; //不支持商品主容器
        public ImageView unsupportedArrow;
        public View unsupportedDetailContainer;//不支持商品详情View，不支持商品详情展示view

        /**
         * Fills the hidden detail area. It first adds one grey 10sp TextView with 4dp top padding
         * for each non-empty line of customizedDesc, clearing the group beforehand so rebinding
         * does not stack lines. It then sets up a horizontal RecyclerView with a fresh product
         * adapter for unavailableItems. It sets content only and leaves visibility to
         * bindCollapsed and bindExpanded.
         */
        void bindDetail(Coupon coupon) {
            // 优惠券特殊说明
            ViewGroup customizedDescGroup = (ViewGroup) unsupportedDetailContainer.findViewById(R.id.customized_desc);
            if (isNullOrEmpty(coupon.customizedDesc)) {
                customizedDescGroup.setVisibility(View.GONE);
            } else {
                customizedDescGroup.setVisibility(View.VISIBLE);
                customizedDescGroup.removeAllViews();
                for (String customizedItem : coupon.customizedDesc) {
                    if (!TextUtils.isEmpty(customizedItem)) {
                        TextView customizedItemView = new TextView(unsupportedDetailContainer.getContext());
                        customizedItemView.setTextColor(Color.parseColor("#FF8F8F8F"));
                        customizedItemView.setTextSize(10);
                        customizedItemView.setIncludeFontPadding(false);
                        customizedItemView.setText(customizedItem);
                        customizedItemView.setPadding(0, DensityUtils.dp2px(4), 0, 0);
                        customizedDescGroup.addView(customizedItemView);
                    }
                }
            }
            // 不支持商品详情
            RecyclerView unsupportedPdtsList = (RecyclerView) unsupportedDetailContainer.findViewById(R.id.unsupported_pdts_detail_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(unsupportedPdtsList.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平
            unsupportedPdtsList.setLayoutManager(linearLayoutManager);
            unsupportedPdtsList.setAdapter(new TradeCouponPdtsDetailRecyclerAdapter(unsupportedPdtsList.getContext(), coupon.unavailableItems));
        }

        /**
         * Collapsed look: shows the notice line only when it is non-empty, sets the category text
         * through ViewHelper, points the arrow down when there are unavailable products and hides
         * the detail area.
         */
        public void bindCollapsed(Coupon coupon) {
            if (subDescView != null) {
                if (TextUtils.isEmpty(coupon.notice)) {
                    subDescView.setVisibility(View.GONE);
                } else {
                    subDescView.setVisibility(View.VISIBLE);
                    subDescView.setText(coupon.notice);
                }
            }
            if (this.categoryDescView != null) {
                ViewHelper.setText(categoryDescView, coupon.couponCategory, View.GONE);
            }
            if (coupon != null && !isNullOrEmpty(coupon.unavailableItems)) {
                if (this.unsupportedArrow != null) {
                    this.unsupportedArrow.setImageResource(R.drawable.trade_coupons_unsupported_pdts_arrow_down);//箭头朝下
                }
            }
            if (this.unsupportedDetailContainer != null) {
                this.unsupportedDetailContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Expanded look: hides the notice and category lines, and turns the arrow up and shows the
         * detail only when there are unavailable products.
         */
        public void bindExpanded(Coupon coupon) {
            if (subDescView != null) {
                subDescView.setVisibility(View.GONE);
            }
            if (this.categoryDescView != null) {
                this.categoryDescView.setVisibility(View.GONE);
            }
            if (coupon != null && !isNullOrEmpty(coupon.unavailableItems)) {
                if (this.unsupportedArrow != null) {
                    this.unsupportedArrow.setImageResource(R.drawable.trade_coupons_unsupported_pdts_arrow_up);
                }
                if (this.unsupportedDetailContainer != null) {
                    this.unsupportedDetailContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
