/*
 * Builds a centred dialog from a Builder. The Builder collects a vertical stack of title, message
 * and custom views, plus button texts, listeners and flags. create() passes the Builder to the
 * constructor, which inflates the dialog layout, puts the stack into its scroll view, shows or
 * hides the two buttons, the header icon and the close icon, and sets the window width. show() and
 * presses outside the window record events through AnalyseManager before the normal Dialog
 * handling runs. The Builder's container gets its parent in the constructor, so each Builder is
 * meant to produce one dialog.
 */
package com.minebex.android.hbview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.minebex.android.hbview.R;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

public final class CustomContentDialog extends Dialog {

    /**
     * Inflated layout holding the scroll view, header, close icon and buttons. It becomes the
     * content only when the Builder has no customView.
     */
    private View rootView;

    /**
     * The same Builder the click handlers read at click time, so changing its listeners or
     * dismissOnButtonClick after create() changes what a click does.
     */
    protected final Builder builder;

    /**
     * These point into rootView even when a customView replaces it as content, and in that case
     * they are never shown.
     */
    public TextView leftButton;
    public TextView rightButton;

    @Override
    public final void show() {
        // Recorded on every show() call, including repeat shows of the same dialog.
        AnalyseManager.getInstance().recordEvent(null, "弹窗视图出现", null);
        super.show();
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent me) {
        // Only the initial press is checked, so one gesture logs at most one background touch.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            Context outsideContext = getContext();
            // Event coordinates are relative to the dialog window, so anything negative or beyond
            // the decor view's size plus slop is outside. With a slop of 16 px, a touch at x = -10
            // still counts as inside.
            int mX = (int) me.getX();
            int mY = (int) me.getY();
            // Touches within the window touch slop around the decor view still count as inside
            int outsideExt = ViewConfiguration.get(outsideContext).getScaledWindowTouchSlop();
            boolean isOutsideWindow = false;
            Window window = getWindow();
            // With no window, nothing counts as outside and no event is logged.
            if (window != null) {
                View decorView = getWindow().getDecorView();
                isOutsideWindow = (mX < -outsideExt) || (mY < -outsideExt) || (mX > decorView.getWidth() + outsideExt) || (mY > decorView.getHeight() + outsideExt);
            }
            if (isOutsideWindow) {
                AnalyseManager.getInstance().recordEvent(null, "弹窗视图点击背景", null);
            }
        }
        // Always delegates, so the Dialog's own cancel-on-outside-touch handling still applies
        // after logging.
        return super.onTouchEvent(me);
    }

    public interface OnButtonClickListener {
        void onClick(CustomContentDialog dialog);
    }

    /**
     * Expects to run on the UI thread (see create()). builder.contentContainer must not already
     * have a parent, since it is added to this dialog's scroll view.
     */
    public CustomContentDialog(Builder builder) {
        super(builder.context, R.style.HBCustomContentDialogTheme);
        this.builder = builder;

        int maxWidth = builder.context.getResources().getDimensionPixelSize(R.dimen.custom_content_dialog_max_width);
        rootView = LayoutInflater.from(builder.context).inflate(R.layout.hbview_custom_content_dialog, null);
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        View buttonContainer = rootView.findViewById(R.id.ll_btn_container);
        leftButton = (TextView) rootView.findViewById(R.id.tv_left_white);
        rightButton = (TextView) rootView.findViewById(R.id.tv_right_red);
        ImageView headerImage = (ImageView) rootView.findViewById(R.id.iv_header);
        ImageView closeImage = (ImageView) rootView.findViewById(R.id.iv_close);

        // Turns off the overscroll effect of the scroll view that wraps the Builder's stacked
        // content.
        scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        scrollView.addView(this.builder.contentContainer);

        // When both texts are empty (null or ""), the whole button row is hidden and no listeners
        // are attached. When only one text is set, only that button shows.
        if (TextUtils.isEmpty(builder.leftText) && TextUtils.isEmpty(builder.rightText)) {
            buttonContainer.setVisibility(View.GONE);
        } else {
            buttonContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(builder.leftText)) {
                leftButton.setText(builder.leftText);
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissal runs before the listener, so the listener receives an already
                        // dismissed dialog. With dismissOnButtonClick false, the listener has to
                        // dismiss the dialog itself.
                        if (builder.dismissOnButtonClick) {
                            CustomContentDialog.this.dismiss();
                        }
                        if (builder.leftListener != null) {
                            builder.leftListener.onClick(CustomContentDialog.this);
                        }
                    }
                });
            } else {
                leftButton.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(builder.rightText)) {
                rightButton.setText(builder.rightText);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.dismissOnButtonClick) {
                            CustomContentDialog.this.dismiss();
                        }
                        if (builder.rightListener != null) {
                            builder.rightListener.onClick(CustomContentDialog.this);
                        }
                    }
                });
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }

        // A positive resource id takes precedence over iconUrl. With neither set, the header is
        // hidden.
        if (builder.iconResId > 0) {
            headerImage.setVisibility(View.VISIBLE);
            headerImage.setImageResource(builder.iconResId);
        } else if (!TextUtils.isEmpty(builder.iconUrl)) {
            headerImage.setVisibility(View.VISIBLE);
            ImageRequest request = ImageLoader.with(builder.context).load(builder.iconUrl);
            request.placeholderResId = Integer.MIN_VALUE;
            request.into(headerImage);
        } else {
            headerImage.setVisibility(View.GONE);
        }

        // The close icon only dismisses. It calls no button listener, but the dismiss listener set
        // below still fires.
        if (builder.closeButtonVisible) {
            closeImage.setVisibility(View.VISIBLE);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomContentDialog.this.dismiss();
                }
            });
        } else {
            closeImage.setVisibility(View.GONE);
        }

        // A customView replaces rootView entirely, so the scroll content, buttons, header and
        // close icon configured above are built but not shown.
        if (builder.customView != null) {
            if (builder.customLayoutParams != null) {
                setContentView(builder.customView, builder.customLayoutParams);
            } else {
                setContentView(builder.customView);
            }
        } else {
            setContentView(rootView);
        }

        // Dialogs are cancelable by default, so here only the outside-touch rule is set.
        // setCancelable(false) blocks both back-press and outside-touch cancel.
        if (builder.cancelable) {
            setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        } else {
            setCancelable(false);
        }

        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }

        if (builder.showListener != null) {
            setOnShowListener(builder.showListener);
        }

        // Width is the smaller of the dimension resource and 72% of the screen width. On a 1080 px
        // wide screen 72% is 777 px, so a 600 px maximum gives 600 and a 900 px maximum gives 777.
        if (this.getWindow() != null) {
            double screenWidth = builder.context.getResources().getDisplayMetrics().widthPixels * 0.72;
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copies the current attributes first so that only the width changes.
            layoutParams.copyFrom(this.getWindow().getAttributes());
            layoutParams.width = Math.min(maxWidth, (int) screenWidth);
            this.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Collects content and options for the dialog, and each setter returns this for chaining.
     * addTitle, addMessage and addView add children to contentContainer immediately, so call order
     * is display order.
     */
    public static final class Builder {

        protected final Context context;

        protected int iconResId;
        protected String iconUrl;

        protected boolean closeButtonVisible = false;

        protected CharSequence leftText;
        protected OnButtonClickListener leftListener;
        protected CharSequence rightText;
        protected OnButtonClickListener rightListener;

        /**
         * Defaults: cancelable, not cancelled by an outside touch, and buttons dismiss before
         * calling their listener.
         */
        public boolean cancelable = true;
        protected boolean canceledOnTouchOutside = false;
        protected DialogInterface.OnDismissListener dismissListener;
        protected DialogInterface.OnShowListener showListener;
        public boolean dismissOnButtonClick = true;

        /**
         * Vertical stack built up by addTitle, addMessage, addView and setContentView. The
         * dialog's scroll view becomes its parent.
         */
        protected LinearLayout contentContainer;
        protected View customView;
        protected ViewGroup.LayoutParams customLayoutParams;

        public Builder(Context context) {
            this.context = context;
            this.contentContainer = new LinearLayout(context);
            this.contentContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.contentContainer.setOrientation(LinearLayout.VERTICAL);
        }

        public final Builder addTitle(@NonNull CharSequence title) {
            TextView titleText = new TextView(context);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llParams.gravity = Gravity.CENTER_HORIZONTAL;
            titleText.setLayoutParams(llParams);
            // Converts dp to px with rounding. At density 1.5, 45 dp is 67.5 + 0.5 = 68 px and 20
            // dp is 30 px.
            int padding20 = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
            int padding45 = (int) (45 * context.getResources().getDisplayMetrics().density + 0.5f);
            // No bottom padding; the space below comes from the next child's top padding or
            // margin.
            titleText.setPadding(padding45, padding20, padding45, 0);
            titleText.setTypeface(null, Typeface.BOLD);
            titleText.setGravity(Gravity.CENTER);
            titleText.setTextColor(0xff3d3d3d);
            titleText.setTextSize(16f);
            titleText.setText(title);
            contentContainer.addView(titleText);
            return this;
        }

        public final Builder addMessage(@NonNull CharSequence message) {
            TextView messageText = new TextView(context);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llParams.gravity = Gravity.CENTER_HORIZONTAL;
            messageText.setLayoutParams(llParams);
            // At density 1.5 this gives 24 px at the sides and 12 px at the top, again with no
            // bottom padding.
            int padding16 = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);
            int padding8 = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
            messageText.setPadding(padding16, padding8, padding16, 0);
            messageText.setGravity(Gravity.CENTER);
            messageText.setTextColor(0xff999999);
            messageText.setTextSize(13f);
            messageText.setText(message);
            contentContainer.addView(messageText);
            return this;
        }

        public final Builder addView(@NonNull View view) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Any existing child, titles and messages included, counts here. The first child gets
            // a 30 dp top margin and later ones 20 dp, which is 45 and 30 px at density 1.5.
            if (contentContainer.getChildCount() == 0) {
                params.topMargin = (int) ((30) * context.getResources().getDisplayMetrics().density + 0.5f);
            } else {
                params.topMargin = (int) ((20) * context.getResources().getDisplayMetrics().density + 0.5f);
            }
            // Replaces whatever layout params the view had, so the caller's own size and margins
            // are lost.
            view.setLayoutParams(params);
            // Detaching first lets a view that is already shown elsewhere be moved in, because
            // addView throws for a view that still has a parent.
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            contentContainer.addView(view);
            return this;
        }

        public final Builder setLeftText(@NonNull CharSequence text) {
            this.leftText = text;
            return this;
        }

        public final Builder setLeftListener(@NonNull OnButtonClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        public final Builder setRightText(@NonNull CharSequence text) {
            this.rightText = text;
            return this;
        }

        public final Builder setRightListener(@NonNull OnButtonClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        /** The dialog's body is view alone, above the buttons. */
        public final Builder setContentView(@NonNull View view) {
            // Drops everything added earlier, and later addTitle, addMessage or addView calls
            // append below this view. Unlike addView, it keeps the view's own layout params and
            // does not detach it, so the view must have no parent.
            contentContainer.removeAllViews();
            contentContainer.addView(view);
            return this;
        }

        /** The left button is the negative one, the right the positive one. */
        public final Builder setNegativeText(@NonNull CharSequence text) {
            return setLeftText(text);
        }

        public final Builder setNegativeListener(@NonNull OnButtonClickListener listener) {
            return setLeftListener(listener);
        }

        public final Builder setPositiveText(@NonNull CharSequence text) {
            return setRightText(text);
        }

        public final Builder setPositiveListener(@NonNull OnButtonClickListener listener) {
            return setRightListener(listener);
        }

        @UiThread
        public final CustomContentDialog create() {
            return new CustomContentDialog(this);
        }

    }

}
