/*
 * Base for home fragments: on creation it reads the category id from the fragment arguments and
 * records whether it is the "all" category, and each subclass must supply a page key.
 */
package com.torvilia.xretail.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.valsaro.minebex.fragment.BaseFragment;

public abstract class BaseHomeFragment extends BaseFragment {
    protected String cateId;
    private boolean isAllCategory;

    public abstract String getPageKey();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be set before onCreate, or this call throws; a missing key
        // gives an empty string, so the equals check below never sees null.
        this.cateId = getArguments().getString("arg_cate_id", "");
        this.isAllCategory = this.cateId.equals("all");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
