/*
 * Binds a list of saved addresses in one of two layouts fixed by displayType: 0 lets the user pick
 * the address to use, while any other value shows default, edit and delete controls; mode 1 adds a
 * check image per row. Default and current-use labels are drawn inline as rounded badges by
 * RoundBackgroundSpan. Row taps are forwarded to the listener. selectedAddressId and each
 * Address's mIsSelect and mIsDefault flags hold the state that binding, clearSelection and
 * setDefaultAt read or write.
 */
package com.valsaro.minebex.address.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.valsaro.minebex.address.callback.ExtendedAddressActionListener;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.model.Address;

import java.util.List;

public class AddressRVAdapter extends PageRecyclerViewAdapter<Address> {
    /**
     * May stay null; every click handler checks it before calling, and only the check-image tap
     * tests for the extended listener type.
     */
    public AddressActionListener listener;
    /**
     * 当前使用的地址id
     */
    int selectedAddressId;
    /**
     * 当前模式，1 为选择模式，否则为正常模式
     */
    public int mode = 0;
    /**
     * Set only in the constructor: 0 picks the selection layout in onBindContentViewHolder, and
     * any other value picks the management layout.
     */
    private int displayType;

    public AddressRVAdapter(Context context, List<Address> list, int displayType) {
        super(context, list);
        this.displayType = displayType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.trade_recycler_address_item, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders created by onCreateContentViewHolder are bound; any other holder passed
        // here is left untouched.
        if (holder instanceof AddressViewHolder) {
            Address address = getItem(position);
            AddressViewHolder viewHolder = (AddressViewHolder) holder;
            // Both branches set both views' visibility because holders are recycled and may still
            // carry the other mode's state.
            if (mode == 1) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.defaultRadio.setVisibility(View.GONE);
                // The check image mirrors the stored mIsSelect flag, so selection survives
                // scrolling and rebinding.
                if (address.mIsSelect) {
                    viewHolder.checkBox.setImageResource(R.drawable.trade_btn_radiobox_press);
                } else {
                    viewHolder.checkBox.setImageResource(R.drawable.trade_btn_radiobox_normal);
                }
            } else {
                viewHolder.defaultRadio.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            viewHolder.nameView.setText(address.mName);
            viewHolder.phoneView.setText(address.mPhone);
            // Selection layout: the edit controls are hidden, and the address text gets badges
            // depending on whether the address is the default and whether its id equals
            // selectedAddressId.
            if (displayType == 0) {
                viewHolder.editContainer.setVisibility(View.GONE);
                if (address.mIsDefault == 1) {
                    SpannableString spannableString;
                    if (address.mId == selectedAddressId) {
                        spannableString = new SpannableString("默认 本次使用" + address.getRegion() + address.mDetail);
                        // Span offsets count characters: the text starts with a two-character
                        // label, a space and a four-character label, so 0 to 2 covers the first
                        // label and 3 to 7 the second, leaving the space between them unstyled.
                        spannableString.setSpan(new RoundBackgroundSpan(ContextCompat.getColor(mContext, R.color.trade_main_color), ContextCompat.getColor(mContext, R.color.white), 4), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // Each badge uses a new span instance, which matters because
                        // RoundBackgroundSpan keeps its measured width in a field.
                        spannableString.setSpan(new RoundBackgroundSpan(0x14ff1a1a, ContextCompat.getColor(mContext, R.color.trade_main_color), 4), 3, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // The marker image is set visible or gone on every path of this layout so
                        // a recycled row does not keep another address's marker.
                        viewHolder.currentUseView.setVisibility(View.VISIBLE);
                    } else {
                        spannableString = new SpannableString("默认 " + address.getRegion() + address.mDetail);
                        spannableString.setSpan(new RoundBackgroundSpan(ContextCompat.getColor(mContext, R.color.trade_main_color), ContextCompat.getColor(mContext, R.color.white), 4), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.currentUseView.setVisibility(View.GONE);
                    }
                    viewHolder.addressView.setText(spannableString);
                } else {
                    if (address.mId == selectedAddressId) {
                        SpannableString spannableString = new SpannableString("本次使用 " + address.getRegion() + address.mDetail);
                        // Here the four-character label comes first, so 0 to 4 covers it and the
                        // following space stays plain.
                        spannableString.setSpan(new RoundBackgroundSpan(0x14ff1a1a, ContextCompat.getColor(mContext, R.color.trade_main_color), 4), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.addressView.setText(spannableString);
                        viewHolder.currentUseView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.addressView.setText(address.getRegion() + address.mDetail);
                        viewHolder.currentUseView.setVisibility(View.GONE);
                    }

                }

                viewHolder.infoContainer.setClickable(true);
                viewHolder.infoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the pick before notifying the listener; no refresh happens here,
                        // so the current-use badge and marker move only when rows are rebound.
                        selectedAddressId = address.mId;
                        if (listener != null) {
                            listener.onAddressSelected(address);
                        }
                    }
                });
            } else {
                // Management layout: the info area is not clickable, and the row offers default,
                // edit and delete actions instead.
                viewHolder.editContainer.setVisibility(View.VISIBLE);

                // In mode 1 the default radio button is hidden, so the default state is shown as a
                // badge in the address text instead.
                if (mode == 1) {
                    if (address.mIsDefault == 1) {
                        SpannableString string = new SpannableString("默认 " + address.getRegion() + address.mDetail);
                        string.setSpan(new RoundBackgroundSpan(ContextCompat.getColor(mContext, R.color.trade_main_color),
                                ContextCompat.getColor(mContext, R.color.white), 4), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.addressView.setText(string);
                    } else {
                        viewHolder.addressView.setText(address.getRegion() + address.mDetail);
                    }
                } else {
                    viewHolder.addressView.setText(address.getRegion() + address.mDetail);
                }

                viewHolder.infoContainer.setClickable(false);
                // The radio's selected state is taken from mIsDefault and is what the click
                // handler below checks.
                if (address.mIsDefault == 1) {
                    viewHolder.defaultRadio.setSelected(true);
                    viewHolder.defaultRadio.setTextColor(ContextCompat.getColor(mContext, R.color.trade_main_color));
                    viewHolder.defaultRadio.setText("默认地址");
                } else {
                    viewHolder.defaultRadio.setSelected(false);
                    viewHolder.defaultRadio.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                    viewHolder.defaultRadio.setText("设为默认");
                }
                viewHolder.defaultRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the current default does nothing; only a non-default row reports
                        // its address and bound position, and mIsDefault is left unchanged here.
                        if (!v.isSelected()) {
                            if (listener != null) {
                                listener.onAddressSelectedAt(address, position);
                            }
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

                viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the flag on the model and redraws only this image, without
                        // rebinding the list.
                        address.mIsSelect = !address.mIsSelect;
                        if (address.mIsSelect) {
                            viewHolder.checkBox.setImageResource(R.drawable.trade_btn_radiobox_press);
                        } else {
                            viewHolder.checkBox.setImageResource(R.drawable.trade_btn_radiobox_normal);
                        }
                        // Plain listeners are not told about check changes; an
                        // ExtendedAddressActionListener receives the new state and the current
                        // item count.
                        if (listener instanceof ExtendedAddressActionListener) {
                            ((ExtendedAddressActionListener) listener).onAddressSelectedWithOptions(address, address.mIsSelect, getItemCount());
                        }
                    }
                });
            }

        }
    }

