package com.valsaro.minebex.hbhotplugui.viewholder;

import android.view.View;

import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

/**
 * A view that shows a cell by itself (the after-sale rows and header/footer views).
 */
public interface ItemViewHolder {

    void setItemCell(ItemCell itemCell);

    View getView();
}
