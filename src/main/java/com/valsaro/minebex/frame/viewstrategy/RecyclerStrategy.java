/*
 * A ListStrategy with no additions, taken by the RecyclerView refresh and load-more helpers.
 */
package com.valsaro.minebex.frame.viewstrategy;

public abstract class RecyclerStrategy<D, M> extends ListStrategy<D, M> {

}
