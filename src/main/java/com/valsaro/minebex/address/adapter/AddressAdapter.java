/*
 * Binds Address items into ListView rows, reusing each row's views through a holder kept in the
 * view's tag. The constructor's mode picks the row layout. Mode 0 is pick mode: tapping the info
 * area records selectedId and reports the choice. Any other value is management mode: the row
 * shows default, edit and delete controls. When selectMode is 1, a check image replaces the
 * default radio, and its state lives in each Address's mIsSelect. Labels such as the default and
 * current-use tags are drawn by RoundBackgroundSpan as rounded chips inside the address text, and
 * every tap is reported through the public listener, which may be null.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valsaro.minebex.adapter.BaseListAdapter;
import com.valsaro.minebex.address.callback.AddressActionListener;
import com.valsaro.minebex.address.callback.ExtendedAddressActionListener;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.model.Address;

import java.util.List;

/**
 * 地址管理适配器
 */

public final class AddressAdapter extends BaseListAdapter<Address> {

    /**
     * 0 means pick mode and any other value means management mode, as tested in getView; it is
     * private and only the constructor sets it.
     */
    private int mode;
    /**
     * When this is 1, every row shows the multi-select check image instead of the default radio;
     * it starts at 0.
     */
    private int selectMode = 0;
    /**
     * Id of the address last tapped in pick mode. getView never reads it: the current-use badge
     * follows Address.isCurrentSelected instead.
     */
    public int selectedId;

    /**
     * Receiver of row actions. Each click handler checks it for null, so with no listener set,
     * taps only change local state.
     */
    public AddressActionListener listener;

    private final Context context;
    private final List<Address> dataList;


    public AddressAdapter(AppCompatActivity activity, List<Address> datas, int mode) {
        super(activity, datas);
        this.context = activity;
        // Points at the base class's mData, so getView indexes the same list the base adapter was
        // given.
        this.dataList = mData;
        this.mode = mode;
    }

