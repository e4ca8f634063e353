/*
 * Inflates one entry row without attaching it, then has ButterKnife fill the five annotated view
 * fields through CommonModuleCell_ViewBinding. Callers add rootView to a parent themselves, and
 * create is the only way to get an instance.
 */
package com.torvilia.xretail.brand.home.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.brand.R;

public class CommonModuleCell {
    @BindView(R.id.common_img_bg)
    ImageView commonImgBg;
    @BindView(R.id.common_module_icon)
    ImageView commonModuleIcon;
    @BindView(R.id.common_module_text)
    TextView commonModuleText;
    @BindView(R.id.common_module_right_decs)
    TextView commonModuleRightDecs;
    @BindView(R.id.common_module_right_arrow)
    ImageView commonModuleRightArrow;
    Context context;
    View rootView;

    public static CommonModuleCell create(Context context, ViewGroup parent) {
        return new CommonModuleCell(context, parent);
    }

    private CommonModuleCell(Context context, ViewGroup parent) {
        super();
        // attachToRoot is false, so the parent only supplies layout params and the caller adds the
        // row.
        rootView = LayoutInflater.from(context).inflate(R.layout.brand_detail_home_upgrade_module,
                parent, false);
        // Must run after inflation; the fields are package-private so the binding class in this
        // package can assign them.
        ButterKnife.bind(this, rootView);
        this.context = context;
    }
}
