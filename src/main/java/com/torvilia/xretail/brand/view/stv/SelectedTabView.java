/*
 * Shows a row of selectable tabs built at runtime and reports the user's selection to a listener.
 * Tabs are kept twice: by title, so each title gets one view, and by index, so callers can test
 * and select positions; several indices can point at one view. A click enables the clicked tab,
 * disables every other one and notifies the listener. setSelectedIndex changes the highlight
 * without notifying.
 */
package com.torvilia.xretail.brand.view.stv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SelectedTabView extends FrameLayout {
    private Context context;
    private OnTabClickListener tabClickListener;
    private ViewGroup tabContainer;
    private Map<Integer, TabItemView> tabsByIndex;
    private Map<String, TabItemView> tabsByTitle;
    /**
     * Starts at 0, so until another tab is chosen, a click on index 0 is treated as already
     * selected and ignored.
     */
    private int selectedIndex;

    public interface OnTabClickListener {
        void onTabSelected(int index);
    }

    public SelectedTabView(Context context) {
        this(context, null);
    }

    public SelectedTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        context.obtainStyledAttributes(attrs, R.styleable.SelectedTabView).recycle();
        inflate(this.context, R.layout.brand_detail_selected_tab_view, this);
        this.tabContainer = (ViewGroup) findViewById(R.id.ll_selected_tab_view);
        this.tabsByIndex = new HashMap<>();
        this.tabsByTitle = new HashMap<>();
    }

    /**
     * Counts distinct titles, that is tab views, not indices.
     */
    public int getItemNum() {
        if (this.tabsByTitle == null) {
            return 0;
        }
        return this.tabsByTitle.size();
    }

    public final void addTab(final String title, final int index) {
        // Example: addTab("A", 0) then addTab("A", 2) reuses one view for both indices, and its
        // click still reports index 0, which was captured on creation.
        TabItemView tabItemView = this.tabsByTitle.get(title);
        if (tabItemView == null) {
            tabItemView = new TabItemView(this.context);
            ViewTagBinder.bindView(tabItemView, title, true);
            this.tabContainer.addView(tabItemView);
            this.tabsByTitle.put(title, tabItemView);
            final TabItemView tabView = tabItemView;
            tabItemView.setTitle(title);
            tabItemView.setIndex(index);
            // New tabs start disabled; enabled marks the selected tab.
            tabItemView.setEnable(false);
            tabItemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    SelectedTabView.this.onTabClicked(index, tabView, view);
                }
            });
        }
        this.tabsByIndex.put(Integer.valueOf(index), tabItemView);
    }

    private void onTabClicked(int index, TabItemView tabView, View view) {
        // Without a listener, clicks change nothing, not even the highlight.
        if (this.tabClickListener == null || this.selectedIndex == index) {
            return;
        }
        // Enable only the clicked tab, disable all others
        Observable.fromIterable(this.tabsByIndex.values()).subscribe(tab -> updateTabEnabled(tabView, tab));
        this.tabClickListener.onTabSelected(index);
        this.selectedIndex = index;
    }

    private static void updateTabEnabled(TabItemView tabView, TabItemView view) throws Exception {
        view.setEnable(tabView.equals(view));
    }

    public final boolean hasTab(int index) {
        return this.tabsByIndex.get(Integer.valueOf(index)) != null;
    }

    public void setSelectedIndex(int index) {
        // Unknown indices are ignored, leaving the current selection as it is.
        if (this.tabsByIndex.get(Integer.valueOf(index)) == null) {
            return;
        }
        if (this.tabsByIndex.get(Integer.valueOf(this.selectedIndex)) != null) {
            this.tabsByIndex.get(Integer.valueOf(this.selectedIndex)).setEnable(false);
        }
        this.tabsByIndex.get(Integer.valueOf(index)).setEnable(true);
        this.selectedIndex = index;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * selectedIndex is kept, so after tabs are re-added, a click on that index is ignored until
     * another tab is selected.
     */
    public final void removeAllTabs() {
        this.tabsByIndex.clear();
        this.tabsByTitle.clear();
        this.tabContainer.removeAllViews();
    }
}
