/*
 * Shows a shipment's tracking history followed by the rows of a separate recommendation adapter,
 * in one list with three view types: 0 for a tracking entry, 1 for a recommendation and 2 for a
 * show-more row. When collapsed, only the first tracking entry appears, then the show-more row,
 * then the recommendations. getCount, getItemViewType, getView and getPagedAnalyseData all use the
 * same offset, 2 when collapsed and otherwise the number of shipments, to turn a list position
 * into a recommendation position. Phone numbers in entry descriptions become links that open the
 * action sheet through PhoneLinkListener, and choosing a number starts the dialer.
 */
package com.valsaro.minebex.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minebex.log.Log2;
import com.valsaro.minebex.adapter.BaseListAdapter;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.analyse.IdAnalyse;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.model.PageToStringHelpClass;
import com.valsaro.minebex.model.ShipmentState;
import com.valsaro.minebex.recommend.adapter.RecommendListAdapter;
import com.valsaro.minebex.utils.ColorUtils;
import com.valsaro.minebex.utils.PhoneLinkSpan;
import com.valsaro.minebex.views.ActionSheetPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogisticsAdapter extends BaseListAdapter<com.valsaro.minebex.model.ShipmentState> {

    /**
     * PhoneLinkListener fills this popup with the tapped number and shows it.
     */
    ActionSheetPopup popup;

    // 物流信息是否处于收起状态
    public boolean collapsed;

    /**
     * Must be set before the list asks for its count, since getCount, getView and
     * getPagedAnalyseData call it without a null check.
     */
    public RecommendListAdapter recommendAdapter;

    // 展开按钮
    public RelativeLayout showMoreView;

    public LogisticsAdapter(Activity activity,
                            List<com.valsaro.minebex.model.ShipmentState> list) {
        super(activity, list);

        popup = new ActionSheetPopup(activity);
        popup.onItemClickListener = new ActionSheetPopup.OnItemClickListener() {
            @Override
            public void onItemClick(String phone) {
                // Removes both ASCII and full-width hyphens so the tel: URI carries only the
                // number's other characters.
                phone = phone.replaceAll("-", "");
                phone = phone.replaceAll("－", "");
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // NEW_TASK lets the dial screen start even when mContext is not an Activity
                // context.
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(dialIntent);
            }
        };

    }

    /**
     * Copies the shipments into mData instead of keeping the caller's list; null clears the list.
     * The collapsed state is recomputed from the first entry on each call.
     */
    public void setShipments(List<com.valsaro.minebex.model.ShipmentState> shipments, boolean allShipped) {
        if (mData == null) {
            mData = new ArrayList<ShipmentState>();
        }
        mData.clear();
        if (shipments != null) {
            mData.addAll(shipments);
        }

        // 非 allShipped、列表非空且第一条状态为已签收时收起
        collapsed = !allShipped && !mData.isEmpty() && mData.get(0).mStatus == 3;

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The list recycles views per type, so in the type-0 case convertView, when present, is
        // always a tracking row.
        int type = getItemViewType(position);
        switch (type) {
            case 0: { // 物流
                LogisticsViewHolder holder = null;
                LinearLayout rootView;

                if (convertView == null) {

                    /** inflate a new view and setup the view holder for future use */
                    rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_logistics, null);

                    holder = new LogisticsViewHolder();

                    holder.arrivedRow = (RelativeLayout) rootView.findViewById(R.id.rl_logistics_current_arrived);
                    holder.currentNormalRow = (RelativeLayout) rootView.findViewById(R.id.rl_logistics_current_normal);
                    holder.specialRow = (RelativeLayout) rootView.findViewById(R.id.rl_logistics_special);
                    holder.normalRow = (RelativeLayout) rootView.findViewById(R.id.rl_logistics_normal);
                    holder.startRow = (RelativeLayout) rootView.findViewById(R.id.rl_logistics_start);


                    holder.statusLabel = (TextView) rootView.findViewById(R.id.tv_status_label);
                    holder.addressText = (TextView) rootView.findViewById(R.id.tv_item_logistics_address);
                    holder.horizontalLine = rootView.findViewById(R.id.h_line);
                    holder.specialTopLine = rootView.findViewById(R.id.rl_logistics_special_top_line);

                    holder.dayText = (TextView) rootView.findViewById(R.id.tv_day);
                    holder.timeText = (TextView) rootView.findViewById(R.id.tv_time);

                    rootView.setTag(holder);
                } else {
                    rootView = (LinearLayout) convertView;
                    holder = (LogisticsViewHolder) rootView.getTag();
                }

                // Every row layout is hidden first so a recycled view shows only the one chosen
                // below.
                holder.arrivedRow.setVisibility(View.GONE);
                holder.currentNormalRow.setVisibility(View.GONE);
                holder.specialRow.setVisibility(View.GONE);
                holder.normalRow.setVisibility(View.GONE);
                holder.startRow.setVisibility(View.GONE);
                holder.horizontalLine.setVisibility(View.GONE);

                com.valsaro.minebex.model.ShipmentState state = mData.get(position);

                // Reset to 13 because the default branch shrinks it to 10, and a recycled view
                // keeps the smaller size.
                holder.dayText.setTextSize(13);

                // Statuses 1, 5 and 3 each show a label and their own row layout; any other status
                // hides the label and uses the current-normal row at position 0 and the plain row
                // elsewhere.
                switch (state.mStatus) {
                    case 1:
                        holder.statusLabel.setVisibility(View.VISIBLE);
                        holder.statusLabel.setText("已揽件");
                        holder.startRow.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        holder.statusLabel.setVisibility(View.VISIBLE);
                        holder.statusLabel.setText("派送中");
                        holder.specialRow.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.statusLabel.setVisibility(View.VISIBLE);
                        holder.statusLabel.setText("已签收");
                        holder.arrivedRow.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.statusLabel.setVisibility(View.GONE);

                        if (position != 0) {
                            holder.normalRow.setVisibility(View.VISIBLE);
                        } else {
                            holder.currentNormalRow.setVisibility(View.VISIBLE);
                        }
                        holder.dayText.setTextSize(10);
                        break;
                }

                // The top line is hidden only on the first row, so no line is drawn above the
                // newest entry.
                if (position != 0) {
                    holder.specialTopLine.setVisibility(View.VISIBLE);
                } else {
                    holder.specialTopLine.setVisibility(View.GONE);
                }

                // The first entry uses one highlight colour and every later entry grey, marking
                // the newest event.
                if (position == 0) {
                    holder.statusLabel.setTextColor(ColorUtils.parseColor("#00B34D"));
                    holder.addressText.setTextColor(ColorUtils.parseColor("#00B34D"));
                } else {
                    mData.size();
                    holder.statusLabel.setTextColor(ColorUtils.parseColor("#999999"));
                    holder.addressText.setTextColor(ColorUtils.parseColor("#999999"));
                }
                TextView addressText = holder.addressText;
                String desc = state.mDesc;
                // Created per bind and holds this adapter so a tap can reach its popup.
                PhoneLinkListener phoneLinkListener = new PhoneLinkListener(this);
                try {
                    // LinkMovementMethod routes taps to the clickable spans, and the transparent
                    // highlight removes the pressed background.
                    addressText.setMovementMethod(LinkMovementMethod.getInstance());
                    addressText.setHighlightColor(Color.TRANSPARENT);
                    // Matches runs of 11 or more characters made of digits, ASCII hyphens or
                    // full-width hyphens. A null desc makes the matcher throw; the catch below
                    // logs it and setText is skipped.
                    Matcher matcher = Pattern.compile("([0-9-－]{11,})").matcher(desc);
                    SpannableString spannable = new SpannableString(desc);
                    while (matcher.find()) {
                        // 只把 11 到 14 位的号码设为可点击
                        if (matcher.end() - matcher.start() <= 14) {
                            // Only runs of 11 to 14 characters become links, e.g. a 13-character
                            // run with hyphens is linked while a 15-character run stays plain. The
                            // span gets the text with its hyphens, which the dial handler strips.
                            spannable.setSpan(new PhoneLinkSpan(spannable.subSequence(matcher.start(), matcher.end()).toString(), phoneLinkListener),
                                    matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    addressText.setText(spannable);
                } catch (Exception e) {
                    Log2.getLogger("addPhoneLink").d("string = " + desc);
                    e.printStackTrace();
                }

                holder.dayText.setText(state.getDisplayDate());
                holder.timeText.setText(state.getDisplayDTime());

                return rootView;
            }

            case 1: { // 热卖
                // Example: when collapsed, list position 2 maps to recommendation 0; when expanded
                // with 5 shipments, position 5 maps to 0.
                position = (collapsed) ? position - 2 : position - super.getCount();
                return recommendAdapter.getView(position, convertView, parent);
            }

            case 2: { // 展开
                // Inflated fresh on every bind, ignoring convertView, and stored in the field so
                // the click handler can hide it.
                showMoreView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_logistics_show, null);

                showMoreView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // After expanding, getCount grows from 2 plus the recommendations to every
                        // shipment plus the recommendations; an analytics event with an empty map
                        // is then recorded.
                        collapsed = false;
                        showMoreView.setVisibility(View.GONE);
                        notifyDataSetChanged();

                        HashMap<String, String> map = new HashMap<String, String>();
                        AnalyseManager.getInstance().trackEvent(null, "展开物流信息", map);
                    }
                });

                return showMoreView;
            }
        }
        return convertView;
    }

    /**
     * Collects analytics for the visible rows first to last inclusive and returns null if either
     * bound is outside the count, no row yields an IdAnalyse item, or anything throws. Tracking
     * items and recommendation items fill one shared map grouped by key; each group becomes one
     * PageToStringHelpClass whose ids is the group's string form, and an empty String key becomes
     * null track_data. The show-more row gives no item.
     */
    @Override
    public Object getPagedAnalyseData(int first, int last, Map<Object, Object> item) {
        if (getCount() > 0) {
            int count = getCount();
            if (first < 0 || first >= count || last < 0 || last >= count) {
                return null;
            }
            try {
                HashMap<Object, IdAnalyse.PagedToStringList> sMap = new HashMap<Object, IdAnalyse.PagedToStringList>();
                for (int i = first; i <= last; i++) {
                    Object o = null;
                    int type = getItemViewType(i);
                    if (type == 0) {
                        o = getItem(i);
                    } else if (type == 1) {
                        o = recommendAdapter.getItem(collapsed ? i - 2 : i - super.getCount());
                    }
                    if (o instanceof IdAnalyse) {
                        IdAnalyse idAnalyse = (IdAnalyse) o;
                        idAnalyse.fillPagedMap(item, sMap);
                    }
                }
                if (sMap.isEmpty())
                    return null;
                Set<Map.Entry<Object, IdAnalyse.PagedToStringList>> entrySet = sMap.entrySet();
                List<Object> result = new ArrayList<Object>();
                for (Map.Entry<Object, IdAnalyse.PagedToStringList> entry : entrySet) {
                    PageToStringHelpClass pageToString = new PageToStringHelpClass();
                    pageToString.ids = entry.getValue().toString();
                    pageToString.track_data = (entry.getKey() instanceof String && TextUtils.isEmpty((String) entry.getKey())) ? null
                            : entry.getKey();
                    result.add(pageToString);
                }

                return result;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // Collapsed counts the first entry and the show-more row as 2 rows, ahead of every
        // recommendation.
        return (collapsed) ? 2 + recommendAdapter.getCount() : super.getCount() + recommendAdapter.getCount();
    }

    /**
     * Collapsed: position 0 is tracking, 1 is show-more and the rest are recommendations.
     * Expanded: tracking rows come first, then recommendations, and type 2 never occurs.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (collapsed) {
            if (position == 0) {
                type = 0;
            } else if (position == 1) {
                type = 2;
            } else {
                type = 1;
            }
        } else {
            if (position < super.getCount()) {
                type = 0;
            } else {
                type = 1;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three values returned by getItemViewType, or recycling by type breaks.
        return 3;
    }

    /**
     * One per inflated tracking row, filled once by findViewById and stored as the view's tag.
     */
    final class LogisticsViewHolder {

        RelativeLayout arrivedRow;
        RelativeLayout currentNormalRow;
        RelativeLayout specialRow;
        RelativeLayout normalRow;
        RelativeLayout startRow;

        TextView statusLabel;
        TextView addressText;
        View horizontalLine;
        View specialTopLine;

        TextView dayText;
        TextView timeText;
    }
}
