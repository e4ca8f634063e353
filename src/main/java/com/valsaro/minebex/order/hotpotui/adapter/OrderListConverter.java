/*
 * Turns an OrderListModel whose mGroups is an array of arrays into a flat HotPlugResult. Each
 * inner array becomes one bundle: a BundleDividerLineCell comes first, then that bundle's cells
 * from OrderCellFactory. Each cell is parented to a CellGroup created for its bundle and tagged
 * with its position inside it. Elements of mGroups that are not arrays are skipped and get no
 * divider.
 */
package com.valsaro.minebex.order.hotpotui.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valsaro.minebex.hbhotplugui.core.RefreshCellType;
import com.valsaro.minebex.hbhotplugui.cell.BundleDividerLineCell;
import com.valsaro.minebex.hbhotplugui.cell.CellGroup;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.model.HotPlugResult;
import com.valsaro.minebex.order.hotpotui.cell.OrderCellFactory;
import com.valsaro.minebex.order.model.OrderListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理全部订单列表
 *
 */
public final class OrderListConverter implements RefreshCellType<OrderListModel, HotPlugResult> {

    public static HotPlugResult convert(OrderListModel model) {
        HotPlugResult result = new HotPlugResult();

        // A null model returns an empty result, not null.
        if (model == null) {
            return result;
        }

        /**
         * 二维array结构，外面一层array可以添加灰色条
         */
        for (int i = 0; i < model.mGroups.size(); i++) {
            JsonElement element = model.mGroups.get(i);
            // Every bundle gets a divider before it, the first bundle included, even if the bundle
            // yields no cells.
            if (element.isJsonArray()) {
                // 添加bundle灰线
                BundleDividerLineCell dividerCell = new BundleDividerLineCell();
                result.cells.add(dividerCell);

                // and add all the other cells.
                result.cells.addAll(createCellAndGroups(element.getAsJsonArray()));
            }
        }

        return result;
    }

    /**
     * 遍历array节点
     *
     * @param cells
     */
    private static List<ItemCell> createCellAndGroups(JsonArray cells) {
        if (cells == null) {
            return null;
        }

        CellGroup group = new CellGroup();
        List<ItemCell> list = new ArrayList<>();
        for (int c = 0; c < cells.size(); c++) {
            JsonElement element = cells.get(c);

            // Non-object entries, and objects the factory turns into null, are dropped, so the
            // positions tagged below count only the cells that were kept.
            if (element.isJsonObject()) {
                // 从JsonObject获取cell
                ItemCell cell = OrderCellFactory.createCell(element.getAsJsonObject());
                if (cell != null) {
                    cell.setParent(group);
                    group.add(cell);
                    list.add(cell);
                }
            }
        }

        // 标记cell在组中的位置：4唯一，1第一个，3最后一个，2中间
        for (int k = 0; k < list.size(); k++) {
            ItemCell cell = list.get(k);
            if (k == 0 && k == list.size() - 1) {
                cell.mSubPosition = 4;
            } else if (k == 0) {
                cell.mSubPosition = 1;
            } else if (k == list.size() - 1) {
                cell.mSubPosition = 3;
            } else {
                cell.mSubPosition = 2;
            }
        }
        return list;
    }
}
