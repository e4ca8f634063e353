/*
 * Wraps an AlertDialog.Builder. Titles, messages, buttons, listeners, item lists and views go
 * straight to it when set, while the message, button and title colours and the Params adapter wait
 * in fields until create(). create() adds the adapter, builds the dialog and hooks an
 * OnShowListener that colours the views once they exist. The type parameter B is the subclass's
 * own Builder, so chained setters keep returning that type.
 */
package com.minebex.android.hbview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * What the app's alert dialogs ({@link CommonDialog}, {@link CustomDialog}, {@link ChoiceDialog},
 * {@link Alert}) are built with: title, message, up to two buttons, a list of single-choice items,
 * and the colours of the title, message and buttons. Every setter returns the builder itself.
 */
@SuppressWarnings("unchecked")
public abstract class BaseDialogBuilder<B extends BaseDialogBuilder<B>> {
    protected final Context context;
    /**
     * Receives each setter's value as soon as it is called, so calling a setter again hands the
     * builder the newer value.
     */
    private final AlertDialog.Builder builder;
    /**
     * Kept only so applyColors can tell whether the dialog has a title; the text itself goes to
     * the builder.
     */
    private CharSequence title;
    /** What create() applies besides the builder calls: the title colour and a list of items. */
    public final Params params = new Params();
    /**
     * A value of 0 means keep the theme colour, because applyColors skips zero. A fully
     * transparent 0x00000000 therefore cannot be chosen.
     */
    private int messageColor;
    private int positiveColor;
    private int negativeColor;

    protected BaseDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public B setTitle(CharSequence title) {
        this.title = title;
        builder.setTitle(title);
        // The unchecked cast relies on each subclass naming itself as B, as in
        // CommonDialog.Builder extends BaseDialogBuilder<Builder>.
        return (B) this;
    }

    public B setTitle(int titleRes) {
        // Resolves the resource with getText and goes through the CharSequence overload, so the
        // title field is set as well.
        return setTitle(context.getText(titleRes));
    }

    public B setTitleColor(int color) {
        params.titleColor = color;
        return (B) this;
    }

    public B setMessage(CharSequence message) {
        builder.setMessage(message);
        return (B) this;
    }

    public B setMessage(int messageRes) {
        return setMessage(context.getText(messageRes));
    }

    public B setMessageColor(int color) {
        messageColor = color;
        return (B) this;
    }

    public B setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return (B) this;
    }

    public B setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getText(textRes), listener);
    }

    public B setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return (B) this;
    }

    public B setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getText(textRes), listener);
    }

    public B setPositiveButtonColor(int color) {
        positiveColor = color;
        return (B) this;
    }

    /**
     * Alias of setPositiveButtonColor; both write the same field.
     */
    public B setPositiveTextColor(int color) {
        return setPositiveButtonColor(color);
    }

    public B setNegativeButtonColor(int color) {
        negativeColor = color;
        return (B) this;
    }

    /**
     * Alias of setNegativeButtonColor.
     */
    public B setNegativeTextColor(int color) {
        return setNegativeButtonColor(color);
    }

    public B setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return (B) this;
    }

    public B setOnCancelListener(DialogInterface.OnCancelListener listener) {
        builder.setOnCancelListener(listener);
        return (B) this;
    }

    public B setOnDismissListener(DialogInterface.OnDismissListener listener) {
        builder.setOnDismissListener(listener);
        return (B) this;
    }

    public B setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(items, checkedItem, listener);
        return (B) this;
    }

    public B setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        builder.setItems(items, listener);
        return (B) this;
    }

    public B setView(View view) {
        builder.setView(view);
        return (B) this;
    }

    public AlertDialog create() {
        // The adapter is read here, after every setter, so params may be filled in any order
        // before create().
        if (params.adapter != null) {
            builder.setAdapter(params.adapter, params.onClickListener);
        }
        final AlertDialog dialog = builder.create();
        // Colours are applied on show because the dialog's buttons and text views are only built
        // when it is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                applyColors(dialog);
            }
        });
        return dialog;
    }

    /**
     * Each call builds a new dialog, so calling show() twice puts up two dialogs from one builder.
     */
    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }

    private void applyColors(AlertDialog dialog) {
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Both conditions must hold: the view exists and a non-zero colour was set.
        if (positive != null && positiveColor != 0) {
            positive.setTextColor(positiveColor);
        }
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negative != null && negativeColor != 0) {
            negative.setTextColor(negativeColor);
        }
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        if (message != null && messageColor != 0) {
            message.setTextColor(messageColor);
        }
        // The title is made bold, and coloured when a title colour was set, only when a non-empty
        // title was given. An untitled dialog's title view is left alone.
        if (!TextUtils.isEmpty(title)) {
            // The title view is looked up by the AppCompat id because the dialog comes from
            // androidx's AlertDialog.Builder; the message view uses the platform id
            // android.R.id.message.
            TextView titleView = (TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            if (titleView != null) {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                if (params.titleColor != 0) {
                    titleView.setTextColor(params.titleColor);
                }
            }
        }
    }

    /** The list shown as the dialog's items (each click goes to onClickListener), and the title colour. */
    public static class Params {
        /**
         * A value of 0 leaves the title in the theme colour.
         */
        public int titleColor;
        public ListAdapter adapter;
        public DialogInterface.OnClickListener onClickListener;
    }
}
