/*
 * Builds a bottom-anchored choice dialog entirely in code. The Builder collects a title, cancel
 * text, items and a listener, and create passes the builder itself to the constructor. The
 * constructor lays out a vertical white column of 50dp rows and pins the window to the bottom at
 * full width. The title, items and cancel text are read once, when the dialog is built. The
 * listener is read from the builder at each tap, so a listener set on the builder after create
 * still receives clicks.
 */
package com.minebex.android.hbview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of choices at the bottom of the screen, with an optional title above and a cancel
 * button below. A tap on a choice closes the dialog and tells the listener its position and text.
 */
public class HBSimpleListDialog extends Dialog {

    /** Implement either method; the dialog calls {@link #onListItemClick}. */
    public interface OnItemClickListener {
        /**
         * The default does nothing, so a listener that overrides neither method ignores taps.
         */
        default void onItemClick(HBSimpleListDialog dialog, View view, int position, CharSequence text) {
        }

        /**
         * This is the only method the dialog calls. By default it forwards to onItemClick, and
         * overriding it without calling onItemClick bypasses that method.
         */
        default void onListItemClick(HBSimpleListDialog dialog, View view, int position, CharSequence text) {
            onItemClick(dialog, view, position, text);
        }
    }

    HBSimpleListDialog(final Builder builder) {
        super(builder.context);
        // This has to come before setContentView, because the window refuses feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        // Converts dp sizes to pixels; at density 3, a 50dp row is 150 px tall.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // TextUtils.isEmpty treats null and "" alike, so either one means no title row.
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = row(context, builder.title, density);
            title.setTextColor(0xFF999999);
            title.setTextSize(13);
            root.addView(title);
        }
        for (int i = 0; i < builder.items.length; i++) {
            // The loop index is copied into a final local so each click handler keeps its own
            // position.
            final int position = i;
            final CharSequence text = builder.items[i];
            TextView item = row(context, text, density);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs, so the listener can open another
                    // dialog without this one staying on top.
                    dismiss();
                    // The listener comes from the builder at click time, not at construction.
                    if (builder.listener != null) {
                        builder.listener.onListItemClick(HBSimpleListDialog.this, v, position, text);
                    }
                }
            });
            root.addView(item);
        }
        // A cancel row is added only for non-empty text, so with no cancel text the only way out
        // is the back key or an outside tap.
        if (!TextUtils.isEmpty(builder.cancelText)) {
            TextView cancel = row(context, builder.cancelText, density);
            // Replaces the layout params row() gave, keeping the 50dp height and adding an 8dp gap
            // above the cancel row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
            params.topMargin = (int) (8 * density);
            cancel.setLayoutParams(params);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses cancel() rather than dismiss(), so a cancel listener set on the dialog
                    // fires, and the item listener is not told.
                    cancel();
                }
            });
            root.addView(cancel);
        }
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Applied after setContentView; the dialog spans the screen width and its height wraps
            // the rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shared style for the title, item and cancel rows: centred 16sp dark text at full width and
     * 50dp height. Callers may override the colour, size or params afterwards.
     */
    private static TextView row(Context context, CharSequence text, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF333333);
        view.setTextSize(16);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        return view;
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence cancelText;
        /**
         * The empty default lets the constructor's loop run zero times when setItems is never
         * called.
         */
        CharSequence[] items = new CharSequence[0];
        OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setItems(CharSequence... items) {
            // A null array becomes an empty one. The given array is stored as is.
            this.items = items != null ? items : new CharSequence[0];
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public HBSimpleListDialog create() {
            return new HBSimpleListDialog(this);
        }

        /**
         * Each call builds and shows a new dialog.
         */
        public HBSimpleListDialog show() {
            HBSimpleListDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
