/*
 * Prepares a confirmation panel from a TradeCreateExtModel, offering a modify action and a confirm
 * action. create() stores both callbacks and builds the showDialog Runnable. Running that Runnable
 * inflates the layout, binds this controller's views through ButterKnife, fills in the texts and
 * keeps the view in dialogView. Clicks reach onModify and onConfirm through
 * OverseaConfirmController_ViewBinding, and each callback is cleared after it runs, so it fires at
 * most once.
 */
package com.valsaro.minebex.pay;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.pay.model.TradeCreateExtModel;
import com.valsaro.minebex.utils.ads.AdRegistry;

class OverseaConfirmController {
    /**
     * This must be set before showDialog runs, because the inflater takes its context from it;
     * onModify also passes it on.
     */
    PayNewActivity activity;
    final Runnable showDialog;

    @BindView(R.id.card_number)
    TextView card_number;

    View dialogView;

    @BindView(R.id.card_title)
    TextView card_title;

    @BindView(R.id.confirm_title)
    TextView confirm_title;

    private Runnable confirmCallback;

    private String modifyTarget;

    private Runnable modifyCallback;

    @BindView(R.id.modify_title)
    TextView modify_title;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.name_title)
    TextView name_title;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.warning_message)
    TextView warning_message;

    private OverseaConfirmController(final TradeCreateExtModel model, Runnable modifyCallback, Runnable confirmCallback) {
        this.modifyCallback = modifyCallback;
        this.confirmCallback = confirmCallback;
        // The work is deferred until the Runnable runs, so activity can be assigned after create()
        // and before inflation.
        this.showDialog = new Runnable() {
            @Override
            public final void run() {
                View view = LayoutInflater.from(OverseaConfirmController.this.activity).inflate(R.layout.trade_realname_confirm_dialog, null, false);
                ButterKnife.bind(OverseaConfirmController.this, view);
                // The title is set directly, so it stays visible even when model.title is empty,
                // unlike the fields that go through bindText.
                OverseaConfirmController.this.title.setText(model.title);
                bindText(OverseaConfirmController.this.name_title, model.name_title, false);
                bindText(OverseaConfirmController.this.name, model.name, false);
                bindText(OverseaConfirmController.this.card_title, model.card_title, false);
                bindText(OverseaConfirmController.this.card_number, model.card_number, false);
                // Only the warning and the two action labels are read as HTML; names and card
                // details are shown as plain text.
                bindText(OverseaConfirmController.this.warning_message, model.warning_message, true);
                bindText(OverseaConfirmController.this.modify_title, model.modify_title, true);
                bindText(OverseaConfirmController.this.confirm_title, model.confirm_title, true);
                OverseaConfirmController.this.modifyTarget = model.modify_target;
                OverseaConfirmController.this.dialogView = view;
            }
        };
    }

    static OverseaConfirmController create(TradeCreateExtModel model, Runnable modifyCallback, Runnable confirmCallback) {
        return new OverseaConfirmController(model, modifyCallback, confirmCallback);
    }

    @OnClick(R.id.modify_title)
    public void onModify() {
        // With a non-empty modify_target, an Ads object carrying that target is passed to
        // AdRegistry.handle with the activity, before the callback runs.
        if (!TextUtils.isEmpty(this.modifyTarget)) {
            Ads ad = new Ads();
            ad.target = this.modifyTarget;
            AdRegistry.handle(ad, this.activity);
        }
        if (this.modifyCallback != null) {
            this.modifyCallback.run();
            this.modifyCallback = null;
        }
    }

    @OnClick(R.id.confirm_title)
    public void onConfirm() {
        if (this.confirmCallback != null) {
            this.confirmCallback.run();
            this.confirmCallback = null;
        }
        // Confirming also runs any pending modify callback, so after a confirm neither callback
        // can fire again.
        if (this.modifyCallback != null) {
            this.modifyCallback.run();
            this.modifyCallback = null;
        }
    }

    // Shows the text (as HTML if asked) or hides the view when there is none
    static void bindText(TextView view, String text, boolean html) {
        CharSequence charSequence = text;
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            // Example: bindText(view, "<b>Note</b>", true) shows the bold text, while
            // bindText(view, null, true) hides the view with GONE so it takes no layout space.
            view.setText(html ? Html.fromHtml(text) : charSequence);
            return;
        }
        view.setVisibility(View.GONE);
    }
}
