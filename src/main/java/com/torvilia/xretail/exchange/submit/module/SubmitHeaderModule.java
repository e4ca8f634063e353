package com.torvilia.xretail.exchange.submit.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.exchange.R;

/**
 * Header of the submit form: the brand, thumbnails of the chosen items, their total count and the
 * button that opens the check list. It puts itself into the given container; the fragment fills it.
 */
public class SubmitHeaderModule {
    public Context context;
    public View rootView;
    public ImageView mBrandIcon;
    public TextView mBrandName;
    public LinearLayout mImageContainer;
    public TextView mTotalNumText;
    public TextView mBtnCheckList;

    public SubmitHeaderModule(Context context, ViewGroup parent) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.exchange_submit_header_module, parent, false);
        parent.addView(rootView);
        mBrandIcon = (ImageView) rootView.findViewById(R.id.brand_img);
        mBrandName = (TextView) rootView.findViewById(R.id.brand_name);
        mImageContainer = (LinearLayout) rootView.findViewById(R.id.img_container);
        mTotalNumText = (TextView) rootView.findViewById(R.id.total_num_text);
        mBtnCheckList = (TextView) rootView.findViewById(R.id.btn_check_list);
    }
}
