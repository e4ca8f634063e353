/*
 * Binds the member-card row of the pay list: a left icon, an optional title and subtitle, an
 * optional colored right label and an optional right icon. createView keeps the views and the
 * label's layout colors. bind fills the views from a TradeMemberCardCell, installs a click handler
 * and posts an exposure message on the default EventBus. Tapping an ActionClickEvent with the
 * pop-layer action posts a PopLayerUrlEvent carrying the event's url parameter and tracks the tap.
 * Click events that are not action events go through EventCenter.dispatch.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ActionClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.BaseClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.util.JsonUtils;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.pay.hotplugui.cell.TradeMemberCardCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;
import com.valsaro.minebex.utils.ViewUtils;

import java.util.Map;

import de.greenrobot.event.EventBus;

public final class TradeMemberCardViewHolder extends BackgroundCellHolder {
    private View container;
    private ImageView leftIconView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView rightLabelView;
    private ImageView rightIconView;
    /**
     * Captured in createView before any bind changes the color, so it holds the colors defined by
     * the layout and can restore them.
     */
    private ColorStateList defaultRightLabelColors;
    /**
     * Holds the most recently bound cell. The click listener reads it at click time, so a rebind
     * changes what a later tap acts on.
     */
    TradeMemberCardCell cell;

    public TradeMemberCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_pay_member_card, parent, false);
        container =  view.findViewById(R.id.rl_container);
        leftIconView =  view.findViewById(R.id.iv_left_icon);
        titleView =  view.findViewById(R.id.tv_title);
        subTitleView =  view.findViewById(R.id.tv_sub_title);
        rightLabelView =  view.findViewById(R.id.tv_right_label);
        defaultRightLabelColors = rightLabelView.getTextColors();
        rightIconView =  view.findViewById(R.id.iv_right_icon);
        return view;
    }

    @Override
    public final boolean bind(Object data) {
        ItemCell cell = (ItemCell) data;
        if (cell instanceof TradeMemberCardCell) {
            this.cell = (TradeMemberCardCell) cell;
            ViewUtils.loadImage(context, leftIconView, this.cell.getLeftIcon());
            // An empty title or subtitle hides its view, so text from a previously bound cell does
            // not stay visible.
            if (TextUtils.isEmpty(this.cell.getTitle())) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                ViewUtils.bindText(titleView, this.cell.getTitle());
            }

            if (TextUtils.isEmpty(this.cell.getSubTitle())) {
                subTitleView.setVisibility(View.GONE);
            } else {
                subTitleView.setVisibility(View.VISIBLE);
                ViewUtils.bindText(subTitleView, this.cell.getSubTitle());
            }

            // An empty label text hides the view and skips the color step, so color changes apply
            // only to a visible label.
            if (!TextUtils.isEmpty(this.cell.getRightLabelText())) {
                rightLabelView.setVisibility(View.VISIBLE);
                ViewUtils.bindText(rightLabelView, this.cell.getRightLabelText());
                try {
                    // An unparsable color, such as "#12", makes Color.parseColor throw
                    // IllegalArgumentException, which is caught. The label then keeps its previous
                    // color. A cell without a color gets the label's layout color back.
                    if (!TextUtils.isEmpty(this.cell.getRightLabelColor())) {
                        rightLabelView.setTextColor(Color.parseColor(this.cell.getRightLabelColor()));
                    } else {
                        rightLabelView.setTextColor(defaultRightLabelColors);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                rightLabelView.setVisibility(View.GONE);
            }

            // With no right icon the ImageView is cleared of whatever a previous bind loaded.
            if (!TextUtils.isEmpty(this.cell.getRightIcon())) {
                ViewUtils.loadImage(context, rightIconView, this.cell.getRightIcon());
            } else {
                rightIconView.setImageDrawable(null);
            }

            TradeMemberCardViewHolder self = this;
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an ActionClickEvent whose action is exactly
                    // "pay_member_card_open_pop_layer" is handled here. An ActionClickEvent with
                    // any other action does nothing. Every other event, including null, goes to
                    // EventCenter.dispatch.
                    if (self.cell.getClickEvent() instanceof ActionClickEvent) {
                        if (TextUtils.equals("pay_member_card_open_pop_layer", ((ActionClickEvent) self.cell.getClickEvent()).action)) {
                            String route = self.cell.getClickEvent().getParam("url");
                            // An empty or missing url posts no event, but the tap is still tracked
                            // below.
                            if (!TextUtils.isEmpty(route)){
                                EventBus.getDefault().post(new PopLayerUrlEvent(route));
                            }
                            // Tracking errors are printed and swallowed. The return then ends the
                            // handler, so this case never reaches EventCenter.
                            try {
                                JsonObject jsonObject = self.cell.getClickEvent().trackData;
                                if (jsonObject != null) {
                                    Map<String, Object> map = JsonUtils.toMap(jsonObject);
                                    AnalyseManager.getInstance().trackEvent(null, null, map);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    } else {
                        EventCenter.dispatch(self.context, self.cell.getClickEvent());
                    }

                }
            });

            // Each bind posts an exposure message. It carries the cell's click event with its
            // eventName set to "member_card_ad_show", and a CommonData whose data is the card
            // title. The cast requires the click event to be a BaseClickEvent.
            HotPlugEvents.ClickEventMessage message = new HotPlugEvents.ClickEventMessage();
            message.clickEvent = this.cell.getClickEvent();
            ((BaseClickEvent) message.clickEvent).eventName = "member_card_ad_show";
            message.commonData = new CommonData();
            message.commonData.data = this.cell.getTitle();
            EventBus.getDefault().post(message);
            return false;
        }
        return false;
    }

    /**
     * Posted on the default EventBus when the pop-layer action is tapped. url holds the non-empty
     * url parameter of the click event.
     */
    public static final class PopLayerUrlEvent{
        public String url;

        public PopLayerUrlEvent(String url){
            this.url = url;
        }
    }

    public static final class TradeMemberCardFactory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            TradeMemberCardViewHolder holder = new TradeMemberCardViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
