/*
 * Copies an order-list cell sequence into a new list, splicing in divider cells based on each
 * cell's type and, for pay-for-product rows, the type of the next cell. addDividers only delegates
 * to insertDividers. The input list is read and never modified. For example, [Header,
 * PayForProduct, Product, Header, CheckIDCard] becomes [Header, PayForProduct, colored blank
 * divider, Product, bundle divider, Header, blank divider, CheckIDCard].
 */
package com.valsaro.minebex.order.hotpotui.adapter;

import com.valsaro.minebex.hbhotplugui.core.CartCellService;
import com.valsaro.minebex.hbhotplugui.cell.BundleDividerLineCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemDividerLineWithBlankCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderCheckIDCardCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderHeaderCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderPayForOrderCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderPayForProductCell;
import com.valsaro.minebex.order.hotpotui.cell.OrderProductCell;

import java.util.ArrayList;
import java.util.List;

public final class DividerInserter implements CartCellService {

    public static List<ItemCell> addDividers(List<ItemCell> data) {
        return insertDividers(data);
    }

    /**
     * 添加分割线
     */
    public static List<ItemCell> insertDividers(List<ItemCell> data) {
        // Null in gives null out, and an empty list gives an empty list.
        if (data == null) {
            return null;
        }

        List<ItemCell> newData = new ArrayList<ItemCell>(data.size());
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof OrderHeaderCell) {
                // A header at index 0 gets no bundle divider; it falls through the later checks to
                // the plain add at the end of the loop.
                if (i != 0) {
                    // 添加bundle灰线
                    BundleDividerLineCell dividerCell = new BundleDividerLineCell();
                    newData.add(dividerCell);
                    newData.add(data.get(i));
                    continue;
                }
            }

            if (data.get(i) instanceof OrderCheckIDCardCell) {
                ItemDividerLineWithBlankCell dividerCell = new ItemDividerLineWithBlankCell();
                newData.add(dividerCell);
                newData.add(data.get(i));
                continue;
            }


            // 第一个是预扣的商品
            if (data.get(i) instanceof OrderPayForProductCell && i < data.size() - 1){
                // The i < size - 1 guard keeps the get(i + 1) lookahead in range. A
                // pay-for-product cell in last place fails the guard and is copied without a
                // divider by the final add.
                newData.add(data.get(i));
                // 判断下一个是否是普通的商品
                if(data.get(i + 1) instanceof OrderProductCell){
                    // 添加带颜色
                    ItemDividerLineWithBlankCell dividerCell = new ItemDividerLineWithBlankCell();
                    // The divider takes the pay-for-product cell's background color, so the gap
                    // matches that row's background.
                    dividerCell.mBackgroundColor = data.get(i).mBackgroundColor;
                    newData.add(dividerCell);
                }
                continue;
            }

            // '查看扣款'布局之后添加分割线
            if(data.get(i) instanceof OrderPayForOrderCell){
                newData.add(data.get(i));
                // Unlike the other rules, which put the divider before the cell, this one puts it
                // after.
                newData.add(new ItemDividerLineWithBlankCell());
                continue;
            }

            newData.add(data.get(i));
        }

        return newData;
    }
}
