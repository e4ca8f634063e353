/*
 * Gson model of a product's spec data plus lookups built on it. sku_id_map lists value ids per
 * kind key, sku_kv_map holds names under "k"+key and "v"+id, and sku_stock_map is keyed by the
 * chosen value ids joined with a 'v' before each, such as "v12v34", the form refreshName builds.
 * getKinds builds Kind and KindValue objects from the id map once, and the stock, name, price and
 * parameter methods match stock keys against value ids by string search.
 */
package com.torvilia.xretail.brand.home.request.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SKU model
 */

public class SKUInfo extends MineBexBaseModel {

    @SerializedName("sku_select")
    public SkuSelect mSkuSelect;

    @Expose
    @SerializedName("sku_id_map")
    public LinkedHashMap<String, List<Long>> mRawId;

    @Expose
    @SerializedName("sku_kv_map")
    public LinkedHashMap<String, String> mRawKV;

    @Expose
    @SerializedName("sku_stock_map")
    public LinkedHashMap<String, Stock> mRawStock;
    /**
     * Built on the first getKinds call and cached; later changes to the raw maps do not reach it.
     */
    private List<Kind> mKinds;

    public static class Kind {
        public String label;
        private String key;
        private List<KindValue> values = new ArrayList<>();

        private Kind(String key, String label){
            this.key = key;
            this.label = label;
        }

        public List<KindValue> getValues(){
            return values;
        }
    }

    public static class KindValue {
        public Kind kind;
        public long id;
        public String name;

        private KindValue(Kind kind, long id, String name){
            this.kind = kind;
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Returns the ids of the first entry in the LinkedHashMap's insertion order, or null when the
     * map is missing or empty.
     */
    public List<Long> getFirstKindIds(){
        if(mRawId != null){
            for(Map.Entry<String, List<Long>> item : mRawId.entrySet()){
                return item.getValue();
            }
        }
        return null;
    }

    /**
     * Builds every combination of value ids across kinds, in kind order, and writes the joined
     * names onto the matching stock entries. Example: kinds with value 1 named A and value 5 named
     * B give key "v1v5" and name "-A-B", with a leading dash from the empty seed.
     */
    public void refreshName() {
        // With no kinds, the stock names are left as they were.
        if (getKinds() == null || getKinds().size() == 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        StringBuilder sc = new StringBuilder();
        Map<String, String> keyMap = new HashMap<>();
        // An empty key and name seed the chain, so the first kind's values become one-part
        // combinations.
        keyMap.put("", "");

        for (Kind kind : getKinds()) {
            Map<String, String> nextKeyMap = new HashMap<>();
            for (KindValue kindValue : kind.values) {
                for (String key : keyMap.keySet()) {
                    // Both builders are reused, so each is cleared before the next key and name
                    // are built.
                    sb.delete(0, sb.length());
                    sc.delete(0, sc.length());
                    nextKeyMap.put(sb.append(key).append('v').append(kindValue.id).toString(), sc.append(keyMap.get(key))
                            .append("-").append(kindValue.name).toString());
                }
            }
            // Each kind multiplies the combinations: three values by two values give six keys.
            keyMap = nextKeyMap;
        }

        // Needs mRawStock to be present; a stock key with no matching combination gets a null
        // name.
        for (String key : mRawStock.keySet()) {
            Stock stock = mRawStock.get(key);
            stock.name = keyMap.get(key);
        }
    }

    /**
     * Keeps the stock entries whose key holds the selected value id as a whole segment, renames
     * each after its other value, and returns them sorted by ascending skuId. Needs mSkuSelect and
     * mRawStock to be present.
     */
    public List<Stock> getUsefulStock(){
        List<Stock> list = new ArrayList<>();
        String selectValue = mSkuSelect.value ;

        // Works on a copy of the key set, so removing keys leaves mRawStock intact.
        Set<String> keySet = new HashSet<>(mRawStock.keySet());
        Iterator<String> iterator = keySet.iterator();
        while(iterator.hasNext()){
            String key = iterator.next();
            // The trailing 'v' or end-of-key test stops partial matches: with selection "12",
            // "v12v34" and "v3v12" are kept while "v123v4" is dropped.
            if (!key.contains("v" + selectValue + "v") && !key.endsWith("v" + selectValue)) {
                iterator.remove();
            }
        }

        for (String key : keySet) {
            Stock stock = mRawStock.get(key);
            // This overwrites the name on the Stock objects held in mRawStock.
            stock.name = getName(stock.name, key, selectValue);
            list.add(stock);
        }

        // 根据skuId排序
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareBySkuId((Stock)lhs, (Stock)rhs);
            }
            public int compareBySkuId(Stock lhs,Stock rhs){
                // 正序排
                return lhs.skuId < rhs.skuId ? -1 : 1;
            }
        });
        return list;
    }