    /**
     * Inflates a row only when no recycled view is passed; otherwise it reuses the holder from the
     * tag. Every branch below must therefore set each visibility, text and listener it relies on,
     * because a recycled row still carries the previous item's state. Click listeners are replaced
     * on each call and capture this call's Address and position.
     */
    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        final Address address = dataList.get(position);
        final AddressViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so the item root's layout params are not resolved
            // against the list.
            view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.trade_recycler_address_item, null);

            holder =  new AddressViewHolder();
            holder.infoContainer = view.findViewById(R.id.rl_info_container);
            holder.editContainer = view.findViewById(R.id.rl_edit_container);
            holder.nameView = view.findViewById(R.id.tv_custom_name);
            holder.phoneView = view.findViewById(R.id.tv_custom_phone);
            holder.addressView = view.findViewById(R.id.tv_custom_address);
            holder.defaultRadio = view.findViewById(R.id.rb_default_address);
            holder.editView = view.findViewById(R.id.tv_edit);
            holder.deleteView = view.findViewById(R.id.tv_delete);
            holder.currentUseIcon = view.findViewById(R.id.iv_current_use);
            holder.deleteCheckBox =  view.findViewById(R.id.delete_cb);
            view.setTag(holder);
        } else {
            holder =  (AddressViewHolder) view.getTag();
        }
        // Multi-select state is shown by swapping the check view's image, so the image must be
        // reset here for recycled rows.
        if(selectMode == 1) {
            holder.deleteCheckBox.setVisibility(View.VISIBLE);
            holder.defaultRadio.setVisibility(View.GONE);
            if(address.mIsSelect) {
                holder.deleteCheckBox.setImageResource(R.drawable.trade_btn_radiobox_press);
            } else {
                holder.deleteCheckBox.setImageResource(R.drawable.trade_btn_radiobox_normal);
            }
        } else {
            holder.defaultRadio.setVisibility(View.VISIBLE);
            holder.deleteCheckBox.setVisibility(View.GONE);
        }
        holder.nameView.setText(address.mName);
        holder.phoneView.setText(address.mPhone);
        if (mode == 0) {
            holder.editContainer.setVisibility(View.GONE);
            if (address.mIsDefault == 1) {
                String tips;
                SpannableString spannableString;
                // The spans cover fixed character ranges with exclusive ends. In "默认 本次使用…", 0–2
                // covers the two-character default tag, index 2 is the space, and 3–7 covers the
                // four-character current-use tag.
                if (address.isCurrentSelected) {
                    tips = "默认 本次使用" + address.getRegion() + address.mDetail;
                    spannableString = new SpannableString(tips);
                    spannableString.setSpan(new RoundBackgroundSpan(ContextCompat.getColor(context, R.color.trade_main_color), ContextCompat.getColor(context, R.color.white), 4), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // These offsets are tied to the label literals, so changing a label's text
                    // means changing its range as well.
                    spannableString.setSpan(new RoundBackgroundSpan(0x14FF1A1A, ContextCompat.getColor(context, R.color.trade_main_color), 4), 3, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.currentUseIcon.setVisibility(View.VISIBLE);
                } else {
                    tips = "默认 " + address.getRegion() + address.mDetail;
                    spannableString = new SpannableString(tips);
                    spannableString.setSpan(new RoundBackgroundSpan(ContextCompat.getColor(context, R.color.trade_main_color), ContextCompat.getColor(context, R.color.white), 4), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.currentUseIcon.setVisibility(View.GONE);
                }
                holder.addressView.setText(spannableString);
            } else {
                if (address.isCurrentSelected) {
                    String tips = "本次使用 " + address.getRegion() + address.mDetail;
                    SpannableString spannableString = new SpannableString(tips);
                    // Here the current-use tag starts the string, so its span is 0–4 and the space
                    // at index 4 stays plain.
                    spannableString.setSpan(new RoundBackgroundSpan(0x14FF1A1A, ContextCompat.getColor(context, R.color.trade_main_color), 4), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.addressView.setText(spannableString);
                    holder.currentUseIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.addressView.setText(address.getRegion() + address.mDetail);
                    holder.currentUseIcon.setVisibility(View.GONE);
                }
            }
            // The info area is clickable only in pick mode; the management branch switches it off
            // again for recycled rows.
            holder.infoContainer.setClickable(true);
            holder.infoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedId is set before the listener fires, so the listener already sees
                    // the new value.
                    selectedId = address.mId;
                    if (listener != null) {
                        listener.onAddressSelected(address);
                    }
                }
            });

        } else {
            holder.editContainer.setVisibility(View.VISIBLE);
            // In management mode, the default chip is added only while multi-select is on;
            // otherwise the plain address is shown and the radio marks the default.
            if(selectMode == 1) {
                if(address.mIsDefault == 1) {
                    String tips = "默认 " + address.getRegion() + address.mDetail;
                    SpannableString spannableString = new SpannableString(tips);
                    spannableString.setSpan(new RoundBackgroundSpan(ContextCompat.getColor(context, R.color.trade_main_color), ContextCompat.getColor(context, R.color.white), 4), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.addressView.setText(spannableString);
                } else {
                    holder.addressView.setText(address.getRegion() + address.mDetail);
                }
            } else {
                holder.addressView.setText(address.getRegion() + address.mDetail);
            }
            holder.infoContainer.setClickable(false);
            // The radio's look comes from setSelected rather than a checked state, and its click
            // handler reads that same selected flag.
            if (address.mIsDefault == 1) {
                holder.defaultRadio.setSelected(true);
                holder.defaultRadio.setTextColor(ContextCompat.getColor(context, R.color.trade_main_color));
                holder.defaultRadio.setText("默认地址");
            } else {
                holder.defaultRadio.setSelected(false);
                holder.defaultRadio.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                holder.defaultRadio.setText("设为默认");
            }
            holder.defaultRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that is already the default ignores taps, so onAddressSelectedAt only
                    // fires for non-default addresses, with the position captured in this getView
                    // call.
                    if (v.isSelected()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onAddressSelectedAt(address, position);
                    }
                }
            });
            holder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddressSelected(address);
                    }
                }
            });
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddressEdit(address);
                    }
                }
            });

            holder.deleteCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the flag on the model and updates the image directly without
                    // rebinding; because the flag stays on the Address, a later getView shows the
                    // same state.
                    address.mIsSelect = !address.mIsSelect;
                    if(address.mIsSelect) {
                        holder.deleteCheckBox.setImageResource(R.drawable.trade_btn_radiobox_press);
                    } else {
                        holder.deleteCheckBox.setImageResource(R.drawable.trade_btn_radiobox_normal);
                    }
                    // Only an ExtendedAddressActionListener is told about selection changes. It
                    // receives the new flag and getCount(), which is the total row count, not the
                    // number selected.
                    if(listener instanceof ExtendedAddressActionListener) {
                        ((ExtendedAddressActionListener) listener).onAddressSelectedWithOptions(address, address.mIsSelect, getCount());
                    }
                }
            });
        }
        return view;
    }

    /**
     * Holds a row's child views; it is filled once per inflated row and stored as the row's tag.
     */
    final class AddressViewHolder {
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
         * 删除模式多选按钮
         */
        public ImageView deleteCheckBox;
        /**
         * 当前使用的地址标志
         */
        public ImageView currentUseIcon;
    }

    /**
     * Draws its text range as a chip: a rounded rectangle in backgroundColor behind the text in
     * textColor. padding serves as both the horizontal inset and the corner radius.
     */
    final class RoundBackgroundSpan extends ReplacementSpan {

        private int backgroundColor;
        private int textColor;
        private int padding;
        /**
         * Width saved by the last getSize call. draw relies on it, so it assumes layout has called
         * getSize for this span first.
         */
        private int measuredWidth;

        public RoundBackgroundSpan(int backgroundColor, int textColor, int padding) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.padding = padding;
        }

        /**
         * Returns the text width plus padding on both sides, truncating the measured float. For
         * example, 30.7 px with padding 4 gives 30 + 8 = 38.
         */
        @Override
        public final int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
            float measureText = paint.measureText(text, start, end);
            measuredWidth = (int) measureText + padding * 2;
            return measuredWidth;
        }

        /**
         * The chip runs from ascent to descent around baseline y, so it hugs the glyphs, and the
         * text starts padding px right of x. When draw returns, the paint is left with textColor
         * and anti-aliasing on.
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
