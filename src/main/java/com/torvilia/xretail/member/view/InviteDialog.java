/*
 * Shows an invite card with a name, a code, an avatar and up to two buttons, all set up through
 * the nested Builder and applied once in the constructor. The constructor inflates the layout and
 * binds views and click handlers through ButterKnife. It then fills only the non-empty values,
 * configures the buttons and finally installs the content view. A button tap calls the Builder's
 * listener for that button, or dismisses the dialog when none was given.
 */
package com.torvilia.xretail.member.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.view.AvatarView;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;

public class InviteDialog extends Dialog {

    /**
     * Receives taps on the button container through InviteDialog_ViewBinding, which attaches it
     * with a debouncing listener.
     */
    @OnClick
    public void onLlBtnContainerClicked() {

    }

    /**
     * Receives taps on the outer container through the same binding.
     */
    @OnClick
    public void onLlBigContainerClicked() {

    }

    /**
     * Collects display values and button setups for the constructor. Texts are copied into views
     * once, while the button listeners are looked up from the Builder on every tap.
     */
    public static final class Builder {
        protected final Context context;
        protected String leftText;
        protected String rightText;
        /**
         * Defaults give a dialog that closes on back but not on a touch outside it.
         */
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = false;
        protected CustomContentDialog.ButtonClickListener leftListener;
        protected CustomContentDialog.ButtonClickListener rightListener;
        /**
         * Set directly, with no setters; a null or empty value leaves the layout's own content in
         * place.
         */
        public CharSequence name;
        public CharSequence code;
        public CharSequence avatarUrl;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Pairs a label with its listener; a null or empty label hides this button whatever
         * listener is passed. Returns the builder for chaining.
         */
        public final Builder setLeftButton(String text, CustomContentDialog.ButtonClickListener listener) {
            leftText = text;
            leftListener = listener;
            return this;
        }

        public final Builder setRightButton(String text, CustomContentDialog.ButtonClickListener listener) {
            rightText = text;
            rightListener = listener;
            return this;
        }

        /**
         * Marked for the UI thread because the constructor inflates views.
         */
        @UiThread
        public final InviteDialog build() {
            return new InviteDialog(this);
        }
    }

    /**
     * Kept so the click handlers can read the listeners from it at tap time.
     */
    protected final Builder builder;
    private View contentView;

    public InviteDialog(Builder builder) {
        super(builder.context, R.style.HBCustomContentDialogTheme);
        this.builder = builder;
        this.contentView = LayoutInflater.from(builder.context).inflate(com.torvilia.xretail.member.R.layout.member_invite_dialog, null);
        // Must come before any use of tvName and the other bound fields, which stay null until the
        // binding fills them from contentView.
        ButterKnife.bind(this, this.contentView);

        // When the dialog is not cancelable, canceledOnTouchOutside is ignored.
        if (this.builder.cancelable) {
            setCanceledOnTouchOutside(this.builder.canceledOnTouchOutside);
        } else {
            this.setCancelable(false);
        }

        // TextUtils.isEmpty treats null and zero length alike, so either leaves the layout text
        // unchanged.
        if (!TextUtils.isEmpty(this.builder.name)) {
            tvName.setText(this.builder.name);
        }
        if (!TextUtils.isEmpty(this.builder.code)) {
            tvCode.setText(this.builder.code);
        }
        if (!TextUtils.isEmpty(this.builder.avatarUrl)) {
            avAvatar.setAvatarImg(this.builder.avatarUrl.toString());
        }

        // The whole row is hidden only when both labels are empty; otherwise each button is shown
        // or hidden on its own.
        View llBtnContainer = contentView.findViewById(com.torvilia.xretail.member.R.id.ll_btn_container);
        if (TextUtils.isEmpty(builder.leftText) && TextUtils.isEmpty(builder.rightText)) {
            llBtnContainer.setVisibility(View.GONE);
        } else {
            llBtnContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(builder.leftText)) {
                tvLeftWhite.setVisibility(View.VISIBLE);
                tvLeftWhite.setText(builder.leftText);
                tvLeftWhite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a listener set, closing the dialog is left to that listener;
                        // without one, the tap simply dismisses.
                        if (builder.leftListener != null) {
                            builder.leftListener.onClicked(InviteDialog.this, v);
                        } else {
                            InviteDialog.this.dismiss();
                        }
                    }
                });
            } else {
                tvLeftWhite.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(builder.rightText)) {
                tvRightRed.setVisibility(View.VISIBLE);
                tvRightRed.setText(builder.rightText);
                tvRightRed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.rightListener != null) {
                            builder.rightListener.onClicked(InviteDialog.this, v);
                        } else {
                            InviteDialog.this.dismiss();
                        }
                    }
                });

            } else {
                tvRightRed.setVisibility(View.GONE);
            }
        }

        // Attached last, after every child has been configured on the inflated tree.
        this.setContentView(this.contentView);
    }

    /**
     * Filled by InviteDialog_ViewBinding during ButterKnife.bind and set back to null by its
     * unbind.
     */
    @BindView(R.id.av_avatar)
    AvatarView avAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_left_white)
    AdvancedTextView tvLeftWhite;
    @BindView(R.id.tv_right_red)
    AdvancedTextView tvRightRed;
}