    /**
     * Splits the key on 'v', skips the empty leading piece and the selected id, and returns the
     * name of the first id left. Example: "v12v34" with selection "12" yields "", "12", "34" and
     * returns the name stored under "v34"; if no other id is found, originName is returned.
     */
    private String getName(String originName, String key, String skuSelect) {
        String[] keyIds = key.split("v");
        for (String id : keyIds) {
            if (!id.equals(skuSelect) && !TextUtils.isEmpty(id)) {
                return mRawKV.get("v" + id);
            }
        }
        return originName;
    }

    public List<Kind> getKinds() {
        if(mKinds == null){
            prepare();
        }
        return mKinds;
    }

    /**
     * Each id-map entry becomes a Kind labelled by "k"+key, with one KindValue per id named by
     * "v"+id; a missing name becomes null. Needs mRawKV whenever mRawId has entries.
     */
    private void prepare(){
        mKinds = new ArrayList<>();
        if(mRawId != null){
            for(Map.Entry<String, List<Long>> entry : mRawId.entrySet()){
                Kind kind = new Kind(entry.getKey(), mRawKV.get("k" + entry.getKey()));
                for(Long id : entry.getValue()){
                    KindValue kindValue = new KindValue(kind, id, mRawKV.get("v" + id));
                    kind.values.add(kindValue);
                }
                mKinds.add(kind);
            }
        }
    }

    /**
     * Linear search for the first stock entry with this skuId; returns its key parsed into ids, or
     * null when none matches.
     */
    public SkuParam getSkuParamBySkuId(int skuId){
        for(Map.Entry<String, Stock> entry : mRawStock.entrySet()){
            String key = entry.getKey();
            Stock stock = entry.getValue();
            if(stock.skuId == skuId){
                return getSKUParamFromName(key);
            }
        }
        return null;
    }

