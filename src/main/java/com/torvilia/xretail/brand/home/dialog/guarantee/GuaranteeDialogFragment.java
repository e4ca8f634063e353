/*
 * Shows a dialog at the bottom of the screen that lists DetailBean guarantee entries, with a
 * title, an optional confirm button and a close control. newInstance stores the list, the title
 * and the button flag in the arguments. onCreate reads them back and builds the GuaranteeAdapter.
 * onCreateView binds the views with ButterKnife and attaches the adapter, and onStart styles the
 * window. The confirm button dismisses the dialog and opens a fixed page through UrlRouter. show
 * and onDismiss catch exceptions and only print them.
 */
package com.torvilia.xretail.brand.home.dialog.guarantee;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.home.request.model.DetailBean;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.MaxHeightRecyclerView;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.valsaro.minebex.fragment.BaseDialogFragment;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.ArrayList;

/**
 * <p> 品牌详情弹出下(使用Bottomup动画) 弹窗
 * </p>
 */
public class GuaranteeDialogFragment extends BaseDialogFragment {
    /**
     * These view fields are package-private so that GuaranteeDialogFragment_ViewBinding can assign
     * them directly when ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.rv_list)
    MaxHeightRecyclerView mRecyclerView;
    @BindView(R.id.btn_ok)
    AdvancedTextView mBtnOk;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.brand_ic_glo_close)
    View mClose;


    /**
     * The entries to show. The list is non-null after onCreate and is written into the saved
     * state, so a recreated fragment gets the same list.
     */
    private ArrayList<DetailBean> dataList;
    private GuaranteeAdapter adapter;
    private boolean showBtn;
    private String titleContent;

    /**
     * The keys "data", "TITLE_CONTENT" and "SHOW_BTN" must match the keys read in onCreate and
     * onSaveInstanceState.
     */
    public static GuaranteeDialogFragment newInstance(ArrayList<DetailBean> dataList, String titleContent, boolean showBtn) {
        GuaranteeDialogFragment fragment = new GuaranteeDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", dataList);
        args.putString("TITLE_CONTENT", titleContent);
        args.putBoolean("SHOW_BTN", showBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.SDKNormallDialogStyle);
        // On recreation the list comes from the saved state, while the title and the button flag
        // are still read from the arguments, which the framework keeps across recreation. A
        // missing title falls back to the default text, and a missing flag leaves the button
        // hidden.
        if (savedInstanceState != null) {
            dataList = savedInstanceState.getParcelableArrayList("data");
            showBtn = getArguments().getBoolean("SHOW_BTN", false);
            titleContent = getArguments().getString("TITLE_CONTENT", "服务说明");
        } else {
            dataList = getArguments().getParcelableArrayList("data");
            showBtn = getArguments().getBoolean("SHOW_BTN", false);
            titleContent = getArguments().getString("TITLE_CONTENT", "服务说明");
        }
        // Ensures the adapter gets a non-null list, since its constructor iterates the list at
        // once.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        adapter = new GuaranteeAdapter(getContext(), dataList);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gives the dialog a transparent background, anchors it to the bottom at full width and
        // applies the window animation style. The method returns early if the dialog has no
        // window.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(colorDrawable);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.WindowDialogAnimation);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //除去标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.brand_detail_guarantee_dialog, container, false);
        ButterKnife.bind(this, view);
        // Caps the list at 400dp converted to pixels, so a long list scrolls inside the dialog
        // instead of growing it beyond that height.
        mRecyclerView.setMaxHeight(DensityUtils.dp2px(400.0F));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setAdapter(adapter);
        // The confirm button is visible only when showBtn was true in the arguments.
        ViewHelper.setVisible(mBtnOk, showBtn);
        ViewHelper.setText(mTvTitle, titleContent, View.GONE);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, allowing state loss so the call does not throw after state has
                // been saved, then routes to a fixed page using the hosting activity.
                dismissAllowingStateLoss();
                UrlRouter.openWithoutParams("https://m.shop.example/protection", getActivity());
            }
        });
        mClose.setOnClickListener(this::onCloseClick);
        return view;
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Any exception from the framework's show, such as the one thrown when a commit runs after the
     * manager has saved its state, is printed and dropped. The caller gets no signal that the
     * dialog did not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 忽略关闭弹窗时抛出的异常
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the current list under the same "data" key that onCreate reads on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putParcelableArrayList("data", dataList);
        }
    }

    /**
     * Releases the adapter together with the view hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.adapter = null;
    }

}
