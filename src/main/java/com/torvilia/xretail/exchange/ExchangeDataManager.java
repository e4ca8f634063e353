/*
 * Holds the exchange flow's shared state in one lazily created instance: the loaded edit data,
 * brand info, submit data, rule text, order id, full item list and the items marked selected.
 * loadData copies fields out of an ExchangeEditData and rebuilds the selected list from items
 * whose selected flag is set. The selected-item queries therefore reflect only the most recent
 * loadData call. Counts add up item quantities, not list entries.
 */
package com.torvilia.xretail.exchange;

import com.torvilia.xretail.exchange.edit.model.ExchangeEditData;
import com.torvilia.xretail.exchange.model.BrandInfo;
import com.torvilia.xretail.exchange.submit.model.ExchangeSubmitData;

import java.util.ArrayList;
import java.util.List;

public class ExchangeDataManager {
    private static ExchangeDataManager instance;

    /**
     * Double-checked locking creates the instance once; the second null check inside the lock
     * stops two threads that both saw null from each creating one.
     */
    public static ExchangeDataManager getInstance() {
        if (instance == null) {
            synchronized (ExchangeDataManager.class) {
                if (instance == null) {
                    instance = new ExchangeDataManager();
                }
            }
        }

        return instance;
    }


    /**
     * Returns the product images of at most the first three selected items, in list order: with
     * five selected only indices 0 to 2 are read, and with none the list is empty.
     */
    public static List<String> getSelectedImages() {

        List<String> selectedImages = new ArrayList<String>();
        List<ExchangeEditData.Item> tempList = getInstance().selectedItems;

        int size = tempList.size() > 3 ? 3 : tempList.size();
        for (int i = 0; i < size; i++) {
            selectedImages.add(tempList.get(i).productImg);
        }

        return selectedImages;
    }

    public List<ExchangeEditData.Item> selectedItems = new ArrayList<>();
    /**
     * loadData never assigns this; the edit fragment sets it to its rebuilt item list.
     */
    public List<ExchangeEditData.Item> items;
    public BrandInfo brandInfo;
    public ExchangeSubmitData submitData;
    public ExchangeEditData editData;
    public String exchangeRule;
    public String purchaseOrderId;


    /**
     * Gives an empty string for a zero total, so a badge shows nothing instead of "0".
     */
    public String getSelectedCountText() {
        int count = getSelectedCount();

        if (count == 0) {
            return "";
        }

        return String.valueOf(count);
    }

    /**
     * Adds up num over the selected items, so two items with num 2 and 3 give 5, not 2.
     */
    public int getSelectedCount() {
        int selectCount = 0;
        for (int i = 0; i < selectedItems.size(); i++) {
            ExchangeEditData.Item item = selectedItems.get(i);
            selectCount += item.num;
        }
        return selectCount;
    }


    public void loadData(ExchangeEditData editData) {
        this.editData = editData;
        brandInfo = editData.brandInfo;
        submitData = editData.mExchangeSubmitData;
        exchangeRule = editData.exchangeRule;
        // Clearing first makes each load replace the previous selection instead of appending to
        // it; if items is null the selection stays empty.
        selectedItems.clear();

        List<ExchangeEditData.Item> tempList = editData.items;

        if (tempList == null) {
            return;
        }

        for (int i = 0; i < tempList.size(); i++) {
            ExchangeEditData.Item item = tempList.get(i);
            if (item.selected) {
                selectedItems.add(item);
            }
        }
    }

}
