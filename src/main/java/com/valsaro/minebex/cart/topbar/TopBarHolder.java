/*
 * Wires the cart's top bar. It finds its views under the given root, forwards back clicks to a
 * listener and turns the edit button into a toggle that flips its label and reports the new
 * editing state. The listener is a public field read at click time, so it can be set or changed
 * after construction, and clicks do nothing while it is null.
 */
package com.valsaro.minebex.cart.topbar;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;

/**
 * 购物车顶部bar
 */
public final class TopBarHolder {
    private View statusBar;
    private View backView;
    private TextView titleView;
    TextView editView;

    public TopBarListener listener;

    public TopBarHolder(View root) {

        statusBar = root.findViewById(R.id.status_bar);
        titleView = (TextView) root.findViewById(R.id.cart_topbar_title);
        editView = (TextView) root.findViewById(R.id.cart_topbar_edit);

        backView = root.findViewById(R.id.cart_topbar_back);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });

        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the only state. Text "编辑" switches to "完成" and reports true, and
                // any other text switches back and reports false.
                if (TextUtils.equals(editView.getText().toString(), "编辑")) {
                    editView.setText("完成");

                    if (listener != null) {
                        listener.onEditToggle(true);
                    }
                } else {
                    editView.setText("编辑");
                    if (listener != null) {
                        listener.onEditToggle(false);
                    }
                }
            }
        });
    }

    public void setBackVisible(boolean visible) {

        if (visible){
            backView.setVisibility(View.VISIBLE);
        }else {
            // GONE also frees the button's layout space, unlike INVISIBLE.
            backView.setVisibility(View.GONE);
        }
    }

    public void setEditVisible(boolean visible){

        if (visible){
            editView.setVisibility(View.VISIBLE);
        }else {
            editView.setVisibility(View.GONE);
        }
    }

    public interface TopBarListener {
        void onBackClick();

        void onEditToggle(boolean state);
    }
}
