/*
 * Feeds product rows into a paged RecyclerView list and tracks which product iids the user has
 * picked for a batch forward, up to a capped count. Each row holder gets the same enum-singleton
 * selection manager, so every adapter instance shares one selection, which lasts until clear() is
 * called.
 */
package com.torvilia.xretail.share.forward.batch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.batch.viewholder.ForwardBatchProductVH;
import com.torvilia.xretail.share.forward.modle.ProductBean;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ForwardBatchAdapter extends PageRecyclerViewAdapter<ProductBean.ListBean> {
    /**
     * Public and replaceable; getSelectedCount treats a null manager as zero selected.
     */
    public SelectManager selectManager = SelectManager.INS;

    public ForwardBatchAdapter(Context context) {
        super(context, new ArrayList<ProductBean.ListBean>());
    }



    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every holder receives the current selectManager, so taps on any row update the one
        // shared selection.
        return new ForwardBatchProductVH(LayoutInflater.from(mContext).inflate(R.layout.xr_share_all_product_item_cell,parent,false),mContext,selectManager);
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ForwardBatchProductVH){
            ((ForwardBatchProductVH)holder).bindData(getItem(position),position);
        }
    }


    public final int getSelectedCount() {
        return selectManager != null ? selectManager.getSelected() : 0;
    }

    public enum SelectManager {
        INS;

        /** 最大选中数量 */
        public static int MAX_SELECT = 9;
        private int mSelected = 0;
        private List<String> iids = new ArrayList<>();

        /**
         * MAX_SELECT is static, so this changes the cap everywhere and does not trim a selection
         * that is already larger.
         */
        public final void setMaxSelect(int maxSelect) {
            MAX_SELECT = maxSelect;
        }

        public final boolean add(String iid){
            if (iids.contains(iid)) {
                return false;
            }
            // ArrayList.add always returns true, so only the count check rejects here; with the
            // default cap of 9, the tenth distinct iid gets the toast.
            if (mSelected >= MAX_SELECT || !iids.add(iid)) {
                ToastUtil.showToast("批量最多可转发" + MAX_SELECT + "个宝贝");
                return false;
            }

            mSelected ++;
            return true;
        }

        public final boolean remove(String iid){
            // Removal succeeds only when the iid is in the list and the count lies in
            // 1..MAX_SELECT; the count drops only when the list really shrank.
            if (mSelected > 0 && mSelected <= MAX_SELECT && iids.remove(iid)) {
                mSelected --;
                return true;
            }
            return false;
        }

        public final int getSelected() {
            return mSelected;
        }

        /**
         * Returns the live backing list, not a copy.
         */
        public final List<String> getIIds() {
            return iids;
        }

        public final void clear() {
            if (iids != null) {
                iids.clear();
            }
            mSelected = 0;
        }
    }
}
