/*
 * Renders one tab's list of BaseMainModle items, picking one of seven brand view holders by each
 * model's viewType and using a generic holder for any other type. Every holder shares one
 * PublishSubject, exposed as events, and is tagged with the tab key. The sort and sub-category
 * holders receive listeners at creation, so those setters must run before rows are created. While
 * binding, the adapter pushes the price-switch state and switch-button visibility into holders and
 * records the highest position bound, which getExtraCount reports.
 */
package com.torvilia.xretail.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.model.maininfo.BaseMainModle;
import com.torvilia.xretail.home.model.maininfo.BrandSortModel;
import com.torvilia.xretail.home.module.ItemClickListener;
import com.torvilia.xretail.home.viewholder.brand.BrandBrandAdsViewHolder;
import com.torvilia.xretail.home.viewholder.brand.BrandMarketingsViewHolder;
import com.torvilia.xretail.home.viewholder.brand.BrandNormalViewHolderNew;
import com.torvilia.xretail.home.viewholder.brand.BrandShopWindowsViewHolder;
import com.torvilia.xretail.home.viewholder.brand.BrandSortViewHolder;
import com.torvilia.xretail.home.viewholder.brand.BrandSubCategoryViewHolder;
import com.torvilia.xretail.home.viewholder.brand.BrandViewHolderFactory;
import com.torvilia.xretail.home.viewholder.brand.BrandVipViewHolder;
import com.torvilia.xretail.home.viewholder.brand.brandmarketings.CountdownController;
import com.torvilia.xretail.sdk.fragment.ItemCountProvider;
import com.torvilia.xretail.sdk.priceswitch.BooleanCallback;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.view.XRHorizontalScrollView;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.utils.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TabAdapter extends PageRecyclerViewAdapter<BaseMainModle> implements ItemCountProvider {
    /**
     * Copied onto each holder only when it is created, so holders built before setTabKey keep the
     * earlier value.
     */
    private String tabKey;
    /**
     * Countdown controllers handed to marketing and shop-window holders at creation time.
     */
    private List<CountdownController> marketings;
    /**
     * Number of rows ahead of the data; it offsets item ids and the dump range, and it is passed
     * to normal brand holders.
     */
    private int headerCount;
    /**
     * Highest adapter position bound since the last reset.
     */
    private int maxBoundPosition;
    /**
     * Raw map that buildDumpData writes the visible range into, only when the map is non-null.
     */
    private Map dumpMap;
    /**
     * Like sortListener, this is read only when a holder is created, so changing it later does not
     * reach existing holders.
     */
    private ItemClickListener moduleListener;
    /**
     * The initializer is overwritten by the stored preference in the constructor. The setter
     * changes only this field, so bound rows see a new value on their next bind.
     */
    private boolean switchButtonEnabled = true;

    /**
     * Forwarded to the sort row's scroll view on every bind.
     */
    private boolean showSwitchButton = true;

    public final void setSwitchButtonEnabled(boolean enable) {
        switchButtonEnabled = enable;
    }

    public final void setShowSwitchButton(boolean show) {
        this.showSwitchButton = show;
    }

    private XRHorizontalScrollView.OnItemClickListener<BrandSortModel.Item> sortListener;

    public final void setSortListener(XRHorizontalScrollView.OnItemClickListener<BrandSortModel.Item> sortListener) {
        this.sortListener = sortListener;
    }

    private PublishSubject<TabItemEvent<BaseMainModle>> subject;
    public Observable<TabItemEvent<BaseMainModle>> events;

    public final void setModuleListener(ItemClickListener listener) {
        this.moduleListener = listener;
    }

    public TabAdapter(Fragment fragment, List<BaseMainModle> list) {
        super(fragment, list);
        this.subject = PublishSubject.create();
        this.events = this.subject;
        // Reads the saved switch state under home_switch_button_status, defaulting to enabled when
        // nothing is stored; context comes from the base adapter.
        this.switchButtonEnabled = SharedPreferencesUtils.getBoolean(context, "home_switch_button_status", true);
    }

    public final void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public final void setMarketings(List<CountdownController> marketings) {
        this.marketings = marketings;
    }

    public final void setDumpMap(Map dumpMap) {
        this.dumpMap = dumpMap;
    }

    public final void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public final int getHeaderCount() { return headerCount; }

    /**
     * Reports the highest bound position, not a count: after binding positions 0 through 7, it
     * returns 7.
     */
    @Override public final int getExtraCount() {
        return maxBoundPosition;
    }

    @Override
    public final void resetMaxBoundPosition() {
        // The base reset runs first, then the local maximum returns to 0.
        super.resetMaxBoundPosition();
        maxBoundPosition = 0;
    }

    @Override
    public final int getDataItemType(int position) {
        return this.data.get(position).viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        PublishSubject<TabItemEvent<BaseMainModle>> subject = this.subject;
        List<CountdownController> marketings = this.marketings;
        BrandViewHolderFactory.ViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new BrandNormalViewHolderNew(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_recycler_cell_brand_new,
                        parent,
                        false),
                        (PublishSubject) subject,
                        headerCount);
                break;
            case 1:
                holder = new BrandBrandAdsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_recycler_cell_brand_ads,
                        parent,
                        false),
                        (PublishSubject) subject);
                break;
            case 2:
                holder = new BrandVipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_recycler_cell_brand_vip,
                        parent,
                        false),
                        (PublishSubject) subject);
                break;
            case 3:
                holder = new BrandMarketingsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_recycler_cell_brand_marketings,
                        parent,
                        false),
                        (PublishSubject) subject,
                        marketings);
                break;
            case 4:
                holder = new BrandShopWindowsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_recycler_cell_brand_shop_windows,
                        parent,
                        false),
                        (PublishSubject) subject,
                        marketings);
                break;
            case 5:
                holder = new BrandSortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_recycler_cell_brand_sort,
                        parent,
                        false),
                        (PublishSubject) subject);
                break;
            case 6:
                holder = new BrandSubCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_recycler_cell_brand_sub_category,
                        parent,
                        false),
                        (PublishSubject) subject);
                break;
            // Any unrecognised view type gets a generic holder with the unknown layout, so
            // creation still returns a holder.
            default:
                holder = new BrandViewHolderFactory.ViewHolder<>(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_fragment_recycler_cell_brand_marketings_unknown, parent, false), subject);
                break;
        }
        // Every holder, whatever its type, is tagged with the current tab key.
        holder.setTag(tabKey);
        if(holder instanceof BrandSortViewHolder) {
            BrandSortViewHolder sortViewHolder = (BrandSortViewHolder) holder;
            sortViewHolder.setItemClickListener(sortListener);
            // The sort listener is set both on the holder and on its inner adapter, and the scroll
            // view is switched to type 1.
            sortViewHolder.getAdapter().setClickListener(sortListener);
            sortViewHolder.getScrollView().setType(1);
        }
        if(holder instanceof BrandSubCategoryViewHolder) {
            BrandSubCategoryViewHolder categoryViewHolder = (BrandSubCategoryViewHolder) holder;
            categoryViewHolder.setItemClickListener(moduleListener);
        }
        return holder;
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are skipped entirely, and maxBoundPosition is not updated for
        // them.
        if(!(holder instanceof BrandViewHolderFactory.ViewHolder)) return;
        // Holders implementing BooleanCallback get the current switch state on every bind, before
        // their data is bound.
        if(holder instanceof BooleanCallback)
            ((BooleanCallback) holder).onChanged(switchButtonEnabled);
        if(holder instanceof BrandSortViewHolder) {
            BrandSortViewHolder sortViewHolder = (BrandSortViewHolder) holder;
            sortViewHolder.getScrollView().setShowSwitchButton(showSwitchButton);
        }
        ((BrandViewHolderFactory.ViewHolder) holder).bindData(this.data.get(position), position);
        // Tracks the furthest row bound, and scrolling back never lowers it: binding 12 and then 3
        // leaves 12.
        maxBoundPosition = Math.max(position, maxBoundPosition);
    }

    @Override
    public final Object buildDumpData(int startPosition, int endPosition, Map<Object, Object> paramsMap) {
        if(dumpMap != null)
            dumpMap.put("dump_position", AnalyticsTracker.formatRange(startPosition - headerCount, endPosition - headerCount));
        return super.buildDumpData(startPosition, endPosition, paramsMap);
    }

    @Override
    public long getItemId(int position) {
        // Header rows map to id 0, the same as the first data row. With headerCount 2, positions
        // 0, 1 and 2 all return 0, and position 5 returns 3.
        if(position - headerCount < 0) return 0;
        return position - headerCount;
    }

    /**
     * Payload type for the shared subject. The constructor sets only tag, position and item, so
     * items and label stay null unless assigned afterwards.
     */
    public static final class TabItemEvent<T> {
        public String tag;
        public int position;
        public T item;

        public LinkedList items;
        public String label;

        public TabItemEvent(String tag, int position, T item) {
            this.tag = tag;
            this.position = position;
            this.item = item;
        }
    }
}
