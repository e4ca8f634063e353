/*
 * Gives the own rows that CompositeAdapter shows before its tail rows; positions here count from 0
 * within those own rows only.
 */
package com.valsaro.minebex.recommend.adapter2;

import android.view.View;
import android.view.ViewGroup;

public interface ItemProvider {

    Object getOwnItem(int position);

    long getOwnItemId(int position);

    int getOwnCount();

    int getOwnViewTypeCount();

    int getOwnItemViewType(int position);

    View getOwnView(int position, View convertView, ViewGroup parent);
}
