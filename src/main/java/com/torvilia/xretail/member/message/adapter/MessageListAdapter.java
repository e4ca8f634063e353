/*
 * RecyclerView adapter for a message list that binds each MessageItem into one row layout with a
 * title, date, optional icon, content and description. Text fields that are null or empty are
 * hidden rather than left blank, and an item with no content hides both areas. Tapping a row wraps
 * the message url in an Ads object and passes it to AdRegistry.handle with the adapter's context.
 * Only one view type exists, so every row uses MessageHolder.
 */
package com.torvilia.xretail.member.message.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.message.model.MessageItem;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.ads.AdRegistry;

import java.util.List;

public class MessageListAdapter extends PageRecyclerViewAdapter<MessageItem> {
    public MessageListAdapter(Fragment fragment, List<MessageItem> list) {
        super(fragment, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.member_recycler_item_message, parent, false));
    }

    @Override
    public final void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageHolder messageHolder = (MessageHolder) holder;
        final MessageItem item = mData.get(position);
        // A null item or null content hides the row's areas and returns before any field of the
        // content is read.
        if (item == null || item.mMessageContent == null) {
            messageHolder.titleArea.setVisibility(View.GONE);
            messageHolder.contentArea.setVisibility(View.GONE);
            return;
        }

        // Rows are recycled, so both areas are made visible again after an earlier empty item hid
        // them.
        messageHolder.titleArea.setVisibility(View.VISIBLE);
        messageHolder.contentArea.setVisibility(View.VISIBLE);

        setTextOrHide(messageHolder.titleView, item.mMessageContent.title);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, such as
        // "red5"; catching it lets the bind go on with the other fields. An empty color uses
        // text_main_33 instead.
        try {
            if (!TextUtils.isEmpty(item.mMessageContent.title_color)) {
                messageHolder.titleView.setTextColor(Color.parseColor(item.mMessageContent.title_color));
            } else {
                messageHolder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.text_main_33));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setTextOrHide(messageHolder.dateView, item.mDataTime);
        if (!TextUtils.isEmpty(item.mMessageContent.icon)) {
            ImageLoader.with(mContext)
                    .load(item.mMessageContent.icon)
                    .into(messageHolder.iconView);
            messageHolder.iconView.setVisibility(View.VISIBLE);
        } else {
            messageHolder.iconView.setVisibility(View.GONE);
        }
        setTextOrHide(messageHolder.contentView, item.mMessageContent.content);
        setTextOrHide(messageHolder.descView, item.mMessageContent.desc);

        // The listener captures this row's item, so each rebind replaces it with the current one.
        messageHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ads ads = new Ads();
                ads.target = item.mMessageContent.url;

                AdRegistry.handle(ads, mContext);
            }
        });
    }

    /**
     * Hides the view on null or empty text, and otherwise sets VISIBLE explicitly because a
     * recycled view may still be hidden.
     */
    private static void setTextOrHide(TextView tv, String text) {
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getDataCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public final int getDataItemType(int position) {
        // A single type, so onCreateDataViewHolder ignores viewType.
        return 0;
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class MessageHolder extends RecyclerView.ViewHolder {
        View titleArea;
        View contentArea;

        TextView dateView;
        TextView titleView;

        ImageView iconView;
        TextView contentView;
        TextView descView;

        public MessageHolder(View itemView) {
            super(itemView);
            titleArea = itemView.findViewById(R.id.title_area);
            contentArea = itemView.findViewById(R.id.content_area);

            titleView = (TextView) itemView.findViewById(R.id.title);
            dateView = (TextView) itemView.findViewById(R.id.date);

            iconView = (ImageView) itemView.findViewById(R.id.icon);
            contentView = (TextView) itemView.findViewById(R.id.content);
            descView = (TextView) itemView.findViewById(R.id.desc);
        }
    }
}
