/*
 * Builds the share panel anew on every show. setChannels turns the channel string into parallel
 * arrays of titles, icons and ids. show lays out the top view, the headers, the rows of channel
 * items and a cancel button inside a full-width, bottom-aligned Dialog. A channel click goes
 * through ShareItemClickListener. Any dismissal calls onShareDialogDismiss on the listener passed
 * to that show.
 */
package com.minebex.common.share.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minebex.common.share.R;
import com.minebex.common.share.view.listener.ShareDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel: a bottom sheet with optional views on top, then the channels of a channel
 * string such as "weixin_timeline_copy" in rows of {@link #lineNum}, and a cancel button. A click
 * closes the panel and tells the listener the channel id.
 */
public class ShareDialog {
    /**
     * NAMES, IDS, TITLES and ICONS are parallel: one index is one channel. The ids match the
     * ShareUtils names, e.g. "qzone" is 1 and "openwx" is 15. "system" and "subscribe" are not
     * listed, so the panel drops them.
     */
    private static final String[] NAMES = {"weixin", "timeline", "qq", "qzone", "weibo", "copy", "home", "sms",
            "erweima", "saveimage", "miniprogram", "openwx"};
    private static final int[] IDS = {2, 3, 5, 1, 4, 6, 7, 8, 13, 11, 12, 15};
    private static final String[] TITLES = {"微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博", "复制信息", "首页", "短信",
            "二维码", "保存图片", "小程序", "打开微信"};
    private static final int[] ICONS = {R.drawable.hbshare_ic_weixin, R.drawable.hbshare_ic_timeline,
            R.drawable.hbshare_ic_qq, R.drawable.hbshare_ic_qzone, R.drawable.hbshare_ic_weibo,
            R.drawable.hbshare_ic_copy, R.drawable.hbshare_ic_home, R.drawable.hbshare_ic_sms,
            R.drawable.hbshare_ic_qrcode, R.drawable.hbshare_ic_save, R.drawable.hbshare_ic_weixin,
            R.drawable.hbshare_ic_weixin};

    /**
     * Filled by setChannels and read at click time by ShareItemClickListener, which turns an item
     * index into its channel id.
     */
    public String[] titles = new String[0];
    public int[] icons = new int[0];
    public int[] channelIds = new int[0];
    /** Channels per row. */
    public int lineNum = 4;
    /** A view shown above the panel. */
    public View topView;
    private final List<View> headers = new ArrayList<>();
    private Dialog dialog;
    private ShareDialogListener listener;

    /** Keeps the known channels of the channel string ("_" between names), in its order. */
    public void setChannels(String channels) {
        // Unknown names are dropped and repeated names appear twice, in the string's order.
        // "weixin_foo_copy" gives ids 2 and 6.
        List<Integer> found = new ArrayList<>();
        if (!TextUtils.isEmpty(channels)) {
            for (String name : channels.split("_")) {
                for (int i = 0; i < NAMES.length; i++) {
                    if (NAMES[i].equals(name)) {
                        found.add(i);
                    }
                }
            }
        }
        titles = new String[found.size()];
        icons = new int[found.size()];
        channelIds = new int[found.size()];
        for (int i = 0; i < found.size(); i++) {
            titles[i] = TITLES[found.get(i)];
            icons[i] = ICONS[found.get(i)];
            channelIds[i] = IDS[found.get(i)];
        }
    }

    public void setTopView(View view) {
        topView = view;
    }

    public void addHeader(View header) {
        if (header != null) {
            headers.add(header);
        }
    }

    /** Replaces the header views with this one. */
    public void setHeaderView(View header) {
        headers.clear();
        addHeader(header);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Any open dialog is dismissed first. Its dismiss callback goes to the listener of the show
     * that opened it.
     */
    public void show(Context context, String channels, ShareDialogListener listener) {
        setChannels(channels);
        this.listener = listener;
        dismiss();
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (topView != null) {
            // A view kept from an earlier show is still inside that dialog. Adding it without
            // detaching would throw, because a view can have only one parent.
            detach(topView);
            root.addView(topView);
        }
        LinearLayout panel = (LinearLayout) inflater.inflate(R.layout.hbshare_view, root, false);
        for (View header : headers) {
            detach(header);
            panel.addView(header);
        }
        // A lineNum of 0 or less falls back to 4 per row.
        int perLine = lineNum > 0 ? lineNum : 4;
        LinearLayout row = null;
        for (int i = 0; i < titles.length; i++) {
            // A new row starts every perLine items: 6 channels at 4 per row give rows of 4 and 2.
            if (i % perLine == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View item = inflater.inflate(R.layout.hbshare_item, row, false);
            ((ImageView) item.findViewById(R.id.iv_dialog_share)).setImageResource(icons[i]);
            ((TextView) item.findViewById(R.id.tv_dialog_share)).setText(titles[i]);
            item.setOnClickListener(new ShareItemClickListener(this, listener, i));
            // Zero width with weight 1 splits each row evenly.
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // row is null only when no channel was found; the panel then holds just the headers and
        // cancel.
        if (row != null) {
            // Pads the last row with blank weighted views so its items keep the same width. 6 % 4
            // = 2 adds two spacers. A remainder of 0 adds none.
            for (int i = titles.length % perLine; i > 0 && i < perLine; i++) {
                row.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            }
        }
        TextView cancel = (TextView) inflater.inflate(R.layout.hbshare_cancel, panel, false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        panel.addView(cancel);
        root.addView(panel);

        // Captured for this dialog, so a later show with another listener does not change whom
        // this dialog's dismiss calls.
        final ShareDialogListener dismissListener = listener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onShareDialogDismiss();
                }
            }
        });
        // A transparent window background lets the layout's own background show, at the bottom,
        // full width.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Click on the channel at index: closes the panel and tells the listener its channel id. */
    public static class ShareItemClickListener implements View.OnClickListener {
        /**
         * The panel is held rather than its arrays, so the ids are read when the click happens.
         */
        private final ShareDialog dialog;
        private final ShareDialogListener listener;
        private final int index;

        public ShareItemClickListener(ShareDialog dialog, ShareDialogListener listener, int index) {
            this.dialog = dialog;
            this.listener = listener;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // The index is checked against the current channelIds, which a later setChannels may
            // have shortened.
            if (listener != null && index < dialog.channelIds.length) {
                listener.onShareDialogClick(dialog.channelIds[index]);
            }
        }
    }
}
