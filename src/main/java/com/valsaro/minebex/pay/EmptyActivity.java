package com.valsaro.minebex.pay;

import android.os.Bundle;

import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.hybrid.HybridActionTradeConfirmForMemberCard;

/**
 * A screen with nothing on it that the member card web page starts: once it is shown it runs the
 * pending pay action of that page (opening the pay screen from here) and closes.
 */
public class EmptyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HybridActionTradeConfirmForMemberCard.PendingAction action = HybridActionTradeConfirmForMemberCard.sHook;
        HybridActionTradeConfirmForMemberCard.sHook = null;
        if (action != null) {
            action.execute(this);
        }
        finish();
    }
}
