package com.minebex.app.bbdevsdk.kits.autologin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.utils.AppContextHolder;
import com.valsaro.minebex.utils.ToastUtil;

import java.lang.reflect.Field;

public class AutoLoginView extends AppCompatTextView {

    Context context;
    Dialog dialog;

    public AutoLoginView(Context context) {
        super(context);
        this.context = context;
    }

    public static boolean isLoginPage(Activity activity) {
        if (activity.getClass().getSimpleName().equals("LoginPhoneActivity")) {
            return true;
        } else {
            ToastUtil.showToast("不在登陆页面");
            return false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    // Fills the login page's phone and code fields by reflection and presses its login button
    static void login(String account) {
        if (AutoLoginAccounts.getAppIndex() == 1) {
            Activity activity = AppContextHolder.getTopActivity();
            try {
                Field phoneField = activity.getClass().getDeclaredField("mEdtPhoneNumber");
                phoneField.setAccessible(true);
                ((EditText) phoneField.get(activity)).setText(account);
                Field codeField = activity.getClass().getDeclaredField("mEdtVerifyCode");
                codeField.setAccessible(true);
                ((EditText) codeField.get(activity)).setText("1234");
                Field loginField = activity.getClass().getDeclaredField("mBtnLogin");
                loginField.setAccessible(true);
                ((Button) loginField.get(activity)).performClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final class AccountItemView extends LinearLayout {
        private AutoLoginView owner;
        TextView contentView;

        public AccountItemView(Context context) {
            super(context);
            this.owner = AutoLoginView.this;


            contentView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.dk_list_tv_item, this).findViewById(R.id.tv_content);
        }
    }
}
