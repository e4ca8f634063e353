/*
 * Renders MineSection items by handing each one to a view binder chosen by the runtime class of
 * its section model. registerViewBinder appends a class and its binder to parallel lists, and
 * their shared index serves as the view type. getBasicItemType finds that index with indexOf, and
 * onCreateBasicItemViewHolder and onBindBasicItemView use it to fetch the binder. The constructor
 * registers BaseSectionModel first, with a binder that hides the row.
 */
package com.torvilia.xretail.member.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.member.home.model.MineSection;
import com.torvilia.xretail.member.home.viewbinder.BaseViewBinder;
import com.torvilia.xretail.member.home.viewbinder.ViewBinderCallback;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;
import com.valsaro.minebex.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MineAdapter extends BaseRecyclerViewAdapter<MineSection> {
    private LayoutInflater inflater;
    // 我的页面BinderView
    private List<BaseViewBinder<?, ?>> viewBinders = new ArrayList<>();
    private List<Class<?>> modelTypes = new ArrayList<>();
    public List<ViewBinderCallback> allBinders = new ArrayList<>();

    public MineAdapter(Fragment fragment, List<MineSection> list) {
        super(fragment, list);
        this.inflater = LayoutInflater.from(fragment.getActivity());

        // Registered first, so BaseSectionModel gets index 0; the fallback model from
        // getSectionModel lands here and is hidden.
        registerViewBinder(MineSection.BaseSectionModel.class, new MineAdapter$1(this));
    }

    @SuppressWarnings("unchecked")
    public final void registerViewBinder(Class<?> modelClass, BaseViewBinder viewBinders) {
        // Appending to all lists together keeps index i pointing at the same class and binder. If
        // a class is registered twice, it keeps its first binder, because indexOf returns the
        // first match.
        modelTypes.add(modelClass);
        this.viewBinders.add(viewBinders);
        allBinders.add(viewBinders);
    }

    @Override
    public final int getBasicItemCount() {
        return mData == null ? 0 : mData.size();
    }


    @Override
    public final int getBasicItemType(int position) {
        MineSection section = getItem(position);
        Class modelClass = section.getSectionModel().getClass();
        // The match is by exact class: an IconAdsTypeModel gives -1 unless that class is
        // registered itself, even though it extends the registered BaseSectionModel.
        int index = modelTypes.indexOf(modelClass);
        // Only debug builds throw for an unregistered class; other builds return -1.
        if (LogUtils.DEBUG && index == -1) {
            throw new RuntimeException("MineAdapter#getBasicItemType class not registered called: " + section.getClass());
        }
        return index;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup viewGroup, int viewType) {
        return viewBinders.get(viewType).createViewHolder(inflater, viewGroup);
    }


    @Override
    public final void onBindBasicItemView(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewBinder viewBinder = viewBinders.get(viewHolder.getItemViewType());
        MineSection model = getItem(position);
        viewBinder.bindViewHolder(viewHolder, model.getSectionModel());

    }


}