    /**
     * Caches the row's views once per inflated layout so binding avoids repeated lookups.
     */
    final class AddressViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout infoContainer;
        RelativeLayout editContainer;
        TextView nameView;
        TextView phoneView;
        TextView addressView;
        RadioButton defaultRadio;
        TextView editView;
        TextView deleteView;
        ImageView currentUseView;
        ImageView checkBox;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            infoContainer = (RelativeLayout) itemView.findViewById(R.id.rl_info_container);
            editContainer = (RelativeLayout) itemView.findViewById(R.id.rl_edit_container);
            nameView = (TextView) itemView.findViewById(R.id.tv_custom_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_custom_phone);
            addressView = (TextView) itemView.findViewById(R.id.tv_custom_address);
            defaultRadio = (RadioButton) itemView.findViewById(R.id.rb_default_address);
            editView = (TextView) itemView.findViewById(R.id.tv_edit);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            currentUseView = (ImageView) itemView.findViewById(R.id.iv_current_use);
            checkBox = (ImageView) itemView.findViewById(R.id.delete_cb);
        }
    }


    /**
     * Draws its text range on a filled rounded rectangle in place of normal text rendering.
     * Example: text measuring 24 px with padding 4 reserves 32 px, the rectangle spans x to x+32,
     * and the text starts at x+4.
     */
    final class RoundBackgroundSpan extends ReplacementSpan {
        private int backgroundColor;
        private int textColor;
        private int padding;
        /**
         * Set by getSize and read by draw, so draw depends on the layout measuring the span first.
         */
        private int width;

        public RoundBackgroundSpan(int backgroundColor, int textColor, int padding) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.padding = padding;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // The font metrics are left unchanged, so the badge does not alter line height.
            width = (int) (paint.measureText(text, start, end)) + padding * 2;
            return width;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            // The shared Paint is recolored for the background and then again for the text.
            paint.setAntiAlias(true);
            paint.setColor(backgroundColor);
            // The rectangle runs from the font's ascent to its descent around the baseline y, and
            // its corner radius equals padding.
            RectF rect = new RectF(x, y + paint.ascent(), x + width, y + paint.descent());
            canvas.drawRoundRect(rect, padding, padding, paint);
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + padding, y, paint);
        }
    }

    /**
     * Resets mIsSelect on every item in the data list and redraws all rows so the check images
     * update.
     */
    public final void clearSelection() {
        List<Address> addresses = getData();
        for (Address address : addresses) {
            address.mIsSelect = false;
        }
        this.notifyDataSetChanged();
    }

    /**
     * 设置默认地址
     */
    public final void setDefaultAt(int index) {
        // An empty list or out-of-range index is ignored, leaving all flags as they were.
        if (mData == null || mData.isEmpty() || index < 0 || index >= mData.size()) {
            return;
        }
        // Exactly one address ends up as the default: with four items and index 2, item 2 gets 1
        // and items 0, 1 and 3 get 0.
        for (int i = 0; i < mData.size(); i++) {
            if (index == i) {
                Address address = mData.get(i);
                address.mIsDefault = 1;
            } else {
                Address address = mData.get(i);
                address.mIsDefault = 0;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Linear scan by id; returns false for a null or empty list and true on the first match.
     */
    public final boolean containsAddressId(int addressId) {
        boolean contains = false;
        if (mData == null || mData.isEmpty()) {
            return contains;
        }
        for (Address address : mData) {
            if (address.mId == addressId) {
                return true;
            }
        }
        return contains;

    }
}
