package com.valsaro.minebex.bizview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.bizview.model.BaseBizModel;
import com.valsaro.minebex.bizview.model.BizModel;

/**
 * Holder of one biz row. {@link #bind} hands the row's data to {@link #bindData(BizModel, int)}
 * for a {@link BizModel}, otherwise to {@link #bindData(BaseBizModel, int)}; a subclass overrides
 * the one it needs (the first passes on to the second).
 */
public class BaseBizHolder<T extends BaseBizModel> extends RecyclerView.ViewHolder {

    public BaseBizHolder(View itemView) {
        super(itemView);
    }

    public void bind(T data, int position) {
        if (data instanceof BizModel) {
            bindData((BizModel) data, position);
        } else {
            bindData((BaseBizModel) data, position);
        }
    }

    public void bindData(BizModel data, int position) {
        bindData((BaseBizModel) data, position);
    }

    public void bindData(BaseBizModel data, int position) {
    }
}
