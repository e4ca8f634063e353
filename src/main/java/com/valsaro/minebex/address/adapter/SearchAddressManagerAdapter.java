/*
 * Binds Address items from search results into a paged RecyclerView, looking up each row's views
 * once per SearchAddressViewHolder. The adapter starts with an empty list that replaceAll refills.
 * In pick mode (mode 0), the current-use badge follows selectedId, which a tap on the info area
 * updates before reporting the address to the listener. Other modes show default, edit and delete
 * controls. trackExposure passes the visible range of results to AddressTracker, and
 * SearchRoundBackgroundSpan draws the inline label chips.
 */
package com.valsaro.minebex.address.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.address.callback.AddressActionListener;
import com.valsaro.minebex.address.track.AddressTracker;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.model.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 地址管理适配器
 */
public class SearchAddressManagerAdapter extends PageRecyclerViewAdapter<Address> {

    private Context context;
    /**
     * Id of the address shown as current-use in pick mode. Binding compares it with each row's
     * mId, and info-area taps set it. It is package-private, so other classes in this package can
     * set it too.
     */
    int selectedId;
    /**
     * 0 selects pick mode; any other value shows the management controls.
     */
    private int mode;

    public AddressActionListener listener;

    /**
     * Starts from a new empty list, so no rows appear until items are added, for example through
     * replaceAll.
     */
    public SearchAddressManagerAdapter(Context context, int mode) {
        super(context, new ArrayList<Address>());
        this.context = context;
        this.mode = mode;
    }

