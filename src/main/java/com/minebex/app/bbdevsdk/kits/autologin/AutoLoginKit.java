package com.minebex.app.bbdevsdk.kits.autologin;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.kits.NormalKit;
import com.minebex.app.bbdevsdk.utils.AppContextHolder;
import com.valsaro.minebex.utils.DensityUtils;

public final class AutoLoginKit extends NormalKit {
    @Override
    public int getTitleRes() {
        return R.string.auto_login;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void open(Context context) {
        AutoLoginView autoLoginView = new AutoLoginView(context);
        if (!AutoLoginView.isLoginPage(AppContextHolder.getTopActivity())) {
            return;
        }
        if (autoLoginView.dialog == null) {
            autoLoginView.dialog = new Dialog(autoLoginView.context, R.style.dialog_dim);
            View dialogView = LayoutInflater.from(autoLoginView.getContext()).inflate(R.layout.dk_tool_auto_login, null);
            LinearLayout contentView = dialogView.findViewById(R.id.ll_content_list);

            for (String tmp : AutoLoginAccounts.getAccounts()) {

                AutoLoginView.AccountItemView itemView = autoLoginView.new AccountItemView(autoLoginView.getContext());
                itemView. contentView.setText(tmp);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);


                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoLoginView.login(itemView.contentView.getText().toString());
                    }
                });

                contentView.addView(itemView, lp);

            }

            autoLoginView.dialog.setContentView(dialogView,new ViewGroup.LayoutParams(DensityUtils.getScreenWidth(autoLoginView.context) - 150, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    autoLoginView.dialog.dismiss();
                }
            });

            autoLoginView.dialog.show();
        } else {
            autoLoginView.dialog.show();
        }
    }

    @Override
    public int getPosition() {
        return 0;
    }


}
