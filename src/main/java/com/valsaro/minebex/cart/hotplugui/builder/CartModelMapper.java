/*
 * Turns a CartModel's JSON groups, footer and headers into the body, footer and header cell lists
 * of a HotPlugResult. Each group array goes through convertList, which builds cells with
 * CartCellFactory and links them to a shared BundleCell. It also marks each cell's place in the
 * group and closes the group with a divider.
 */
package com.valsaro.minebex.cart.hotplugui.builder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.minebex.cart.hotplugui.cell.CartCellFactory;
import com.valsaro.minebex.cart.model.CartModel;
import com.valsaro.minebex.hbhotplugui.base.RefreshCellType;
import com.valsaro.minebex.hbhotplugui.cell.BundleCell;
import com.valsaro.minebex.hbhotplugui.cell.BundleDividerLineCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.model.HotPlugResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车Data 映射HotPlugUI
 */
public final class CartModelMapper implements RefreshCellType<CartModel, HotPlugResult> {


    public static HotPlugResult convert(CartModel from) {

        HotPlugResult to = new HotPlugResult();

        // A null model gives an empty result rather than null.
        if (from == null) {
            return to;
        }

        if (from.mGroups != null) {
            for (JsonElement grp : from.mGroups) {

                // Group elements that are not arrays are skipped.
                if (grp.isJsonArray()) {
                    JsonArray hotCells = grp.getAsJsonArray();
                    List<ItemCell> grpCells = to.bodyCells;

                    List<ItemCell> shopCellGroup = CartModelMapper.convertList(hotCells);
                    grpCells.addAll(shopCellGroup);
                }
            }

            // The footer and headers are read only inside the mGroups check, so when there are no
            // groups they are left out too.
            if (from.mFooter != null) {
                to.footerCells.add(CartCellFactory.createCell(from.mFooter));
            }

            if (from.mHeaders != null) {
                for (JsonElement jsonElement : from.mHeaders) {

                    // getAsJsonObject throws if a header element is not a JSON object.
                    JsonObject headerObject = jsonElement.getAsJsonObject();
                    if (headerObject != null) {
                        to.headerCells.add(CartCellFactory.createCell(headerObject));
                    }
                }
            }
        }

        return to;
    }

    static List<ItemCell> convertList(JsonArray hotCells) {

        if (hotCells == null) {
            return null;
        }

        List<ItemCell> grpCells = new ArrayList<>();

        BundleCell bundleCell = new BundleCell();
        for (int i = 0; i < hotCells.size(); i++) {
            JsonElement subData = hotCells.get(i);
            // Non-object elements, and cells the factory returns as null, are dropped before
            // positions are counted.
            if (subData.isJsonObject()) {
                ItemCell cell = CartCellFactory.createCell(subData.getAsJsonObject());

                if (cell != null) {

                    cell.setParent(bundleCell);
                    bundleCell.addCell(cell);
                    grpCells.add(cell);
                }
            }
        }

        // 组内位置：4 仅一个，1 第一个，3 最后一个，2 中间
        for (int i = 0; i < grpCells.size(); i++) {
            ItemCell cell = grpCells.get(i);
            // Example: three cells get 1, 2 and 3, and a lone cell gets 4.
            if (i == 0 && i == grpCells.size() - 1) {
                cell.mSubPosition = 4;
            } else if (i == 0) {
                cell.mSubPosition = 1;
            } else if (i == grpCells.size() - 1) {
                cell.mSubPosition = 3;
            } else {
                cell.mSubPosition = 2;
            }
        }


        // The divider is added after the position loop, so it gets no mSubPosition here. Even an
        // empty group yields a list that holds just this divider.
        BundleDividerLineCell lineCell = new BundleDividerLineCell();
        grpCells.add(lineCell);

        return grpCells;
    }
}
