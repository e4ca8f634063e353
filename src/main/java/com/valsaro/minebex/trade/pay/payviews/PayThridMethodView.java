package com.valsaro.minebex.trade.pay.payviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.config.ConfigManager;
import com.valsaro.minebex.pay.model.PayMethodDesc;
import com.valsaro.minebex.trade.model.BankType;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The third-party pay methods of the pay page, one row each (name, description, tick). One method
 * is chosen: at first the server's default pay method, or the first row. Choosing Beidai
 * installments asks the Beidai check first; choosing a bank card shows the bank picked.
 */
public class PayThridMethodView extends LinearLayout {

    /** Pay method name -> pay mode code used by the trade (TradeNewManager). */
    private static final Map<String, Integer> PAY_TYPES = new HashMap<>();
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        PAY_TYPES.put("alipay", 2);
        PAY_TYPES.put("weixin", 3);
        PAY_TYPES.put("tenpay", 4);
        PAY_TYPES.put("tenpay_bank", 5);
        PAY_TYPES.put("weixin_daifu", 8);
        PAY_TYPES.put("huabei", 10);
        PAY_TYPES.put("bdpay", 11);
        NAMES.put("alipay", "支付宝");
        NAMES.put("weixin", "微信支付");
        NAMES.put("tenpay", "财付通");
        NAMES.put("tenpay_bank", "银行卡支付");
        NAMES.put("weixin_daifu", "微信好友代付");
        NAMES.put("huabei", "花呗");
        NAMES.put("bdpay", "贝贷分期");
    }

    private List<String> payTypes = new ArrayList<>();
    private Map<String, PayMethodDesc> payMethodDesc;
    private String selectedMethod;
    private String lastThridPayMethod;
    private BankType bankType;
    private PayMethodListener payMethodListener;
    private ThirdPayCheck beiDaiCheck;

    public PayThridMethodView(Context context) {
        this(context, null);
    }

    public PayThridMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The pay mode code of a pay method name; 0 for an unknown one. */
    public static int parsePayType(String payMethod) {
        Integer type = payMethod != null ? PAY_TYPES.get(payMethod) : null;
        return type != null ? type : 0;
    }

    public void setPayMethodDesc(Map<String, PayMethodDesc> desc) {
        this.payMethodDesc = desc;
        refresh();
    }

    public void setPayTypes(List<String> types) {
        payTypes = new ArrayList<>();
        if (types != null) {
            for (String type : types) {
                if (PAY_TYPES.containsKey(type)) {
                    payTypes.add(type);
                }
            }
        }
        if (selectedMethod == null || !payTypes.contains(selectedMethod)) {
            String defaultMethod = ConfigManager.getInstance().getDefaultPayMethod();
            selectedMethod = payTypes.contains(defaultMethod) ? defaultMethod
                    : (payTypes.isEmpty() ? null : payTypes.get(0));
            lastThridPayMethod = selectedMethod;
        }
        refresh();
    }

    public void setOnPaySelectListener(PayMethodListener listener) {
        this.payMethodListener = listener;
    }

    public void setOnBeiDaiSelectListener(ThirdPayCheck check) {
        this.beiDaiCheck = check;
    }

    /** The pay mode code of the chosen method, 0 when none is chosen. */
    public int getThridPayType() {
        return parsePayType(selectedMethod);
    }

    /** The chosen pay method name, "" when none is chosen. */
    public String getThirdPayMethod() {
        return selectedMethod != null ? selectedMethod : "";
    }

    public String getLastThridPayMethod() {
        return lastThridPayMethod;
    }

    public void setLastThridPayMethod(String method) {
        this.lastThridPayMethod = method;
    }

    public void setBankType(BankType bankType) {
        this.bankType = bankType;
        refresh();
    }

    /** Builds the rows again from the methods, descriptions and choice. */
    public void refresh() {
        removeAllViews();
        int padding = DensityUtils.dp2px(getContext(), 12);
        for (final String method : payTypes) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);

            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(VERTICAL);
            TextView nameView = new TextView(getContext());
            nameView.setTextColor(0xFF333333);
            nameView.setText(NAMES.get(method));
            texts.addView(nameView);
            String desc = null;
            if (TextUtils.equals(method, "tenpay_bank") && bankType != null) {
                desc = bankType.mDesc;
            } else if (payMethodDesc != null && payMethodDesc.get(method) != null) {
                desc = payMethodDesc.get(method).desc;
            }
            if (!TextUtils.isEmpty(desc)) {
                TextView descView = new TextView(getContext());
                descView.setTextColor(0xFF999999);
                descView.setText(desc);
                texts.addView(descView);
            }
            row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setClickable(false);
            checkBox.setChecked(TextUtils.equals(method, selectedMethod));
            row.addView(checkBox);

            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(method);
                }
            });
            addView(row);
        }
    }

    private void select(String method) {
        if (TextUtils.equals(method, "bdpay") && beiDaiCheck != null && !beiDaiCheck.check()) {
            return;
        }
        selectedMethod = method;
        refresh();
        if (payMethodListener != null) {
            payMethodListener.onPayMethodSelected(method);
        } else {
            lastThridPayMethod = method;
        }
    }

    /** A pay method was chosen (its name). */
    public interface PayMethodListener {
        void onPayMethodSelected(String payMethod);
    }

    /** Whether Beidai installments may be chosen now (the check may show its own popup). */
    public interface ThirdPayCheck {
        boolean check();
    }

    /** The same check under the name of the pay page. */
    public interface AuthChecker extends ThirdPayCheck {
    }
}
