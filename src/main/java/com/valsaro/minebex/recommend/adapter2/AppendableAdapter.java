package com.valsaro.minebex.recommend.adapter2;

import com.valsaro.minebex.analyse.superclass.AnalyseAdapter;

/**
 * 可以追加item的adapter
 */

public abstract class AppendableAdapter<T> extends AnalyseAdapter {

    /**
     * Implementations only change data; CompositeAdapter calls notifyDataSetChanged after calling
     * this.
     */
    public abstract void addItem(T t);

    public abstract void removeItem(T t);
}
