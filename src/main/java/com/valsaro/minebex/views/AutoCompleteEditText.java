/*
 * Text field that offers a popup list of suggestions, shows a clear button in its right
 * compound-drawable slot, and turns typed or pasted newlines into spaces. setAdapter registers an
 * AdapterObserver on the adapter. Every edit passes the whole text to the adapter's filter, and
 * each data change then posts a check that rebuilds the popup when there are items or dismisses it
 * when there are none. The popup's height follows the item count, capped by getVisibleCount, and
 * tapping its footer wipes the stored e-mail history. The same text watcher toggles the clear
 * button, and onTouchEvent handles taps on it.
 */
package com.valsaro.minebex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valsaro.minebex.adapter.HistoryAdapter;
import com.valsaro.minebex.base.R;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoCompleteEditText extends EditText {

    public static final class SimpleTextWatcher implements TextWatcher {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable s) {

        }
    }

    protected SimpleTextWatcher textChangeListener;
    /**
     * True only while the clear drawable is actually placed in the right slot; onTouchEvent checks
     * it so that taps on that area do nothing while the button is hidden.
     */
    private boolean isClearButtonVisible = false;
    /**
     * Read from the clearButtonEnable attribute, defaulting to true; when false the clear button
     * is never placed.
     */
    private boolean clearButtonEnabled = true;
    private Drawable clearButtonDrawable;
    private Drawable blankDrawable;
    private OnClickListener clearButtonClickListener;

    private PopupWindow popupWindow;
    private ListView popupListView;
    private int popupX;
    private int popupY;
    /**
     * Height of one popup row in pixels: 44dp converted for the screen density, plus one pixel.
     */
    private int itemHeightPx = DensityUtils.dip2px(getContext(), 44.0F) + 1;//px为单位
    private int visibleCount = 4;
    protected BaseAdapter adapter;

    /**
     * The height is one row more than the rows shown, and the adapter's count does not include the
     * list footer. With itemHeightPx 89 and a visible count of 4, ten items give 89 × 5 = 445 px
     * and two items give 89 × 3 = 267 px. The adapter must not be null.
     */
    public int getItemHight() {
        int totalHeight = 0;
        if (adapter.getCount() > getVisibleCount()) {
            totalHeight = itemHeightPx * (getVisibleCount() + 1);
        } else {
            //total height plus a border height
            totalHeight = itemHeightPx * (adapter.getCount() + 1);
        }
        return totalHeight;
    }

    private void showPopupWindow() {
        // Any popup still on screen is dismissed first, so repeated refreshes never stack windows.
        dismissPopup();

        // The views are inflated fresh on each call, so each new ListView gets exactly one footer.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_user_info, null);
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.autocomplete_edit_view_footer, null);
        popupListView = (ListView) popupView.findViewById(R.id.popup_list);
        popupListView.setDividerHeight(0);
        popupListView.addFooterView(footer);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                // remove every stored e-mail from the adapter, then clear the stored list
                HistoryAdapter historyAdapter = (HistoryAdapter) adapter;
                // The adapter must be a HistoryAdapter, or the cast above fails when the footer is
                // tapped. The stored value is a ';'-separated list, and an empty or missing value
                // leaves nothing to remove.
                String savedEmails = PreferenceUtils.getString(historyAdapter.context, "minebex_pref_user_email");
                String[] emails;
                if (TextUtils.isEmpty(savedEmails)) {
                    emails = null;
                } else {
                    emails = savedEmails.split(";");
                }
                if (emails != null) {
                    for (String email : emails) {
                        // Each removal builds a one-entry map keyed "txt". Under HashMap equality
                        // only rows holding exactly that single pair match, and List.remove drops
                        // just the first match for each stored address.
                        Map<String, String> item = new HashMap<>();
                        item.put("txt", email);
                        historyAdapter.data.remove(item);
                    }
                }
                // Writing null under the same key clears the stored list after the rows are
                // removed.
                PreferenceUtils.putString(historyAdapter.context, "minebex_pref_user_email", (String) null);
            }
        });
        popupListView.setAdapter(adapter);

        // The popup spans the full screen width and takes the row-based height from getItemHight.
        int width = DensityUtils.getScreenWidth(getContext());
        int height = getItemHight();
        popupWindow = new PopupWindow(popupView, width, height);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // The popup is not focusable, so input focus and the keyboard stay on this field while the
        // list is open.
        popupWindow.setFocusable(false);
        if (getContext() != null) {
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
        }
    }

    /**
     * 刷新popup window的位置
     */
    public final void refreshPopup() {
        // The popup is rebuilt when it is hidden, or when it is showing but its height no longer
        // matches getItemHight, for example when the rows drop from 4 to 2. At an unchanged height
        // the window stays, and the ListView redraws from its adapter.
        if(null != popupWindow && popupWindow.isShowing()) {
            if(getItemHight() != popupWindow.getHeight()) {
                showPopupWindow();
            }
        } else {
            showPopupWindow();
        }
    }


    /**
     * Does nothing when no popup exists or it is already hidden.
     */
    public final void dismissPopup() {
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setVisibleCount(int count) {
        visibleCount = count;
    }

    public int getVisibleCount() {
        // Clamps the count to 1–4: setVisibleCount(6), 0 or -1 all yield 4, while 3 stays 3.
        if (visibleCount <= 0 || visibleCount > 4) {
            return 4;
        }
        return visibleCount;
    }

    private AdapterObserver adapterObserver;

    /**
     * Links adapter data changes to the popup; it only takes effect once registered through
     * setAdapter.
     */
    final class AdapterObserver extends DataSetObserver {

        @Override
        public final void onChanged() {
            if(adapter != null) {
                // The check is posted to the view's message queue, so it runs after the current
                // notification finishes rather than inside it.
                post(new Runnable() {
                    @Override
                    public final void run() {
                        // The adapter is read again when the runnable runs, so a swap through
                        // setAdapter in between is honoured.
                        ListAdapter adapter = getOwner().adapter;
                        try{
                            if(null != adapter && adapter.getCount() > 0) {
                                getOwner().refreshPopup();
                            } else {
                                getOwner().dismissPopup();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        final AutoCompleteEditText getOwner() {
            return AutoCompleteEditText.this;
        }

    }


    /**
     * One observer is created lazily and reused. Before switching, it is unregistered from the
     * previous adapter, so that adapter can no longer open this popup. Passing null just detaches
     * the current adapter.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapterObserver == null) {
            this.adapterObserver = new AutoCompleteEditText.AdapterObserver();
        } else if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.adapterObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            adapter.registerDataSetObserver(this.adapterObserver);
        }
    }

    public AutoCompleteEditText(Context context) {
        super(context);
        init(context, null);
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Attributes are read first so that the clear drawable is loaded before the watcher can show
     * it. The watcher is added next, then the newline filter. The one-argument constructor loads
     * no clear drawable until setClearButtonDrawable is called.
     */
    private void init(Context context, AttributeSet attrs) {
        initAttributes(context, attrs);
        addTextChangedListener(this.textWatcher);
        addNewlineFilter();//过滤回车
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoCompleteEditText);
            clearButtonEnabled = ta.getBoolean(R.styleable.AutoCompleteEditText_clearButtonEnable, true);
            // Without a clearButtonDrawable attribute, ic_card_delete is used.
            if (ta.hasValue(R.styleable.AutoCompleteEditText_clearButtonDrawable)) {
                clearButtonDrawable = ta.getDrawable(R.styleable.AutoCompleteEditText_clearButtonDrawable);
                setClearButtonDrawable(clearButtonDrawable);
            } else {
                setClearButtonDrawable(R.drawable.ic_card_delete);
            }
            ta.recycle();
        }
    }

    /**
     * The drawable must not be null. Its bounds are set to its intrinsic size because
     * setCompoundDrawables draws with whatever bounds a drawable already has.
     */
    public void setClearButtonDrawable(Drawable clearButtonDrawable) {
        this.clearButtonDrawable = clearButtonDrawable;
        this.clearButtonDrawable.setBounds(0, 0,
                this.clearButtonDrawable.getIntrinsicWidth(),
                this.clearButtonDrawable.getIntrinsicHeight()
                );
        // Replaces all padding with 5 px on each side, overriding padding from the layout or
        // style.
        setPadding(5, 5, 5, 5);
    }

    public void setClearButtonDrawable(int clearButtonDrawableResId) {
        setClearButtonDrawable(getResources().getDrawable(clearButtonDrawableResId));
    }

    public void setClearButtonVisible(boolean visible) {
        // The flag is reset first, so when the button is disabled or no compound drawables are
        // returned it stays false and taps are ignored.
        isClearButtonVisible = false;
        if (!clearButtonEnabled) {
            return;
        }
        // Only the right slot (index 2) changes; the left, top and bottom drawables are kept.
        Drawable drawable = visible ? clearButtonDrawable : blankDrawable;
        Drawable[] current = getCompoundDrawables();
        if (current != null) {
            setCompoundDrawables(current[0], current[1], drawable, current[3]);
            isClearButtonVisible = visible;
        }
    }

    public void setClearButtonClickListener(OnClickListener clearButtonClickListener) {
        this.clearButtonClickListener = clearButtonClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit test on the right edge: with width 600, right padding 5 and a 40 px drawable, any x
        // above 555 counts as the clear button.
        boolean isScavengerArea = clearButtonDrawable != null
                && event.getX() > (getWidth() - getPaddingRight() - clearButtonDrawable.getIntrinsicWidth());
        // Only ACTION_UP acts, and a set listener replaces the default of clearing the text.
        if (isClearButtonVisible && isScavengerArea && event.getAction() == MotionEvent.ACTION_UP) {
            if(clearButtonClickListener != null){
                clearButtonClickListener.onClick(AutoCompleteEditText.this);
            } else {
                setText("");
            }
        }

        // The event still reaches EditText, so normal cursor and focus handling continue.
        return super.onTouchEvent(event);
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (textChangeListener != null) {
                textChangeListener.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            if (textChangeListener != null) {
                textChangeListener.onTextChanged(s, start, before, count);
            }
            // Each edit hands the whole current text to the adapter's filter, which needs a
            // HistoryAdapter. The popup then updates through AdapterObserver once the adapter
            // reports a change.
            if(adapter != null) {
                ((HistoryAdapter)adapter).getFilter().filter(s.toString());
            }
            // Empty text hides the clear button, and any other text shows it.
            if (clearButtonEnabled) {
                if (TextUtils.isEmpty(s)) {
                    setClearButtonVisible(false);
                } else {
                    setClearButtonVisible(true);
                }
            }
        }

        @Override
        public final void afterTextChanged(Editable s) {
            if (textChangeListener != null) {
                textChangeListener.afterTextChanged(s);
            }
        }
    };

    public void setTextChangeListener(SimpleTextWatcher textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    private void addNewlineFilter() {
        InputFilter newlineFilter = new InputFilter() {

            @Override
            public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source == null) {
                    return null;
                } else {
                    // Every newline in an inserted chunk becomes a space, so pasting "a\nb" yields
                    // "a b"; a chunk without one passes unchanged.
                    return source.toString().contains("\n") ? source.toString().replaceAll("\n", " ") : source;
                }
            }
        };

        // Filters already set, such as a length limit, are kept, and the newline filter is
        // appended after them.
        InputFilter[] filters = getFilters();
        List<InputFilter> inputFilters = new ArrayList<>();
        if(filters != null)
            inputFilters.addAll(Arrays.asList(filters));
        inputFilters.add(newlineFilter);
        InputFilter[] finalInputFilters=new InputFilter[inputFilters.size()];
        inputFilters.toArray(finalInputFilters);
        setFilters(finalInputFilters);
    }
}
