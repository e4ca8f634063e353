/*
 * Renders the checkout address section from a PayAddressCell, switching between a filled address
 * block and an empty prompt. createView inflates the layout and caches the child views. bind then
 * shows one of the two layouts, fills its texts and icons, and sets a click listener that posts an
 * ItemClickEvent carrying the cell's click event on the default EventBus. Each bind of an address
 * cell also posts one exposure event whose aid is swapped only for that post. The nested factory
 * makes one holder per view and stores it as the view's tag.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayAddressCell;
import com.valsaro.minebex.utils.ViewBindUtils;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 结算页订单地址部分
 */
public final class PayAddressViewHolder extends BaseViewHolder {

    /**
     * Cell from the latest bind. The click listeners read this field when tapped, so a click
     * always acts on the most recently bound cell.
     */
    PayAddressCell addressCell;

    private RelativeLayout noAddressLayout;
    private TextView editAddressText;
    private RelativeLayout addressContainer;
    private TextView nameText;
    private TextView addressText;
    private ImageView locationIcon;
    private ImageView arrowIcon;
    private TextView phoneText;

    public PayAddressViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        // Passing attachToRoot false returns the row itself, so the caller attaches it while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_ui_address_cell, parent, false);
        noAddressLayout = (RelativeLayout) view.findViewById(R.id.rl_no_address);
        editAddressText = (TextView) view.findViewById(R.id.tv_edit_address);
        addressContainer = (RelativeLayout) view.findViewById(R.id.rl_address_container);
        nameText = (TextView) view.findViewById(R.id.tv_custom_name);
        addressText = (TextView) view.findViewById(R.id.tv_custom_address);
        locationIcon = (ImageView) view.findViewById(R.id.ic_pay_address);
        arrowIcon = (ImageView) view.findViewById(R.id.ic_arrow_mid);
        phoneText = (TextView) view.findViewById(R.id.tv_phone);
        return view;
    }

    @Override
    public boolean bind(Object item) {
        // The cast comes before the type check, so the item must be an ItemCell. An ItemCell of
        // another kind is skipped, and the views keep whatever the previous bind left.
        ItemCell cell = (ItemCell) item;
        if (cell instanceof PayAddressCell) {
            addressCell = (PayAddressCell) cell;
            // Both branches set both visibilities because a recycled holder can be rebound with a
            // cell of the other kind. After bind, exactly one of the two layouts is visible.
            if (addressCell.getHasAddress()) {
                noAddressLayout.setVisibility(View.GONE);
                addressContainer.setVisibility(View.VISIBLE);
                String contact = addressCell.getContact();
                // The contact string goes through the SDK's HTML text helper instead of being set
                // as plain text.
                ViewHelper.setHtmlText(nameText, contact, 0, 4);
                ViewBindUtils.setText(phoneText, addressCell.mPhone);
                ViewBindUtils.setText(addressText, addressCell.getAddress());
                ViewBindUtils.loadImage(mContext, locationIcon, addressCell.getLocationIcon());
                ViewBindUtils.loadImage(mContext, arrowIcon, addressCell.getRightImage());
                // A new listener replaces the old one on every bind. Besides posting the click
                // event, it records an analytics event whose map holds only the e_name key.
                addressContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HotPlugEvents.ItemClickEvent event = new HotPlugEvents.ItemClickEvent();
                        event.clickEvent = addressCell.getClickEvent();
                        EventBus.getDefault().post(event);
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("e_name", "结算页_选择地址_点击");
                        AnalyseManager.getInstance().recordEvent(null, null, eventMap);
                    }
                });
            } else {
                noAddressLayout.setVisibility(View.VISIBLE);
                addressContainer.setVisibility(View.GONE);
                ViewBindUtils.setText(editAddressText, addressCell.getEmptyLabel());
                // The empty-state click posts the same kind of event but records no analytics
                // event.
                noAddressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HotPlugEvents.ItemClickEvent event = new HotPlugEvents.ItemClickEvent();
                        event.clickEvent = addressCell.getClickEvent();
                        EventBus.getDefault().post(event);
                    }
                });
            }

            // 打点
            HotPlugEvents.ItemClickEvent event = new HotPlugEvents.ItemClickEvent();
            // The exposure event holds the cell's own click event object, so the cell must carry a
            // click event here because its aid is read unconditionally.
            event.clickEvent = addressCell.getClickEvent();
            String aIdBak = event.clickEvent.aid;
            // The aid is overwritten only around the post and restored right after. Later address
            // clicks, which use the same object, therefore still carry the cell's own aid.
            event.clickEvent.aid = "pay_open_address_aid";
            EventBus.getDefault().post(event);
            event.clickEvent.aid = aIdBak;

        }
        return false;
    }

    /**
     * Code that holds only the row view can get its holder back through getTag.
     */
    public static final class PayAddressViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            PayAddressViewHolder viewHolder = new PayAddressViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }

    }
}
