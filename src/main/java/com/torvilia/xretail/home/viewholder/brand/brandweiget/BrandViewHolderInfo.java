/*
 * Shows a brand's introduction text and, once the text has been laid out, decides whether it needs
 * a toggle. bind sets the text, then a posted task measures it with no line limit. At three lines
 * or fewer, the toggle is hidden and loses its listener. Otherwise the text is capped at three
 * lines and the toggle is shown with a click handler that switches between the three-line cap and
 * no limit. setExpanded only updates the toggle's label and right-hand drawable, and true is
 * passed whenever the text is capped.
 */
package com.torvilia.xretail.home.viewholder.brand.brandweiget;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.R2;
import com.torvilia.xretail.home.adapter.event.ItemEvent;
import com.torvilia.xretail.home.model.MainInfo;
import com.torvilia.xretail.home.viewholder.brand.base.BaseBrandViewHolder;

import io.reactivex.subjects.PublishSubject;

/**
 * 首页品牌ViewHolder_介绍信息
 */
public class BrandViewHolderInfo extends BaseBrandViewHolder<MainInfo.Brand> {
    @BindView(R2.id.item_intros)
    TextView mItemIntros;
    @BindView(R2.id.item_intros_operate)
    TextView mItemIntrosOperate;

    public static BrandViewHolderInfo create( View parent, PublishSubject<ItemEvent<MainInfo.Brand>> eventSubject){
        return new BrandViewHolderInfo(parent.findViewById(R.id.home_fragment_recycler_cell_band_info),eventSubject);
    }

    public BrandViewHolderInfo(View itemView, PublishSubject<ItemEvent<MainInfo.Brand>> eventSubject) {
        super(itemView, eventSubject);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(final MainInfo.Brand brand, int viewType) {
        super.bind(brand, viewType);

        //介绍
        mItemIntros.setText(brand.message);
        // The line count is read in a posted task so the TextView has a layout for its current
        // width; a layout that is still null is treated like short text and hides the toggle.
        mItemIntros.post(new Runnable() {
            @Override
            public void run() {
                // Lifting the cap first lets the count come from an unrestricted layout, since a
                // reused holder may still carry the three-line limit set for a previous brand.
                mItemIntros.setMaxLines(Integer.MAX_VALUE);
                mItemIntros.setText(brand.message);

                if (mItemIntros.getLayout() == null ||
                        mItemIntros.getLayout().getLineCount() <= 3) {
                    mItemIntrosOperate.setVisibility(View.GONE);
                    // Removing the listener leaves no handler from an earlier long text on the
                    // hidden toggle.
                    mItemIntrosOperate.setOnClickListener(null);
                    return;
                }
                mItemIntrosOperate.setVisibility(View.VISIBLE);
                // Short texts returned above, so the count here is always above three and this
                // passes true, matching the cap set on the next line.
                setExpanded(mItemIntros.getLayout().getLineCount() > 3);
                mItemIntros.setMaxLines(3);
                mItemIntrosOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemIntros.getLayout().getLineCount() > 3) {
                            mItemIntros.setMaxLines(3);
                            setExpanded(true);
                        } else {
                            mItemIntros.setMaxLines(Integer.MAX_VALUE);
                            setExpanded(false);
                        }
                    }
                });
            }
        });
    }


    //control the text and the drawable shown on the right
    private void setExpanded(boolean isExpanded) {
        if (isExpanded) {
            mItemIntrosOperate.setText("展开");
            mItemIntrosOperate.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    itemView.getContext().getResources().getDrawable(R.drawable.home_img_retract),
                    null);
        } else {
            mItemIntrosOperate.setText("收起");
            mItemIntrosOperate.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    itemView.getContext().getResources().getDrawable(R.drawable.home_img_spread),
                    null);
        }
    }
}
