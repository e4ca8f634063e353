/*
 * Holds header sections in one LinearLayout, keyed by the position each was inserted at. clear,
 * visibility and refresh calls go out to every stored section in key order.
 */
package com.torvilia.xretail.home.widget.header;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvilia.xretail.home.R;
import com.valsaro.minebex.ad.Ads;

import java.util.List;

public final class HeaderContainer {

    private LinearLayout mRoot;
    private SparseArray<HeaderSection<List<Ads>>> mSections;
    private Context mContext;

    public static HeaderContainer create(Context context, ViewGroup parent) {
        return new HeaderContainer(context, parent);
    }

    public LinearLayout getRoot() {
        return mRoot;
    }

    private HeaderContainer(Context context, ViewGroup parent) {
        mRoot = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_fragment_recycler_header, parent, false);
        mContext = context;
        mSections = new SparseArray<>();
        // Empties whatever the inflated layout held, so only added sections appear.
        mRoot.removeAllViews();
    }

    /**
     * Looks up by the pos given to addSection, so type must match that position; an unknown key
     * returns null.
     */
    public HeaderSection<List<Ads>> getSection(int type) {
        return mSections.get(type);
    }

    public void addSection(HeaderSection<List<Ads>> section, int pos) {
        // pos is both the map key and the child index, so it must not exceed the current child
        // count. Reusing a key replaces the stored section, while the earlier view stays attached.
        mSections.put(pos, section);
        mRoot.addView(section.getView(), pos);
    }

    public void clear() {
        // Views are detached first, then each section clears itself; the sections stay in the map.
        mRoot.removeAllViews();
        for (int i = 0; i < mSections.size(); i++) {
            mSections.get(mSections.keyAt(i)).clear();
        }
    }

    public void onVisibilityChanged(boolean isVisible) {
        for (int i = 0; i < mSections.size(); i++) {
            mSections.get(mSections.keyAt(i)).onVisibilityChanged(isVisible);
        }
    }

    public void refresh() {
        for (int i = 0; i < mSections.size(); i++) {
            mSections.get(mSections.keyAt(i)).refresh();
        }
    }
}
