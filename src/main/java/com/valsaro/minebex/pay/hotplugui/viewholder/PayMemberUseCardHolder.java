/*
 * Renders a member-card row: an optional remote icon, a title, an optional new-label on the right,
 * and a check box that mirrors the cell's switch state. The Factory creates the holder, builds its
 * view and stores the holder as the view's tag, while createView caches the child views that bind
 * later fills. bind narrows the title so the label fits beside it. A tap anywhere on the row posts
 * the cell's action object on the default EventBus rather than toggling the box.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayMemberUseCardCell;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ViewUtils;

import de.greenrobot.event.EventBus;

public final class PayMemberUseCardHolder extends BaseViewHolder{
    PayMemberUseCardCell memberCell;
    private View rootView;
    private ImageView iconView;
    private TextView titleView;
    private CheckBox checkBox;
    /**
     * Keeping the holder as the view's tag lets code that only has the view get back to this
     * holder to bind it.
     */
    public static final class Factory implements ViewHolderFactory{
        @Override
        public View create(Context context, ViewGroup parent){
            PayMemberUseCardHolder holder = new PayMemberUseCardHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }

    private TextView newLabelView;

    @Override
    public boolean bind(Object data){
        ItemCell dataModel = (ItemCell) data;
        // Stays 0 whenever the label is hidden, so the title then gets the full width left by the
        // fixed 150 dp margin.
        int newLabelWidth = 0;
        if(dataModel instanceof PayMemberUseCardCell){
            memberCell = (PayMemberUseCardCell)dataModel;
            // Only values starting with http are loaded; for any other value the icon view is left
            // untouched by this bind.
            if(!TextUtils.isEmpty(memberCell.getLeftIcon()) && memberCell.getLeftIcon().startsWith("http"))
                ViewUtils.loadImage(context, iconView, memberCell.getLeftIcon());

            if (TextUtils.isEmpty(memberCell.getRightNewLabelText())) {
                newLabelView.setVisibility(View.GONE);
            } else {
                newLabelView.setVisibility(View.VISIBLE);
                newLabelView.setText(memberCell.getRightNewLabelText());
                // 测量文本宽度
                newLabelWidth = (int) newLabelView.getPaint().measureText(memberCell.getRightNewLabelText());
                // 如果屏幕过小隐藏
                if (DensityUtils.getScreenWidth(newLabelView.getContext()) < 300) {
                    newLabelView.setVisibility(View.GONE);
                    newLabelWidth = 0;
                }
            }
            // 设置title最大宽度
            titleView.setMaxWidth(DensityUtils.getScreenWidth(context)-DensityUtils.dp2px(150)-newLabelWidth);
            ViewUtils.setText(titleView,memberCell.getTitle());
            checkBox.setChecked(memberCell.getSwitchOn());
            // The box only displays the cell's state and cannot toggle itself; its checked state
            // changes only when bind runs again.
            checkBox.setClickable(false);
            // The listener reads the memberCell field at tap time, so it acts on the most recently
            // bound cell; a null action makes the tap do nothing.
            rootView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(memberCell.mAction != null)
                        EventBus.getDefault().post(memberCell.mAction);
                }
            });
        }
        // Returns false in every case, whether or not the data was a PayMemberUseCardCell.
        return false;
    }

    public PayMemberUseCardHolder(Context context){
        super(context);
    }

    @Override
    public View createView(ViewGroup parent){
        // attachToRoot is false, so the parent only supplies layout params and the caller is the
        // one that adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pay_member_use_card,parent,false);
        rootView = view.findViewById(R.id.rl_pay_clubcard);
        iconView = (ImageView)view.findViewById(R.id.img_pay_clubcard_icon);
        titleView  = (TextView)view.findViewById(R.id.tv_pay_clubcard_title);
        checkBox = (CheckBox)view.findViewById(R.id.cb_use_member_card);
        newLabelView = (TextView)view.findViewById(R.id.pay_right_new_label);
        return view;
    }
}
