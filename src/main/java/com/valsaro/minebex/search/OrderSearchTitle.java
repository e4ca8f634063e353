/*
 * Drives the order search top bar as a three-state machine: initial (empty box), inputting (text
 * present) and search (keyword submitted). Touches, text edits, the search button and the
 * keyboard's search action move it between states. Each state change toggles the back, search and
 * cancel controls and posts the new state on the default EventBus. A submitted keyword is posted
 * as its own event just before the switch to search. Callers build it with create and then must
 * call init to attach listeners and set the first state.
 */
package com.valsaro.minebex.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.AdvancedAutoEditText;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.corebusiness.R2;
import com.valsaro.minebex.event.OrderSearchKeywordEvent;
import com.valsaro.minebex.event.OrderSearchStateEvent;

import de.greenrobot.event.EventBus;

@SuppressLint("ClickableViewAccessibility")
public class OrderSearchTitle {

    @BindView(R2.id.trade_search_top_bar_back) ImageView mTopBarBack;
    @BindView(R2.id.search_keyword) AdvancedAutoEditText searchKeyword;
    @BindView(R2.id.trade_search_top_bar_cancel) TextView tradeSearchTopBarCancel;
    @BindView(R2.id.trade_search_top_bar_search) TextView tradeSearchTopBarSearch;

    private Context context;

    /**
     * Set from outside so the next text change lands in the search state instead of initial or
     * inputting; setState clears it on every call, so it covers at most one change.
     */
    public boolean suppressed = false;
    private View rootView;

    private static final int STATE_INITIAL = 0;
    private static final int STATE_INPUTTING = 1;
    private static final int STATE_SEARCH = 2;
    /**
     * Starts at -1, which matches no state, so the first setState call from init always applies
     * the initial layout and posts its event.
     */
    private int state = -1;

    /**
     * Back and cancel both log a click and close the screen with an animation, but only when the
     * bound context is an AppCompatActivity; otherwise they only log.
     */
    @OnClick(R2.id.trade_search_top_bar_back) public void onBackClick() {
        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "点击取消"});

        if (context instanceof AppCompatActivity) {
            IntentLauncher.finishWithAnimation((AppCompatActivity) context);
        }
    }

    @OnClick(R2.id.trade_search_top_bar_cancel) public void onCancelClick() {
        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "点击取消"});

        if (context instanceof AppCompatActivity) {
            IntentLauncher.finishWithAnimation((AppCompatActivity) context);
        }
    }

    @OnClick(R2.id.trade_search_top_bar_search) public void onSearchClick() {
        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "点击搜索"});

        submitSearch();
    }

    private OrderSearchTitle(View rootView) {
        ButterKnife.bind(this, rootView);
        this.context = rootView.getContext();
        this.rootView = rootView;
    }

    /**
     * Finds the title container inside the given root and binds against that container, so all
     * four bound ids must sit under it.
     */
    public static OrderSearchTitle create(View rootView) {
        rootView = rootView.findViewById(R.id.activity_search_order_fragment_title);
        return new OrderSearchTitle(rootView);
    }

    public final void init() {
        setState(STATE_INITIAL);

        searchKeyword.setTextChangeListener(s -> onTextChanged(s));
        searchKeyword.setOnTouchListener((v, event) -> onTouch(v, event));
        searchKeyword.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        // Asks for the soft keyboard on the keyword box 500 ms after init; if the input method
        // service is unavailable, nothing is shown.
        searchKeyword.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) searchKeyword.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(searchKeyword, 0);
                }
            }
        }, 500);
    }


    private void onTextChanged(Editable s) {
        // Example: with suppressed false, typing "a" gives inputting and deleting back to empty
        // gives initial; with suppressed true, any text change gives search.
        int state = suppressed ? STATE_SEARCH
            : TextUtils.isEmpty(s) ? STATE_INITIAL : STATE_INPUTTING;
        setState(state);
    }

    private boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int state = TextUtils.isEmpty(searchKeyword.getText()) ? STATE_INITIAL : STATE_INPUTTING;
            setState(state);
        }
        return false;// let the default touch handling run
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            submitSearch();
        }
        // Returns true for every action id, so the editor action counts as consumed even when it
        // is not the search action.
        return true;
    }

    private void submitSearch() {
        // An empty keyword only shows a toast: no keyword event is posted and the state is left as
        // it was.
        if (TextUtils.isEmpty(searchKeyword.getText())) {
            ToastUtil.showToast("请输入关键字");
            return;
        }

        EventBus.getDefault().post(new OrderSearchKeywordEvent(searchKeyword.getText().toString()));
        setState(STATE_SEARCH);
    }

    private void setState(int state) {
        suppressed = false;
        // suppressed is cleared before this check, so even a repeated state resets it; a repeated
        // state posts no event and leaves the controls unchanged.
        if (state == this.state) {
            return;
        }
        this.state = state;

        switch (this.state) {
            // Initial and inputting produce the same layout; they differ only in the state value
            // posted below.
            case STATE_INITIAL:
                searchKeyword.setCursorVisible(true);
                ViewHelper.setVisible(mTopBarBack, true);
                ViewHelper.setVisible(tradeSearchTopBarSearch, true);
                ViewHelper.setVisible(tradeSearchTopBarCancel, false);
                break;
            case STATE_INPUTTING:
                searchKeyword.setCursorVisible(true);
                ViewHelper.setVisible(mTopBarBack, true);
                ViewHelper.setVisible(tradeSearchTopBarSearch, true);
                ViewHelper.setVisible(tradeSearchTopBarCancel, false);
                break;
            case STATE_SEARCH:
                searchKeyword.setCursorVisible(false);
                ViewHelper.setVisible(mTopBarBack, false);
                ViewHelper.setVisible(tradeSearchTopBarSearch, false);
                ViewHelper.setVisible(tradeSearchTopBarCancel, true);
                hideKeyboard();
                break;
        }
        EventBus.getDefault().post(new OrderSearchStateEvent(this.state));
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(searchKeyword.getWindowToken(), 0);
        }
    }

}
