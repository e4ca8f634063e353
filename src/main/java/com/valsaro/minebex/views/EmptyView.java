/*
 * Switches one inflated layout between three faces: a spinner, a block of picture, title, subtitle
 * and action button, or nothing at all. Every public method ends in showLoading, reset or the
 * private showContent, so the many aliases differ only in the picture code and texts they pass.
 * showContent then decides the visibility of each child from those values. The retry listener is
 * kept in a field, so showNoNetwork and a later showError without a listener reuse the last one
 * given.
 */
package com.valsaro.minebex.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsaro.minebex.base.R;

/**
 * Covers a list or page while it has nothing to show: a spinner while loading
 * ({@link #showLoading()}), a failure with a retry button ({@link #showError}), or an empty
 * state with a picture, title, subtitle and an action button ({@link #showEmpty}).
 * <p>
 * Picture codes: a drawable id, -1 for none, or another negative value for the default empty
 * picture. Text resource codes: a string id, or -1 for none.
 */
public class EmptyView extends FrameLayout {

    private ProgressBar mLoading;
    /**
     * Parent of picture, title, subtitle and action; it is hidden as a whole while loading, so the
     * spinner and the content never show together.
     */
    private View mContent;
    private ImageView mImage;
    private TextView mTitle;
    private TextView mSubtitle;
    private TextView mAction;
    /**
     * Last retry listener given; while it is null, the failure states still show the retry label
     * but the button does nothing.
     */
    private View.OnClickListener mRetryListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with attachToRoot true, so the layout's views become children of this frame and
        // the lookups below search them; the layout must contain every id looked up here, or later
        // calls fail on a null field.
        LayoutInflater.from(context).inflate(R.layout.ui_base_empty_view, this, true);
        mLoading = (ProgressBar) findViewById(R.id.empty_loading);
        mContent = findViewById(R.id.empty_content);
        mImage = (ImageView) findViewById(R.id.empty_image);
        mTitle = (TextView) findViewById(R.id.empty_title);
        mSubtitle = (TextView) findViewById(R.id.empty_subtitle);
        mAction = (TextView) findViewById(R.id.btn_empty);
        // Clickable, so taps on the covered area are consumed here rather than reaching the views
        // underneath.
        setClickable(true);
    }

    // ---- loading ----

    public void showLoading() {
        // The frame itself is made visible first, since reset may have left it GONE.
        setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    /** Shown before the first load. */
    public void setup() {
        showLoading();
    }

    public void resetAsLoading() {
        showLoading();
    }

    public void resetAsFetching() {
        showLoading();
    }

    /** Hides the view. */
    public void reset() {
        mLoading.setVisibility(View.GONE);
        mContent.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    // ---- failures ----

    /** The retry listener used by {@link #showNoNetwork()} and the failure states. */
    public void setOnRetryListener(View.OnClickListener listener) {
        mRetryListener = listener;
    }

    public void setRetryListener(View.OnClickListener listener) {
        setOnRetryListener(listener);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        setOnRetryListener(listener);
    }

    public void showError(View.OnClickListener retryListener) {
        // A null argument keeps the previous listener instead of clearing it; for example,
        // setOnRetryListener(a) followed by showError(null) still wires a to the button.
        if (retryListener != null) {
            mRetryListener = retryListener;
        }
        // -2 picks the default picture, as does every negative code except -1; the null subtitle
        // hides that line.
        showContent(-2, getContext().getString(R.string.ui_base_empty_error), null,
                getContext().getString(R.string.ui_base_empty_retry), mRetryListener);
    }

    public void showRetry(View.OnClickListener retryListener) {
        showError(retryListener);
    }

    public void resetAsFailed(View.OnClickListener retryListener) {
        showError(retryListener);
    }

    public void show(View.OnClickListener retryListener) {
        showError(retryListener);
    }

    /**
     * Takes no listener of its own and uses whatever retry listener is stored.
     */
    public void showNoNetwork() {
        showContent(-2, getContext().getString(R.string.ui_base_empty_no_network), null,
                getContext().getString(R.string.ui_base_empty_retry), mRetryListener);
    }

    // ---- empty ----

    public void showEmpty() {
        // With no listener and no action text, the button is hidden.
        showContent(-2, getContext().getString(R.string.ui_base_empty_nothing), null, null, null);
    }

    /** The default empty picture and text, with an action button when there is a listener. */
    public void showDefault(View.OnClickListener listener) {
        // The action text is null, so with a listener showContent labels the button with the retry
        // string.
        showContent(-2, getContext().getString(R.string.ui_base_empty_nothing), null, null, listener);
    }

    /**
     * text() turns an id of 0 or less into null, so showNoResult(0) shows only the default
     * picture, with the title hidden.
     */
    public void showNoResult(int titleRes) {
        showContent(-2, text(titleRes), null, null, null);
    }

    public void showEmpty(String title, int imageRes, View.OnClickListener listener) {
        showContent(imageRes, title, null, null, listener);
    }

    public void showEmpty(String title, String subtitle, String action, View.OnClickListener listener) {
        showContent(-2, title, subtitle, action, listener);
    }

    public void showEmpty(int imageRes, String title, String subtitle, String action, View.OnClickListener listener) {
        showContent(imageRes, title, subtitle, action, listener);
    }

    public void showEmpty(int imageRes, int titleRes, int subtitleRes, int actionRes, View.OnClickListener listener) {
        // Each id goes through text(): 0 or -1 hides that line, and a positive id loads the
        // string.
        showContent(imageRes, text(titleRes), text(subtitleRes), text(actionRes), listener);
    }

    public void showEmptyRes(int imageRes, int titleRes, int subtitleRes, int actionRes, View.OnClickListener listener) {
        showEmpty(imageRes, titleRes, subtitleRes, actionRes, listener);
    }

    /** A message with one action button (for example, back to the home page). */
    public void showMessage(String message, int actionRes, View.OnClickListener listener) {
        // A positive actionRes without a listener still shows the button, but it does nothing;
        // with a listener and actionRes 0, the button reads the retry string.
        showContent(-2, message, null, text(actionRes), listener);
    }

    public void show(String message, int actionRes, View.OnClickListener listener) {
        showMessage(message, actionRes, listener);
    }

    public void setEmptyInfo(String message, int actionRes, View.OnClickListener listener) {
        showMessage(message, actionRes, listener);
    }

    // ---- drawing the state ----

    private CharSequence text(int resId) {
        // Any id of 0 or below gives null, so -1 and 0 both mean no text; getText keeps any
        // styling in the string resource.
        return resId > 0 ? getContext().getText(resId) : null;
    }

    private void showContent(int imageRes, CharSequence title, CharSequence subtitle, CharSequence action,
                             final View.OnClickListener listener) {
        // Shows the frame, hides the spinner and shows the block, so a previous loading state
        // never stays visible under the content.
        setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
        // Only values above 0 count as drawable ids, so 0 also falls back to the default picture,
        // and -1 alone hides the image.
        if (imageRes == -1) {
            mImage.setVisibility(View.GONE);
        } else {
            mImage.setVisibility(View.VISIBLE);
            mImage.setImageResource(imageRes > 0 ? imageRes : R.drawable.ui_base_empty_default);
        }
        setText(mTitle, title);
        setText(mSubtitle, subtitle);
        // A listener always gets a visible button and falls back to the retry label when the
        // action text is empty. Without a listener, the button shows only if action text was
        // given, and it is detached from any earlier listener so a stale retry cannot fire.
        if (listener != null) {
            setText(mAction, TextUtils.isEmpty(action) ? getContext().getString(R.string.ui_base_empty_retry) : action);
            mAction.setOnClickListener(listener);
        } else {
            setText(mAction, action);
            mAction.setOnClickListener(null);
        }
    }

    /**
     * Null or empty text hides the view, so unused lines take no space.
     */
    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
