/*
 * Cart panel that stacks member card rows above tip rows in one container and rebuilds every child
 * view on each update. updateTips renders TradeMemberCardCell and CartTipCell entries through new
 * view holders. While collapsed, it drops tips from list position 2 on, and it shows the more row
 * only when there are over two tips. Tapping that row calls toggleExpanded, which flips the state,
 * animates the arrow and re-renders from the stored lists before the listener is notified.
 */
package com.valsaro.minebex.cart.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valsaro.minebex.cart.hotplugui.cellholder.CartTipViewHolder;
import com.valsaro.minebex.cart.hotplugui.cell.CartTipCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.pay.hotplugui.cell.TradeMemberCardCell;
import com.valsaro.minebex.pay.hotplugui.viewholder.TradeMemberCardViewHolder;

import java.util.List;

public class CartTipsView extends LinearLayout {

    /**
     * Kept from construction and reused to create each view holder.
     */
    private Context context;
    /**
     * Last non-null lists given to updateTips, stored so toggleExpanded can re-render without the
     * caller.
     */
    private List<ItemCell> memberCards;
    private List<ItemCell> tipCells;
    private LinearLayout tipsContainer;
    private RelativeLayout moreLayout;
    private TextView moreText;
    private ImageView arrowView;
    // true: only the first two tips are shown
    private boolean collapsed = true;
    private CollapseListener collapseListener;

    public CartTipsView(Context context) {
        super(context);
        init(context);
    }

    public CartTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CartTipsView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(21)
    public CartTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);

        inflate(context, R.layout.cart_ui_tip_container, this);
        tipsContainer = (LinearLayout) findViewById(R.id.ll_tips);
        moreLayout = (RelativeLayout) findViewById(R.id.rl_more);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        moreText = (TextView) findViewById(R.id.tv_more);

        // Toggles first and then notifies, so the listener sees the new state; onCollapse fires on
        // both expand and collapse.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpanded();
                if (collapseListener != null) {
                    collapseListener.onCollapse();
                }
            }
        });

        moreText.setText("更多优惠");
    }

    public final void updateTips(List<ItemCell> memberCards, List<ItemCell> tips, boolean fold) {
        // fold forces the collapsed state, label and arrow back; toggleExpanded passes false so
        // the state the user chose is kept.
        if (fold) {
            moreText.setText("更多优惠");
            collapsed = true;
            arrowView.animate().rotation(0).setDuration(100).start();
        }
        // All previous rows are removed every time, so views are rebuilt rather than reused.
        tipsContainer.removeAllViews();
        // A null list keeps the stored one for later toggles but shows no member cards this time.
        if (memberCards != null) {
            this.memberCards = memberCards;
            for (int i = 0, size = memberCards.size(); i < size; i++) {
                // Entries of any other type are skipped.
                if (memberCards.get(i) instanceof TradeMemberCardCell) {
                    TradeMemberCardCell cell = (TradeMemberCardCell) memberCards.get(i);
                    TradeMemberCardViewHolder holder = new TradeMemberCardViewHolder(context);
                    View itemView = holder.createView(tipsContainer);
                    holder.bind(cell);
                    tipsContainer.addView(itemView);
                }
            }
        }
        // When tips is null, the stored tip list and the more row's visibility stay as they were.
        if (tips != null) {
            this.tipCells = tips;
            int tipCount = 0;
            for (int i = 0, size = tips.size(); i < size; i++) {
                if (tips.get(i) instanceof CartTipCell) {
                    // Counted before the skip, so hidden tips still count toward showing the more
                    // row.
                    tipCount++;
                    // The cut-off uses the position in the whole list, so with four CartTipCell
                    // entries, collapsed mode shows indices 0 and 1 only; entries of other types
                    // at early positions also take up places.
                    if (collapsed && i >= 2) {
                        continue;
                    }
                    CartTipCell cell = (CartTipCell) tips.get(i);
                    CartTipViewHolder holder = new CartTipViewHolder(context);
                    View itemView = holder.createView(tipsContainer);
                    holder.bind(cell);
                    tipsContainer.addView(itemView);
                }
            }
            // Three tips show the row, while exactly two hide it because nothing would be cut off.
            if (tipCount > 2) {
                moreLayout.setVisibility(VISIBLE);
            } else {
                moreLayout.setVisibility(GONE);
            }
        }
    }

    public final void toggleExpanded() {
        // The arrow turns to 180 degrees when expanded and back to 0 when collapsed, each over 100
        // ms.
        collapsed = !collapsed;
        if (collapsed) {
            arrowView.animate().rotation(0).setDuration(100).start();
            moreText.setText("更多优惠");
        } else {
            arrowView.animate().rotation(180).setDuration(100).start();
            moreText.setText("收起");
        }
        // Without an earlier non-null tip list, only the arrow and label change.
        if (tipCells != null) {
            updateTips(memberCards, tipCells, false);
        }
    }

    public void setCollapseListener(CollapseListener collapseListener) {
        this.collapseListener = collapseListener;
    }

    public interface CollapseListener {
        void onCollapse();
    }

}
