/*
 * Renders the order-detail assistance module: a header with left and right text, then either a
 * horizontal list of OrderAssistanceItem entries or an empty-state text. onCreateView builds one
 * OrderDetailAssistanceAdapter over an empty list. Each bindData refills that same adapter's list
 * in place rather than creating a new adapter. Each bind of an OrderAssistanceCell also attaches
 * an AssistanceClickListener and records an exposure event, and AssistanceFactory creates the
 * holder and tags its view with it.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.adapter.OrderDetailAssistanceAdapter;
import com.valsaro.minebex.order.hotpotui.cell.OrderAssistanceCell;
import com.valsaro.minebex.order.model.OrderAssistanceItem;
import com.valsaro.minebex.trade.CornerCellHolder;
import com.valsaro.minebex.utils.TradeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AssistanceViewHolder extends CornerCellHolder {
    private View container;
    private TextView assistanceEmptyText;
    private RecyclerView assistanceList;
    private TextView leftText;
    private TextView rightText;
    private OrderDetailAssistanceAdapter adapter;
    /**
     * Package-private so AssistanceClickListener can dispatch with it.
     */
    Context context;
    public AssistanceViewHolder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.trade_order_assistance_view, parent, false);
        assistanceList = view.findViewById(R.id.assistance_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        assistanceList.setLayoutManager(linearLayoutManager);
        // The adapter starts empty, and bindData fills the list returned by getData().
        adapter = new OrderDetailAssistanceAdapter(context, new ArrayList<OrderAssistanceItem>());
        assistanceList.setAdapter(adapter);
        leftText = view.findViewById(R.id.left_text);
        rightText = view.findViewById(R.id.right_text);
        container = view.findViewById(R.id.container);
        assistanceEmptyText = view.findViewById(R.id.assistance_empty_text);
        return view;
    }

    @Override
    public boolean bindData(Object item) {
        ItemCell cell = (ItemCell) item;
        // A null item returns false. Any non-null item returns true, even one that is not an
        // OrderAssistanceCell and was left unbound.
        if (cell == null) {
            return false;
        }
        if (cell instanceof OrderAssistanceCell) {
            final OrderAssistanceCell assistanceCell = (OrderAssistanceCell) cell;
            TradeUtils.setText(leftText, assistanceCell.getLeftTitle());
            TradeUtils.setSubText(rightText, assistanceCell.getRightTitle());
            List<OrderAssistanceItem> assistanceItems = assistanceCell.getAssistanceList();
            // Null and empty lists are both treated as empty: the list is hidden and the cell's
            // empty text is shown instead.
            if (assistanceItems == null || assistanceItems.isEmpty()) {
                assistanceList.setVisibility(View.GONE);
                assistanceEmptyText.setVisibility(View.VISIBLE);
                assistanceEmptyText.setText(assistanceCell.getItemEmptyText());
            } else{
                assistanceList.setVisibility(View.VISIBLE);
                assistanceEmptyText.setVisibility(View.GONE);
                // Clearing before addAll replaces the entries rather than appending, since the
                // holder and its adapter are reused across bindings; notifyDataSetChanged then
                // redraws the whole list.
                adapter.getData().clear();
                adapter.getData().addAll(assistanceItems);
                adapter.notifyDataSetChanged();
            }
            // A new listener is created on each bind, so clicks use this binding's cell.
            container.setOnClickListener(new AssistanceClickListener(this, assistanceCell));
            HashMap<String, Object> map = new HashMap<>();
            map.put("e_name", "订单详情页_助力清单模块_曝光");
            // The exposure event is sent on every bind, so rebinding the same cell records it
            // again.
            AnalyseManager.getInstance().trackEvent("float_start", map);
        }
        return true;
    }

    public static final class AssistanceFactory implements ViewHolderFactory {
        @Override
        public View create(Context ctx, ViewGroup parent) {
            AssistanceViewHolder holder = new AssistanceViewHolder(ctx);
            View itemView = holder.onCreateView(parent);
            itemView.setTag(holder);
            return itemView;
        }
    }
}