    /**
     * Example: "v12v34" splits into "", "12", "34", giving firstId 12 and secondId 34; a one-part
     * key leaves secondId at 0, pieces past the second are ignored, and a non-numeric piece makes
     * the result null.
     */
    private SkuParam getSKUParamFromName(String name){
        SkuParam skuParam = new SkuParam();
        try{
            String[] params = name.split("v");
            if(params != null && params.length > 1){
                skuParam.firstId = Long.parseLong(params[1]);

                if(params.length > 2){
                    skuParam.secondId = Long.parseLong(params[2]);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            skuParam = null;
        }

        return skuParam;
    }

    /**
     * Prices and stock are ints as sent in JSON; name is not parsed but filled by refreshName or
     * getUsefulStock.
     */
    public static class Stock {
        @Expose
        @SerializedName("stock")
        public int stock;
        @Expose
        @SerializedName("price")
        public int price;
        @Expose
        @SerializedName("origin_price")
        public int originPrice;
        @Expose
        @SerializedName("advice_price")
        public int advicePrice;
        @Expose
        @SerializedName("sku_id")
        public int skuId;
        public String name;
    }

    public static class SkuSelect extends MineBexBaseModel {
        @SerializedName("value")
        public String value;

        @SerializedName("key")
        public String key;

    }

    /**
     * Sums the stock of every entry whose key holds all the given value ids as whole segments. An
     * empty list matches every entry, giving the total; a missing stock map gives 0.
     */
    public int getStock(List<KindValue> kindValues){
        int stock = 0;
        if(mRawStock != null){
            for(Map.Entry<String, Stock> entry : mRawStock.entrySet()){
                String stockId = entry.getKey();
                boolean isMatch = true;
                for(KindValue kindValue : kindValues){
                    if(stockId.contains("v" + kindValue.id + "v")
                            || stockId.endsWith("v" + kindValue.id)) {
                        // match
                    } else {
                        isMatch = false;
                        break;
                    }
                }
                if(isMatch){
                    stock += entry.getValue().stock;
                }
            }
        }

        return stock;
    }

    /**
     * Same matching as getStock with value ids, but returns the matching entries themselves in map
     * insertion order.
     */
    public List<Stock> getStocks(List<KindValue> kindValues){
        ArrayList<Stock> stockList = new ArrayList<>();
        if(mRawStock != null){
            for(Map.Entry<String, Stock> entry : mRawStock.entrySet()){
                String stockId = entry.getKey();
                boolean isMatch = true;
                for(KindValue kindValue : kindValues){
                    if(stockId.contains("v" + kindValue.id + "v")
                            || stockId.endsWith("v" + kindValue.id)) {
                        // match
                    } else {
                        isMatch = false;
                        break;
                    }
                }
                if(isMatch){
                    stockList.add(entry.getValue());
                }
            }
        }

        return stockList;

    }

    /**
     * Total over all entries; unlike the filtered version, this needs mRawStock to be non-null.
     */
    public int getStock(){
        int stock = 0;
        for(Map.Entry<String, Stock> entry : mRawStock.entrySet()){
            Stock s = entry.getValue();
            stock += s.stock;
        }

        return stock;
    }

    /**
     * First and second value ids taken from a stock key; either stays 0 when the key has fewer
     * parts.
     */
    public static class SkuParam {
        public long firstId;
        public long secondId;
    }

    /**
     * 是否所有的规格都只有一个值
     */
    public boolean allKindsHasOneSKU(){
        // A product with no kinds at all also returns true.
        for(Kind kind : getKinds()){
            if(kind.getValues().size() > 1){
                return false;
            }
        }
        return true;
    }

    /**
     * 普通商品获取最小价格
     */
    public int getMinPriceForNormal(){
        // Zero and negative prices are skipped; if no price is positive, Integer.MAX_VALUE is
        // returned, which callers must read as no price.
        int minPrice = Integer.MAX_VALUE ;
        // An empty value list matches every stock entry.
        List<Stock> list = getStocks(new ArrayList<KindValue>());
        for(Stock stock : list){
            if(stock.price > 0 && minPrice > stock.price){
                minPrice = stock.price;
            }
        }

        return minPrice;
    }

    /**
     * Returns the cheapest entry, keeping the first in map order on ties since only a strictly
     * lower price replaces it; unlike getMinPriceForNormal, zero prices count here.
     */
    public Stock getMinPriceStock(){
        if(!CollectionUtils.isEmpty(mRawStock)){
            Stock minStock = null;
            for(Stock stock : mRawStock.values()){
                minStock = minStock == null || stock.price < minStock.price ? stock : minStock;
            }
            return minStock;
        }
        return null;
    }

    /**
     * 获取SKU方案统一价格区间
     */
    public static int[] calcStockPriceRange(SKUInfo skuInfo){

        // range[0] ends as the lowest and range[1] as the highest price over all entries, e.g.
        // prices 30, 10, 20 give {10, 30}; with no entries both stay 0.
        int []range = new int[2];
        boolean isInit = false;
        for(Stock stock : skuInfo.getStocks(new ArrayList<KindValue>())){
            if(!isInit){
                isInit = true;
                range[0] = stock.price;
                range[1] = stock.price;
                continue;
            }

            if(range[1] < stock.price){
                range[1] = stock.price;
            }
            if(range[0] > stock.price){
                range[0] = stock.price;
            }
        }
        return range;
    }
}