    public final void replaceAll(List<Address> list) {
        // Runs the superclass clear before addAll, so the new results replace the old ones instead
        // of following them.
        super.clear();
        addAll(list);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout params come from the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.trade_recycler_address_search_item, parent, false);
        return new SearchAddressViewHolder(view);
    }

    @Override
    public final void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads mData at the adapter position; any holder that is not a SearchAddressViewHolder is
        // left untouched.
        if (holder instanceof SearchAddressViewHolder) {
            final Address address = mData.get(position);
            final SearchAddressViewHolder viewHolder = (SearchAddressViewHolder) holder;
            viewHolder.nameView.setText(address.mName);
            viewHolder.phoneView.setText(address.mPhone);
            if (mode == 0) {
                viewHolder.editContainer.setVisibility(View.GONE);
                if (address.mIsDefault == 1) {
                    String tips;
                    SpannableString spannableString;
                    // Current-use is decided by comparing mId with selectedId. Both tags can share
                    // one string: in "默认 本次使用…", span 0–2 covers the default tag and 3–7 the
                    // current-use tag, skipping the space at index 2.
                    if (address.mId == selectedId) {
                        tips = "默认 本次使用" + address.getRegion() + address.mDetail;
                        spannableString = new SpannableString(tips);
                        spannableString.setSpan(new SearchRoundBackgroundSpan(ContextCompat.getColor(context, R.color.trade_main_color), ContextCompat.getColor(context, R.color.white), 4), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new SearchRoundBackgroundSpan(0x14FF1A1A, ContextCompat.getColor(context, R.color.trade_main_color), 4), 3, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.currentUseIcon.setVisibility(View.VISIBLE);
                    } else {
                        tips = "默认 " + address.getRegion() + address.mDetail;
                        spannableString = new SpannableString(tips);
                        spannableString.setSpan(new SearchRoundBackgroundSpan(ContextCompat.getColor(context, R.color.trade_main_color), ContextCompat.getColor(context, R.color.white), 4), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.currentUseIcon.setVisibility(View.GONE);
                    }
                    viewHolder.addressView.setText(spannableString);
                } else {
                    if (address.mId == selectedId) {
                        String tips = "本次使用 " + address.getRegion() + address.mDetail;
                        SpannableString spannableString = new SpannableString(tips);
                        // The current-use tag leads here, so its span is 0–4 and the space at
                        // index 4 stays plain.
                        spannableString.setSpan(new SearchRoundBackgroundSpan(0x14FF1A1A, ContextCompat.getColor(context, R.color.trade_main_color), 4), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.addressView.setText(spannableString);
                        viewHolder.currentUseIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.addressView.setText(address.getRegion() + address.mDetail);
                        viewHolder.currentUseIcon.setVisibility(View.GONE);
                    }
                }
                viewHolder.infoContainer.setClickable(true);
                viewHolder.infoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updates selectedId and then calls the listener. No notify call is made
                        // here, so other rows keep their old badge until they are bound again.
                        selectedId = address.mId;
                        if (listener != null) {
                            listener.onAddressSelected(address);
                        }
                    }
                });

            } else {
                viewHolder.editContainer.setVisibility(View.VISIBLE);
                // Management rows show the plain address; no default chip is added, unlike in pick
                // mode.
                viewHolder.addressView.setText(address.getRegion() + address.mDetail);
                // Stops the info area from handling taps in management mode.
                viewHolder.infoContainer.setClickable(false);
                if (address.mIsDefault == 1) {
                    viewHolder.defaultRadio.setSelected(true);
                    viewHolder.defaultRadio.setTextColor(ContextCompat.getColor(context, R.color.trade_main_color));
                    viewHolder.defaultRadio.setText("默认地址");
                } else {
                    viewHolder.defaultRadio.setSelected(false);
                    viewHolder.defaultRadio.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                    viewHolder.defaultRadio.setText("设为默认");
                }
                viewHolder.defaultRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Already-default rows ignore taps. position is the value captured when
                        // this row was bound.
                        if (v.isSelected()) {
                            return;
                        }
                        if (listener != null) {
                            listener.onAddressSelectedAt(address, position);
                        }
                    }
                });
                viewHolder.editView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddressSelected(address);
                        }
                    }
                });
                viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddressEdit(address);
                        }
                    }
                });
            }
        }
    }

    @Nullable
    @Override
    public final Object trackExposure(int firstVisibleItemPosition, int lastVisibleItemPosition, @NonNull Map<Object, Object> exposureIds) {
        // Every path returns null; the only effect is the call to AddressTracker.
        if (getItemCount() == 0) {
            // 防止空数据时上报
            return null;
        }
        // Example: with 5 results, a range of 0–4 is reported, while 0–5 or -1–3 returns without
        // reporting.
        int listSize = mData.size();
        // Both ends must lie inside mData before it is passed on for indexing.
        if (firstVisibleItemPosition < 0 || firstVisibleItemPosition >= listSize ||
                lastVisibleItemPosition < 0 || lastVisibleItemPosition >= listSize) {
            return null;
        }
        // Any exception from tracking is printed and swallowed, so reporting failures do not reach
        // the caller.
        try {
            AddressTracker.trackExposure(mData, firstVisibleItemPosition, lastVisibleItemPosition, exposureIds, "地址管理页_搜索结果曝光", "bb/user/delivery_address");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Finds all child views once when the holder is created, so binding only sets their content.
     */
    final class SearchAddressViewHolder extends RecyclerView.ViewHolder {
        /**
         * 地址名字
         */
        public TextView nameView;
        /**
         * 电话号码
         */
        public TextView phoneView;
        /**
         * 完整地址
         */
        public TextView addressView;
        /**
         * 地址容器
         */
        public RelativeLayout infoContainer;
        /**
         * 编辑容器
         */
        public RelativeLayout editContainer;
        /**
         * 默认地址选择
         */
        public RadioButton defaultRadio;
        /**
         * 编辑
         */
        public TextView editView;
        /**
         * 删除
         */
        public TextView deleteView;
        /**
         * 当前使用的地址标志
         */
        public ImageView currentUseIcon;


        public SearchAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            infoContainer = itemView.findViewById(R.id.rl_info_container);
            editContainer = itemView.findViewById(R.id.rl_edit_container);
            nameView = itemView.findViewById(R.id.tv_custom_name);
            phoneView = itemView.findViewById(R.id.tv_custom_phone);
            addressView = itemView.findViewById(R.id.tv_custom_address);
            defaultRadio = itemView.findViewById(R.id.rb_default_address);
            editView = itemView.findViewById(R.id.tv_edit);
            deleteView = itemView.findViewById(R.id.tv_delete);
            currentUseIcon = itemView.findViewById(R.id.iv_current_use);
        }
    }

    /**
     * Draws its text range as a rounded chip. padding is both the horizontal inset and the corner
     * radius.
     */
    final class SearchRoundBackgroundSpan extends ReplacementSpan {
        private int backgroundColor;
        private int textColor;
        private int padding;
        /**
         * Width saved by the last getSize call; draw uses it, so getSize must have run for this
         * span first.
         */
        private int measuredWidth;

        public SearchRoundBackgroundSpan(int backgroundColor, int textColor, int padding) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.padding = padding;
        }

        /**
         * Text width plus padding on each side, with the float truncated. For example, 41.9 px
         * with padding 4 yields 41 + 8 = 49.
         */
        @Override
        public final int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
            float measureText = paint.measureText(text, start, end);
            measuredWidth = (int) measureText + padding * 2;
            return measuredWidth;
        }

        /**
         * Fills from ascent to descent around baseline y, then draws the text padding px right of
         * x. The paint keeps textColor and anti-aliasing afterwards.
         */
        @Override
        public final void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            paint.setAntiAlias(true);
            paint.setColor(backgroundColor);
            RectF rectF = new RectF(x, y + paint.ascent(), x + measuredWidth, y + paint.descent());
            canvas.drawRoundRect(rectF, padding, padding, paint);
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + padding, y, paint);
        }
    }
}
