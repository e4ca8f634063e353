/*
 * Robolectric tests drive the add-identity form and the exchange selection model through their
 * public behaviour. setUp points the app's static context at the test application before any
 * activity is built. Each call to submitIdentity builds a fresh CommitIdentityInfoActivity, fills
 * every field and reads the result from the latest toast. The exchange test instead feeds JSON
 * through Gson straight into the shared ExchangeDataManager singleton.
 */
package com.torvilia.xretail.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.torvilia.xretail.exchange.ExchangeDataManager;
import com.torvilia.xretail.exchange.edit.model.ExchangeEditData;
import com.torvilia.xretail.identify.R;
import com.torvilia.xretail.identify.certificate.activity.CommitIdentityInfoActivity;
import com.valsaro.minebex.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Member jobs: the identity card form's checks and the exchange selection's count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before any activity is built, so code that reads the static context during setup
        // finds the test application.
        AppContext.application = app;
        AppContext.appContext = app;
    }

    /** Opens the add-identity form with both photos in place, fills it in and taps submit. */
    private void submitIdentity(String name, String number) {
        Intent intent = new Intent(app, CommitIdentityInfoActivity.class)
                .putExtra("router_target", "bb/oversea/add_identity");
        CommitIdentityInfoActivity screen =
                Robolectric.buildActivity(CommitIdentityInfoActivity.class, intent).setup().get();
        // The tags stand in for picked photos, so the photo check passes and the name and number
        // checks decide the toast.
        screen.findViewById(R.id.iv_id_front).setTag("/tmp/front.jpg");
        screen.findViewById(R.id.iv_id_back).setTag("/tmp/back.jpg");
        ((CheckBox) screen.findViewById(R.id.cb_user_agree)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_receiver_name_input)).setText(name);
        ((EditText) screen.findViewById(R.id.et_receiver_num_input)).setText(number);
        screen.findViewById(R.id.bt_cmt_info).performClick();
        // Runs the work the click posted to the main thread, so the toast exists before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anIdentityNumberOfTheWrongFormIsRefused() {
        // 17 digits: one short of the 18-digit form accepted below.
        submitIdentity("Ann Lee", "11010519491231002");
        assertEquals("身份证号码格式不对", ShadowToast.getTextOfLatestToast());
        // 18 digits, yet the test expects refusal, so the check covers more than length.
        submitIdentity("Ann Lee", "110105194913310021");
        assertEquals("身份证号码格式不对", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyNameOrNumberIsRefusedFirst() {
        // A name of only a space counts as empty.
        submitIdentity(" ", "11010519491231002X");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        submitIdentity("Ann Lee", "");
        assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eighteenAndFifteenDigitNumbersPassTheCheck() {
        // Clears earlier toasts, so the latest toast can only come from the two submits below, or
        // be null if neither showed one.
        ShadowToast.reset();
        submitIdentity("Ann Lee", "11010519491231002x");
        submitIdentity("Ann Lee", "110105491231002");
        // Only the second submit's toast is read; the first one's is replaced.
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotEquals("身份证号码格式不对", toast);
        assertNotEquals("身份证号码不能为空", toast);
    }

    @Test
    public void aPhotoTipClosedWithItsCloseIconOpensAgain() {
        Intent intent = new Intent(app, CommitIdentityInfoActivity.class)
                .putExtra("router_target", "bb/oversea/add_identity");
        CommitIdentityInfoActivity screen =
                Robolectric.buildActivity(CommitIdentityInfoActivity.class, intent).setup().get();
        screen.findViewById(R.id.tv_photo_tip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_shut).performClick();
        // Lets the dismissal finish before the tip is clicked again.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_photo_tip).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theExchangeCountsThePiecesOfTheSelectedItemsOnly() {
        ExchangeEditData data = new Gson().fromJson("{\"items\":["
                + "{\"productImg\":\"a\",\"selected\":true,\"num\":2},"
                + "{\"productImg\":\"b\",\"selected\":false,\"num\":7},"
                + "{\"productImg\":\"c\",\"selected\":true,\"num\":3}]}", ExchangeEditData.class);
        // A singleton, so state from other tests persists until loadData replaces it.
        ExchangeDataManager manager = ExchangeDataManager.getInstance();
        manager.loadData(data);
        // Selected items give 2 + 3 = 5; the unselected item's 7 is left out.
        assertEquals(5, manager.getSelectedCount());
        assertEquals("5", manager.getSelectedCountText());
        // One image for each of the two selected items.
        assertEquals(2, ExchangeDataManager.getSelectedImages().size());

        // With no items, the count text is an empty string rather than "0".
        manager.loadData(new Gson().fromJson("{}", ExchangeEditData.class));
        assertEquals("", manager.getSelectedCountText());
    }
}
