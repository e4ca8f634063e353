/*
 * Turns a CommonModel into a flat HotPlugResult. Each JSON object in the model's mGroups array is
 * handed to OrderCellFactory, and the cells it returns are appended to result.cells in input
 * order. All of those cells share one CellGroup as their parent.
 */
package com.valsaro.minebex.order.hotpotui.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valsaro.minebex.hbhotplugui.core.RefreshCellType;
import com.valsaro.minebex.hbhotplugui.cell.CellGroup;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.model.CommonModel;
import com.valsaro.minebex.hbhotplugui.model.HotPlugResult;
import com.valsaro.minebex.order.hotpotui.cell.OrderCellFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理一般订单列表
 *
 */
public final class CommonModelConverter implements RefreshCellType<CommonModel, HotPlugResult> {

    public static HotPlugResult convert(CommonModel model) {
        HotPlugResult result = new HotPlugResult();

        // A null model returns an empty result rather than null, so convert never hands back null.
        if (model == null) {
            return result;
        }

        result.cells.addAll(createCellAndGroups(model.mGroups));

        return result;
    }

    private static List<ItemCell> createCellAndGroups(JsonArray cells) {
        List<ItemCell> list = new ArrayList<>();
        CellGroup group = new CellGroup();
        // A null array gives an empty list. Elements that are not objects, and objects the factory
        // turns into null, are skipped with no placeholder.
        if (cells != null) {
            for (JsonElement element : cells) {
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
        }
        return list;
    }

}
