package com.valsaro.minebex.hbhotplugui.model;

import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells a converter built from one answer, by the part of the page they go to. The pages name
 * the same part differently, so each part is one list under several names: a cell added through
 * one name is seen through the others. No list is ever null.
 */
public class HotPlugResult {

    /** The scrolling list; also listCells and bodyCells. */
    public List<ItemCell> cells = new ArrayList<>();

    public List<ItemCell> listCells = cells;

    public List<ItemCell> bodyCells = cells;

    /** Shown above the list; also headerCells. */
    public List<ItemCell> topCells = new ArrayList<>();

    public List<ItemCell> headerCells = topCells;

    /** Shown below the list; also footerCells. */
    public List<ItemCell> bottomCells = new ArrayList<>();

    public List<ItemCell> footerCells = bottomCells;

    /** Cells the page places by itself. */
    public List<ItemCell> otherCells = new ArrayList<>();
}
