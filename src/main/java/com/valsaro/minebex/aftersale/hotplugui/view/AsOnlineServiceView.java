/*
 * Shows one line of after-sale service text in three parts, where the middle part can be tapped to
 * open a link. The constructor inflates the layout, finds the three TextViews and widens the touch
 * area of the middle one. setItemCell copies the cell's three texts into place. It then either
 * wires the middle text to navigate through the ad registry or removes its listener when the cell
 * has no URL. A nested factory builds the view and tags it with itself.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsOnlineServiceCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.utils.ExpandTouchAreaRunnable;
import com.valsaro.minebex.utils.ad.AdRegistry;

public final class AsOnlineServiceView extends LinearLayout implements ItemViewHolder {

    private TextView text1View;
    private TextView specialTextView;
    private TextView text2View;

    private AsOnlineServiceCell cell;

    public AsOnlineServiceView(Context context) {
        this(context, null);
    }

    private AsOnlineServiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private AsOnlineServiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.as_online_service_view, this);

        text1View = (TextView) findViewById(R.id.tv_online_service_text1);
        specialTextView = (TextView) findViewById(R.id.tv_online_service_special_text);
        text2View = (TextView) findViewById(R.id.tv_online_service_text2);

        // enlarge the touch area of the special text once its parent is laid out
        ((View) specialTextView.getParent()).post(new ExpandTouchAreaRunnable(specialTextView, 20, 20, 40, 40));
    }

    @Override
    public final void setItemCell(ItemCell itemCell) {
        // Any other cell type leaves the texts and the listener from the last bind in place.
        if (itemCell instanceof AsOnlineServiceCell) {
            // The cell is kept in a field because the click listener reads its URL at tap time,
            // not at bind time.
            cell = (AsOnlineServiceCell) itemCell;

            text1View.setText(cell.getText1());
            specialTextView.setText(cell.getSpecialText());
            text2View.setText(cell.getText2());

            // When the url is empty, the listener is cleared during this bind.
            if (!TextUtils.isEmpty(cell.getUrl())) {
                specialTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is wrapped in a new Ads object with only target set, so this
                        // navigation takes the same path that ads use.
                        Ads ads = new Ads();
                        ads.target = cell.getUrl();
                        AdRegistry.navigate(ads, getContext());
                    }
                });
            } else {
                specialTextView.setOnClickListener(null);
            }
        }
    }

    @Override
    public final View getView() {
        return this;
    }

    public static final class AsOnlineServiceViewFactory implements ViewHolderFactory {
        @Override
        public final View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder service = new AsOnlineServiceView(context);
            View childrenView = service.getView();
            childrenView.setTag(R.id.tag_refund_view, service);
            return childrenView;
        }
    }
}
