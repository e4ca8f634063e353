/*
 * Adds divider cells around cart cells and picks tip or member card cells out of a cell list. Each
 * method builds a new list, leaves the input unchanged and returns null for null input.
 */
package com.valsaro.minebex.cart.hotplugui.builder;

import com.valsaro.minebex.cart.hotplugui.cell.CartActionCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartCouponCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartOverseaWarningCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartSummaryCell;
import com.valsaro.minebex.cart.hotplugui.cell.CartTipCell;
import com.valsaro.minebex.hbhotplugui.base.CartCellService;
import com.valsaro.minebex.hbhotplugui.cell.BundleDividerLineCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemDividerLineWithBlankCell;
import com.valsaro.minebex.pay.hotplugui.cell.TradeMemberCardCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 为cell添加原来的装饰
 */
public final class CartCellFilter implements CartCellService {
    /**
     * Example: Product, Coupon, Coupon, Summary becomes Product, bundle divider, Coupon, Coupon,
     * bundle divider, blank divider, Summary.
     */
    public static List<ItemCell> withDividers(List<ItemCell> cells) {
        if (cells == null) {
            return null;
        }

        List<ItemCell> itemCells = new ArrayList<>();

        for (int i = 0; i < cells.size(); i++) {
            // An action cell always gets a blank divider in front of it, even at the start of the
            // list or right after another blank divider.
            if (cells.get(i) instanceof CartActionCell) {
                itemCells.add(new ItemDividerLineWithBlankCell());
                itemCells.add(cells.get(i));
            } else if (cells.get(i) instanceof CartSummaryCell || cells.get(i) instanceof CartOverseaWarningCell) {

                // A summary or warning cell gets a blank divider unless it comes first or a blank
                // divider is already the last cell.
                if (!itemCells.isEmpty() && !(itemCells.get(itemCells.size() - 1) instanceof ItemDividerLineWithBlankCell)) {
                    itemCells.add(new ItemDividerLineWithBlankCell());
                }
                itemCells.add(cells.get(i));
            } else if (cells.get(i) instanceof CartCouponCell) {
                // A run of coupon cells gets one bundle divider before it, none if the run starts
                // the list.
                if (!itemCells.isEmpty() && !(itemCells.get(itemCells.size() - 1) instanceof CartCouponCell)) {
                    itemCells.add(new BundleDividerLineCell(-1));
                }
                itemCells.add(cells.get(i));
                // It also gets one bundle divider after it, none if the run ends the list.
                if (i < cells.size() - 1 && !(cells.get(i + 1) instanceof CartCouponCell)) {
                    itemCells.add(new BundleDividerLineCell(-1));
                }
            } else {
                itemCells.add(cells.get(i));
            }
        }

        return itemCells;
    }

    public static List<ItemCell> filterTipCells(List<ItemCell> cells) {

        if (cells != null) {
            // Keeps the CartTipCell entries in their original order.
            List<ItemCell> bundleTips = new ArrayList<>(cells.size());
            for (int i = 0; i < cells.size(); i++) {

                if (cells.get(i) instanceof CartTipCell) {
                    bundleTips.add(cells.get(i));
                }
            }
            return bundleTips;
        }

        return null;
    }

    public static List<ItemCell> filterMemberCardCells(List<ItemCell> cells) {

        if (cells != null) {
            List<ItemCell> bundleTips = new ArrayList<>();
            for (int i = 0; i < cells.size(); i++) {

                // This is the same filter as filterTipCells, applied to TradeMemberCardCell.
                if (cells.get(i) instanceof TradeMemberCardCell) {
                    bundleTips.add(cells.get(i));
                }
            }
            return bundleTips;
        }


        return null;
    }
}
