/*
 * Builds every view in code inside the constructor: a white vertical column holding an optional
 * title, optional content text, and a row of up to two buttons, cancel on the left and confirm on
 * the right. Builder only carries public fields; create and build both return a new dialog. In the
 * code, message is an alias of title, not the body text; the body is content. Each label falls
 * back to its alias when empty, and each listener falls back to its alias when null.
 */
package com.valsaro.minebex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a title, an explaining text and two buttons (confirm and cancel). Either
 * button closes the dialog, then calls its listener. Built with {@link Builder}, whose fields
 * have two names each (title or message, confirm or positive, cancel or negative).
 */
public class ConfirmDialog extends Dialog {

    public interface Listener {
        void onClick();
    }

    public static class Builder {
        final Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence content;
        public boolean cancelable = true;
        public CharSequence confirmText;
        public CharSequence positiveText;
        public CharSequence cancelText;
        public CharSequence negativeText;
        public Listener confirmListener;
        public Listener positiveListener;
        public Listener cancelListener;
        public Listener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public ConfirmDialog create() {
            return new ConfirmDialog(this);
        }

        public ConfirmDialog build() {
            return create();
        }
    }

    ConfirmDialog(Builder b) {
        super(b.context);
        // Android needs this request before setContentView, which is why it runs before the views
        // are built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(b.cancelable);
        Context context = b.context;
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp in pixels, truncated; at density 3 this is 60px, and the content's top padding is
        // half of it, 30px.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setMinimumWidth((int) (270 * density));

        // Title wins over message; when both are empty no title view is added at all.
        CharSequence title = !TextUtils.isEmpty(b.title) ? b.title : b.message;
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(context, title, 16, 0xFF333333);
            titleView.setPadding(padding, padding, padding, 0);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(b.content)) {
            TextView contentView = text(context, b.content, 14, 0xFF666666);
            contentView.setPadding(padding, padding / 2, padding, 0);
            root.addView(contentView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, padding, 0, 0);
        root.addView(buttons);
        // Label and listener are picked independently, so cancelText "No" with only
        // negativeListener set gives a "No" button that calls negativeListener.
        addButton(buttons, !TextUtils.isEmpty(b.cancelText) ? b.cancelText : b.negativeText,
                b.cancelListener != null ? b.cancelListener : b.negativeListener, 0xFF333333, density);
        addButton(buttons, !TextUtils.isEmpty(b.confirmText) ? b.confirmText : b.positiveText,
                b.confirmListener != null ? b.confirmListener : b.positiveListener, 0xFFFF1940, density);
        setContentView(root);
    }

    private static TextView text(Context context, CharSequence text, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void addButton(LinearLayout buttons, CharSequence label, final Listener listener, int color, float density) {
        // Without a label no button is made and its listener is dropped; with both labels empty
        // the button row stays, empty but padded.
        if (TextUtils.isEmpty(label)) {
            return;
        }
        TextView button = text(getContext(), label, 15, color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, whether or not a listener was given.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        // Width 0 with weight 1 splits the row evenly between two buttons; a single button takes
        // the full width. Height is 48dp.
        buttons.addView(button, new LinearLayout.LayoutParams(0, (int) (48 * density), 1f));
    }
}
