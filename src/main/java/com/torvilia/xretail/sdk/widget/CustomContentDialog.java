/*
 * Builds a modal card dialog whose body is a vertical column of text rows, input fields and
 * arbitrary views collected by the nested Builder, shown in a scroll view above an optional pair
 * of buttons. Builder methods only record settings and append children to that column. Nothing
 * reaches the window until build runs the dialog constructor, which reads the recorded fields,
 * wires the buttons, cancel rules and soft-input mode, then sizes the window. So all Builder calls
 * must come before build or buildAndShow. The last edit text added and its validator are shared
 * with the right button's click handler and with setInputText.
 */
package com.torvilia.xretail.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.torvilia.xretail.sdk.R;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * 带内容布局的弹窗
 */
public final class CustomContentDialog extends Dialog {
    /**
     * Kept after construction so click handlers and setInputText can reach the edit text,
     * validator and listeners recorded by the Builder.
     */
    protected final Builder builder;
    private View contentView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Window attributes are changed last, by copying the current ones and overriding only the
     * width, so attributes from the theme stay in place.
     */
    public CustomContentDialog(final Builder builder) {
        super(builder.context, R.style.HBCustomContentDialogTheme);
        this.builder = builder;

        contentView = LayoutInflater.from(builder.context).inflate(R.layout.tmssdk_content_dialog, null);
        // Only the bottom padding comes from the Builder, converted from dp (30 by default); the
        // other sides keep the layout's own values.
        contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), DensityUtils.dp2px(this.builder.contentPaddingBottom));

        ScrollView scrollView = contentView.findViewById(R.id.scrollview);
        View btnContainer = contentView.findViewById(R.id.ll_btn_container);
        leftButton = contentView.findViewById(R.id.tv_left_white);
        rightButton = contentView.findViewById(R.id.tv_right_red);

        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The Builder's column becomes the scroll view's only child, so long content scrolls while
        // the buttons stay below it.
        scrollView.addView(this.builder.contentLayout);

        btnContainer.setPadding(btnContainer.getPaddingLeft(), DensityUtils.dp2px(this.builder.buttonPaddingTop), btnContainer.getPaddingRight(), btnContainer.getPaddingBottom());
        // TextUtils.isEmpty treats null and "" alike, so a button never set and one set to empty
        // text are both hidden; with neither, the whole button row is removed.
        if (TextUtils.isEmpty(this.builder.leftButtonText) && TextUtils.isEmpty(this.builder.rightButtonText)) {
            btnContainer.setVisibility(View.GONE);
        } else {
            btnContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.builder.leftButtonText)) {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(this.builder.leftButtonText);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A supplied listener replaces the default dismissal, so it must dismiss
                        // the dialog itself if the dialog should close.
                        if (builder.leftButtonListener != null) {
                            builder.leftButtonListener.onClicked(CustomContentDialog.this, v);
                        } else {
                            dismiss();
                        }
                    }
                });
            } else {
                leftButton.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(this.builder.rightButtonText)) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(this.builder.rightButtonText);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click goes on only when no validator is set or the validator returns
                        // false; a validator returning true keeps the dialog open and skips the
                        // listener. Whenever validator is non-null, editText is too, because both
                        // are assigned in the same edit-text methods. As with the left button, a
                        // listener replaces dismissal.
                        if (!(builder.validator != null && builder.validator.validate(builder.editText.getText().toString()))) {
                            if (builder.rightButtonListener != null) {
                                builder.rightButtonListener.onClicked(CustomContentDialog.this, v);
                            } else {
                                dismiss();
                            }
                        }
                    }
                });
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }

        // When not cancelable, the touch-outside flag is not applied, and the dialog also does not
        // cancel on outside touches.
        if (this.builder.cancelable) {
            setCanceledOnTouchOutside(this.builder.canceledOnTouchOutside);
        } else {
            setCancelable(false);
        }

        setContentView(contentView);

        // An explicit Builder width in pixels is used as is; zero, the default, means 80% of the
        // screen width capped at this dimension. On a 1080 px screen that is 864 px unless the
        // dimension is smaller.
        final int maxWidth = this.builder.context.getResources().getDimensionPixelSize(R.dimen.custom_content_dialog_max_width);
        if (getWindow() != null) {
            if (this.builder.adjustResize) {
                // Driven by the edit-text methods' adjust flag; asks for the soft keyboard to be
                // shown when the window gets focus.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }

            double screenWidth = this.builder.context.getResources().getDisplayMetrics().widthPixels;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(getWindow().getAttributes());
            lp.width = this.builder
                    .width == 0 ? Math.min(maxWidth, (int) ((screenWidth * 0.8d))) : this.builder.width;
            getWindow().setAttributes(lp);
        }
    }

    public interface ButtonClickListener {
        void onClicked(Dialog dialog, View v);
    }

    public interface InputValidator {
        boolean validate(String input);
    }

    /**
     * Acts on the last edit text added through the Builder and does nothing when none was added or
     * the text is null or empty; otherwise it replaces the text, focuses the field and moves the
     * cursor to the end.
     */
    public void setInputText(String text) {
        if (builder != null && builder.editText != null && !TextUtils.isEmpty(text)) {
            builder.editText.setText(text);
            builder.editText.requestFocus();
            builder.editText.setSelection(builder.editText.getText().length());
        }
    }

    /**
     * Content methods append to contentLayout at once, so rows appear top to bottom in call order.
     */
    public static final class Builder {
        protected final Context context;
        protected LinearLayout contentLayout;
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = false;
        protected ButtonClickListener leftButtonListener;
        protected String leftButtonText;
        protected ButtonClickListener rightButtonListener;
        protected String rightButtonText;
        protected boolean adjustResize;
        /**
         * Window width in pixels; 0 selects the computed default.
         */
        protected int width;
        /**
         * buttonPaddingTop and contentPaddingBottom are dp values, converted to pixels when the
         * dialog is built.
         */
        protected int buttonPaddingTop = 30;
        protected int contentPaddingBottom = 30;
        /**
         * Only one edit text is tracked: each edit-text method replaces editText and validator,
         * while earlier fields stay in the column.
         */
        protected EditText editText;
        protected InputValidator validator;

        /**
         * The column fills the scroll view's width and wraps its height.
         */
        public Builder(Context context) {
            this.context = context;
            contentLayout = new LinearLayout(context);
            contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentLayout.setOrientation(LinearLayout.VERTICAL);
        }

        /**
         * 添加一行消息文本
         *
         * @param message 消息内容
         */
        public Builder addMessage(@NonNull CharSequence message) {
            return addMessage(message, false);
        }

        /**
         * 添加一行消息文本
         *
         * @param message 消息内容
         */
        public Builder addMessage(@NonNull CharSequence message, boolean isBold) {
            // Primary message: 18 sp, dark grey, 20 dp top padding, centred.
            return addStyledMessage(18F, 0xff3d3d3d, 20F, message, Gravity.CENTER, isBold);
        }

        /**
         * 添加一行副标题(次文本)
         *
         * @param message 消息内容
         */
        public Builder addSubMessage(@NonNull CharSequence message) {
            // Secondary line: 14 sp, 16 dp top padding, centred, not bold.
            return addStyledMessage(14F, 0xff333333, 16F, message);
        }


        public Builder addStyledMessage(float textSize, @ColorInt int textColor, float paddingTop, @NonNull CharSequence message) {
            return addStyledMessage(textSize, textColor, paddingTop, message, Gravity.CENTER, false);
        }

        /**
         * 添加一行消息文本
         *
         * @param textSize   字体大小
         * @param textColor  字体颜色
         * @param paddingTop topPadding
         * @param message    消息内容
         */
        public Builder addStyledMessage(float textSize, @ColorInt int textColor, float paddingTop, @NonNull CharSequence message, int gravity, boolean isBold) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsTv.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(paramsTv);

            // Converts dp to px with rounding: at density 3, 16 dp gives 16 * 3 + 0.5 = 48.5,
            // truncated to 48 px. The other add methods use the same formula.
            int paddingLR = (int) (16F * context.getResources().getDisplayMetrics().density + 0.5f);
            int paddingTopNew = (int) (paddingTop * context.getResources().getDisplayMetrics().density + 0.5f);
            // Bottom padding is 0, so spacing between rows comes only from each row's top padding.
            textView.setPadding(paddingLR, paddingTopNew, paddingLR, 0);
            textView.setGravity(gravity);
            textView.setTextColor(textColor);
            textView.setTextSize(textSize);
            textView.setText(message);
            textView.getPaint().setFakeBoldText(isBold);//加粗
            contentLayout.addView(textView);
            return this;
        }

        /**
         * 添加可输入数字的EditText
         *
         * @param hint       输入框提示
         * @param text       初始内容
         * @param adjust     是否在弹窗显示时弹出软键盘
         * @param validator  输入校验器
         */
        public Builder addNumberEditText(String hint, String text, boolean adjust, InputValidator validator) {
            // Same field setup as addEditText, but limited to the number keypad, with no length
            // limit and no minimum line count.
            this.validator = validator;
            editText = new EditText(context);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int marginPxMedium = (int) (16f * context.getResources().getDisplayMetrics().density + 0.5f);
            int paddingPxMedium = (int) (12F * context.getResources().getDisplayMetrics().density + 0.5f);

            lp.topMargin = marginPxMedium;
            lp.leftMargin = marginPxMedium;
            lp.rightMargin = marginPxMedium;

            editText.setLayoutParams(lp);
            editText.setPadding(paddingPxMedium, paddingPxMedium, paddingPxMedium, paddingPxMedium);
            editText.setBackgroundResource(R.drawable.xretail_sdk_bg_edit_content_dialog);
            editText.setGravity(Gravity.TOP);
            editText.setHint(hint);
            editText.setTextSize(14f);
            editText.setHintTextColor(0xffb8b8b8);
            editText.setTextColor(0xff333333);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

            // The field requests focus either way; with initial text the cursor goes after it so
            // typing appends.
            if (!TextUtils.isEmpty(text)) {
                editText.setText(text);
                editText.requestFocus();
                editText.setSelection(editText.getText().length());
            } else {
                editText.requestFocus();
            }

            // Later edit-text calls overwrite this flag, so the last one decides whether the
            // keyboard is forced open.
            this.adjustResize = adjust;

            contentLayout.addView(editText);
            return this;
        }

        /**
         * 添加可输入任意内容的EditText，输入任意内容提示
         *
         * @param hint       输入框提示
         * @param text       初始内容
         * @param adjust     是否在弹窗显示时弹出软键盘
         * @param validator  输入校验器
         */
        public Builder addEditText(String hint, String text, int maxLength, boolean adjust, InputValidator validator) {
            return addEditText(hint, text, maxLength, adjust, 1, validator);
        }

        /**
         * 添加可输入任意内容的EditText，输入任意内容提示
         *
         * @param hint       输入框提示
         * @param text       初始内容
         * @param adjust     是否在弹窗显示时弹出软键盘
         * @param maxLines   输入框最少显示多少行
         * @param validator  输入校验器
         */
        public Builder addEditText(String hint, String text, int maxLength, boolean adjust, int maxLines, InputValidator validator) {
            this.validator = validator;
            editText = new EditText(context);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int marginPxMedium = (int) (16f * context.getResources().getDisplayMetrics().density + 0.5f);
            int paddingPxMedium = (int) (12F * context.getResources().getDisplayMetrics().density + 0.5f);

            lp.topMargin = marginPxMedium;
            lp.leftMargin = marginPxMedium;
            lp.rightMargin = marginPxMedium;

            editText.setLayoutParams(lp);
            editText.setPadding(paddingPxMedium, paddingPxMedium, paddingPxMedium, paddingPxMedium);
            editText.setBackgroundResource(R.drawable.xretail_sdk_bg_edit_content_dialog);
            editText.setGravity(Gravity.TOP);
            editText.setHint(hint);
            // The value sets the minimum number of visible lines, so the box starts that tall and
            // can grow; the shorter overload passes 1.
            editText.setMinLines(maxLines);
            editText.setTextSize(14f);
            editText.setHintTextColor(0xffb8b8b8);
            editText.setTextColor(0xff333333);

            if (!TextUtils.isEmpty(text)) {
                editText.setText(text);
                editText.requestFocus();
                editText.setSelection(editText.getText().length());
            } else {
                editText.requestFocus();
            }

            // A maxLength of 0 or less attaches no watcher and sets no limit.
            if (maxLength > 0) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Excess characters are cut after each change: with maxLength 10, pasting
                        // up to 12 characters deletes positions 10 to 12 and shows a toast. The
                        // deletion fires this callback again, but the length then equals
                        // maxLength, so it stops.
                        if (editable != null && editable.length() > maxLength) {
                            editable.delete(maxLength, editable.length());
                            ToastUtil.showToast("最多输入" + maxLength + "个字");
                        }
                    }
                });
            }

            this.adjustResize = adjust;

            contentLayout.addView(editText);
            return this;
        }

        /**
         * 添加View, 当 {@link CustomContentDialog} 默认方法满足不了需求时使用。
         *
         * @param view 添加的 view
         * @return Builder
         */
        public Builder addView(@NonNull View view) {
            return addView(view, null);
        }

        /**
         * A view that already has a parent is detached first, since Android rejects adding a view
         * that still has one.
         */
        public Builder addView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
            if (params == null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Without params the view gets full width and a top margin of 30 dp if it is the
                // column's first child, 20 dp otherwise; given params are used unchanged.
                if (contentLayout.getChildCount() == 0) {
                    lp.topMargin = (int) (30F * context.getResources().getDisplayMetrics().density + 0.5f);
                } else {
                    lp.topMargin = (int) (20F * context.getResources().getDisplayMetrics().density + 0.5f);
                }
                view.setLayoutParams(lp);

                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                contentLayout.addView(view);
            } else {
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                contentLayout.addView(view, params);
            }
            return this;
        }

        /**
         * 设置左侧白色按钮
         *
         * @param text 按钮文本
         */
        public Builder setLeftButton(String text) {
            return setLeftButton(text, null);
        }

        /**
         * 设置左侧白色按钮
         *
         * @param text     按钮文本
         * @param listener 按钮点击监听
         */
        public Builder setLeftButton(String text, ButtonClickListener listener) {
            this.leftButtonText = text;
            this.leftButtonListener = listener;
            return this;
        }

        /**
         * 设置右侧红色按钮
         *
         * @param text 按钮文本
         */
        public Builder setRightButton(String text) {
            return setRightButton(text, null);
        }

        /**
         * 设置右侧红色按钮
         *
         * @param text     按钮文本
         * @param listener 按钮点击监听
         */
        public Builder setRightButton(String text, ButtonClickListener listener) {
            this.rightButtonText = text;
            this.rightButtonListener = listener;
            return this;
        }

        public Builder setButtonPaddingTop(int paddingTop) {
            this.buttonPaddingTop = paddingTop;
            return this;
        }

        public Builder setContentPaddingBottom(int paddingBottom) {
            this.contentPaddingBottom = paddingBottom;
            return this;
        }

        /**
         * Sets whether this dialog is cancelable with the
         * {@link KeyEvent#KEYCODE_BACK BACK} key.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Sets whether this dialog is canceled when touched outside the window's
         * bounds. If setting to true, the dialog is set to be cancelable if not
         * already set.
         *
         * @param canceledOnTouchOutside Whether the dialog should be canceled when touched outside
         *                               the window.
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        @UiThread
        public CustomContentDialog build() {
            // Button texts, width, paddings and cancel flags are read now; listeners and the
            // validator are read from the Builder on each click.
            return new CustomContentDialog(this);
        }

        @UiThread
        public CustomContentDialog buildAndShow() {
            // Returns the shown dialog so the caller can dismiss it or call setInputText.
            CustomContentDialog ccd = build();
            ccd.show();
            return ccd;
        }
    }
}
