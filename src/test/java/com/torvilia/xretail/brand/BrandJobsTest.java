/*
 * Robolectric tests that drive the signed-in app through AppDriver against an API server started
 * fresh inside each test's try-with-resources block, so every test begins from the server's seeded
 * data. A test opens a route with the open helper, then taps views found by id or text and checks
 * three things: the driver's text description of the screen, the toasts shown, and the server's
 * request log, which records each API method the app called. Several tests go past the screens to
 * bind view holders, fragments or strip views directly with models parsed by Gson, or they read
 * saved share pictures pixel by pixel. The helpers cover sign-in and routing, clicking by text,
 * feeding one picture to the media picker, and counting text lines drawn under a poster's picture.
 */
package com.torvilia.xretail.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torvilia.xretail.bargain.timelimit.TimeLimitFragment;
import com.torvilia.xretail.brand.detail.BrandDetailProductFragment;
import com.torvilia.xretail.brand.detail.contents.eventArea.viewholder.EventAreaItemViewHolder;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.brand.evaluation.holder.EvaluationProductVH;
import com.torvilia.xretail.brand.evaluation.model.EvaluationRateItem;
import com.torvilia.xretail.home.adapter.TabAdapter;
import com.torvilia.xretail.home.model.maininfo.BrandModle;
import com.torvilia.xretail.home.viewholder.brand.brandnormalnew.BrandViewHolderBodyNew;
import com.torvilia.xretail.sdk.model.ShopWindow;
import com.torvilia.xretail.sdk.model.TimeSlotModel;
import com.torvilia.xretail.sdk.share.ShareImageHelper;
import com.torvilia.xretail.sdk.view.TimeSlotView;
import com.torvilia.xretail.share.forward.batch.ForwardBatchActivity;
import com.torvilia.xretail.start.ApiServerHandle;
import com.torvilia.xretail.start.AppDriver;
import com.valsaro.minebex.utils.Consts;

import com.google.gson.Gson;

import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Brand jobs from the app's start: brand home, product detail, materials, coupons, bargains. */
@RunWith(RobolectricTestRunner.class)
public class BrandJobsTest {

    /** Starts the app, signs in and opens the route (none: stays home). */
    private static AppDriver open(ApiServerHandle api, String route) {
        // Every test signs in with the same account, so order ids and coupons it looks up later
        // belong to that account.
        AppDriver driver = AppDriver.launchSignedIn(api, "13800000000");
        // A null route leaves the driver on the home screen it reached after sign-in; tests that
        // need extra setup first, such as looking up an order id, pass null and open their route
        // themselves.
        if (route != null) {
            driver.open(route);
        }
        // Settling before returning lets the opened screen load its first answers, so callers can
        // assert right away without their own settle.
        driver.settle();
        return driver;
    }

    /** Clicks the (parent of the) view showing exactly this text, in the dialog shown else the screen. */
    private static void clickText(AppDriver driver, String text, boolean parent) {
        // The parent flag decides whether the matched text view or its parent gets the click,
        // since on many rows the clickable area is the enclosing layout, not the label itself.
        driver.withText(text, parent).performClick();
        // follow runs after every click made through this helper, so the caller's next lookup or
        // assertion works on whatever the click led to.
        driver.follow();
    }

    /** Picks one picture in the media picker the screen opened. */
    private static void pickAPicture(AppDriver driver) throws Exception {
        // A real file is needed because the picker hands back a path, and the screen reads the
        // picture from it.
        File picture = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 opaque bitmap is enough to be decoded as an image while keeping the file
            // tiny.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Checking the current intent's action first proves that the previous click really opened
        // the multi-pick picker; without it, pick would hand a path to whatever screen happened to
        // be on top.
        assertEquals("com.valsaro.minebex.action.multi_pick", driver.current().getIntent().getAction());
        // The picker is answered with the temp file's path, as if the user had chosen it.
        driver.pick(picture.getPath());
    }

    @Test
    public void anEvaluationIsWrittenWithAPicture() throws Exception {
        // The server handle is closed at the end of the block, so no answers or log entries leak
        // into the next test.
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            // Index 2 takes the third order id in that account's seeded list; the route then opens
            // the evaluation screen for that order.
            driver.open("xr/brand/evaluation?oid=" + api.server.getState().orderIds("13800000000").get(2)); // the completed one: North Brand's
            driver.settle();
            driver.click("add_image");
            pickAPicture(driver);
            // The upload call is checked right after picking and before submit, so the picture is
            // sent as soon as it is chosen.
            assertTrue(api.server.getRequestLog().contains("minebex.image.upload"));
            // Submitting is what shows the toast checked next; the toast text includes a picture
            // count that must match the single picture picked.
            driver.click("evaluation_submit");
            assertTrue(ShadowToast.showedToast("评价成功，晒图 1 张"));
        }
    }

    @Test
    public void materialIsPublishedWithAPictureAndAnItem() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // Item 1001 is the same Linen shirt item used by the product detail tests below.
            AppDriver driver = open(api, "xr/product/material/publish?iid=1001");
            // The empty goods slot opens the item chooser; picking the Linen shirt row's parent
            // attaches that item to the material.
            driver.click("brand_detail_material_publish_fragment_empty_goods");
            clickText(driver, "Linen shirt", true);
            // The comment is typed before pictures are added, so the confirm tap has text, an item
            // and a picture together.
            driver.type("edit_comment", "Cool linen for hot days, light and soft, easy to wash and quick to dry.");
            driver.click("add_image");
            pickAPicture(driver);
            driver.click("confirm_button");
            // Both the success toast and the publish call in the log are required, so a toast
            // shown without any request would still fail.
            assertTrue(ShadowToast.showedToast("素材发布成功"));
            assertTrue(api.server.getRequestLog().contains("xretail.material.publish"));
        }
    }

    @Test
    public void aMaterialsSecondPictureIsAddedToTheFirst() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // No item or text is set here; only the picture grid's count is under test.
            AppDriver driver = open(api, "xr/product/material/publish?iid=1001");
            driver.click("add_image");
            pickAPicture(driver);
            // The second add goes through the same picker path, and the grid must grow by one
            // rather than replace the first picture.
            driver.click("add_image");
            pickAPicture(driver);
            assertEquals(driver.describe(), 3, ((androidx.recyclerview.widget.RecyclerView) driver.find("rv_pics")).getAdapter().getItemCount()); // two pictures and the add tile
        }
    }

    @Test
    public void skuChoiceAndAmountThenBuyNowReachesThePayScreen() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // The buy flow starts from the product page's Buy now button, which opens the SKU
            // chooser.
            AppDriver driver = open(api, "xr/product/detail?iid=1001");
            clickText(driver, "Buy now", true);
            // Colour and size are picked by text on the chooser itself, not on a parent, because
            // each value is its own checkable view.
            clickText(driver, "Blue", false);
            clickText(driver, "L", false);
            // Three increases are tapped, and the amount is still 3 afterwards, so the tap that
            // would pass 3 is refused and raises the limit toast.
            driver.click("fl_increase_number");
            driver.click("fl_increase_number");
            driver.click("fl_increase_number");
            assertTrue("the amount stops at the limit", ShadowToast.showedToast("At most 3 per order"));
            // The shown amount, not only the toast, proves the amount stayed at the limit.
            assertEquals("3", ((TextView) driver.find("tv_number")).getText().toString());
            // The chooser's own Buy now confirms the chosen SKU and amount and leads on to the
            // checkout.
            clickText(driver, "Buy now", true);
            assertEquals("PayNewActivity", driver.current().getClass().getSimpleName());
            // The confirm call in the log shows the checkout asked the server for its trade before
            // showing the amounts below.
            assertTrue(api.server.getRequestLog().toString(), api.server.getRequestLog().contains("minebex.trade.confirm"));
            // ¥65.70 is the checkout total for 3 of the Blue / L SKU, that is ¥21.90 each.
            assertTrue("Blue / L's price", driver.describe().contains("\"Goods: ¥65.70\""));
            // 600 ms clears the 500 ms window with some margin, so the minus tap below is not
            // dropped.
            driver.waitMillis(600); // the checkout's amount, one less (a tap within 500 ms of the last is dropped)
            // One minus tap on the checkout lowers the amount from 3 to 2.
            driver.click("pay_ui_pdt_num_minus");
            // After the minus tap the total must follow the new amount: ¥21.90 × 2 = ¥43.80,
            // beside the amount text 2.
            assertTrue(driver.describe(), driver.describe().contains("#pay_ui_pdt_num_text \"2\"") && driver.describe().contains("\"Goods: ¥43.80\""));
        }
    }

    @Test
    public void aSkuValueReplacesThePreviousOneOfItsKind() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/product/detail?iid=1001");
            // The chooser must be open before the colour values exist on screen.
            clickText(driver, "Buy now", true);
            clickText(driver, "White", false);
            clickText(driver, "Blue", false);
            // The value views are CompoundButtons, so being checked reflects the chooser's
            // selection; White must be unchecked once Blue of the same kind is chosen.
            assertFalse(((android.widget.CompoundButton) driver.withText("White", false)).isChecked());
            assertTrue(((android.widget.CompoundButton) driver.withText("Blue", false)).isChecked());
        }
    }

    @Test
    public void takePriceShowsHowTheLowestPriceComesAbout() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/product/detail?iid=1001");
            // Tapping the take price area asks the server for its breakdown, checked by the log
            // line next.
            driver.click("take_price_container");
            assertTrue(api.server.getRequestLog().contains("xretail.item.take.price.info"));
            // The label text is compared whole, so both the price and the after-coupon wording
            // come from the server's take price answer.
            assertEquals("Take price ¥17.9 after coupon", ((TextView) driver.find("take_price_value")).getText().toString());
        }
    }

    @Test
    public void brandHomeServiceOpensTheGuaranteeDialog() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // Event 501 is the North Brand event used by most brand page tests.
            AppDriver driver = open(api, "xr/brand/home?eventId=501");
            // The service row's parent takes the click, which opens the guarantee dialog.
            clickText(driver, "Free returns within 7 days", true);
            // The dialog's body text shows in the screen description once the dialog is open.
            assertTrue(driver.describe(), driver.describe().contains("Unworn items can be sent back within 7 days of delivery."));
        }
    }

    @Test
    public void aSkuWithoutStockCannotBeBought() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/product/detail?iid=1001");
            clickText(driver, "Buy now", true);
            // Blue with size M is a SKU with no stock in the seeded data, unlike Blue / L above.
            clickText(driver, "Blue", false);
            clickText(driver, "M", false);
            clickText(driver, "Buy now", true);
            // The stock toast is shown on the second Buy now, and the log check next shows the
            // refusal happens before any cart call is made.
            assertTrue(ShadowToast.showedToast("库存不足"));
            assertFalse(api.server.getRequestLog().contains("minebex.cart.add"));
        }
    }

    @Test
    public void productShareOpensTheSharePanel() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // Item 10002 is Denim jeans, whose brand page counts 3 products and offers ¥3.00
            // commission.
            AppDriver driver = open(api, "xr/product/detail?iid=10002");
            assertTrue(driver.describe(), driver.describe().contains("#product_count \"全部商品(3)\"")
                    && driver.describe().contains("#earn_banner_money \"¥3.00 to earn\""));
            clickText(driver, "Share", true);
            // The share panel opens as a dialog, so the driver's dialog must be non-null before
            // its texts are checked.
            assertTrue(driver.describe(), driver.dialog() != null);
            assertTrue(driver.describe(), driver.describe().contains("Share Denim jeans") && driver.describe().contains("Earn ¥3.00 on each sale"));
            // Saving the picture also puts the share text on the clipboard, which is read next
            // from the current activity's system service.
            clickText(driver, "保存图片", true);
            ClipboardManager clipboard = (ClipboardManager) driver.current().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip text is the product's title, price and slogan joined as the share copy.
            assertEquals("Denim jeans ¥129.00, cool and light", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    /** A similar item's card opens that item's page; back returns to the item it was opened from. */
    @Test
    public void aSimilarItemsCardOpensItsItemsPage() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/product/detail?iid=10002");
            // The page's activity instance is kept so back can be checked to return to this very
            // instance, not a new one.
            Activity from = driver.current();
            driver.click("FrameLayout"); // the page's guide
            // The similar items sit further down, so the contents list is scrolled until a Linen
            // shirt card appears.
            driver.scroll("ll_contents", "Linen shirt");
            driver.tap("Linen shirt");
            // The opened page's iid extra, 1001, proves the card opened its own item rather than
            // the page it came from.
            assertEquals("1001", driver.current().getIntent().getStringExtra("iid"));
            driver.back();
            assertSame(from, driver.current());
        }
    }

    @Test
    public void theShopkeeperButtonShowsTheKeeperInfoPopup() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // Item 1001 is the Linen shirt, whose page shows the Shopkeeper button.
            AppDriver driver = open(api, "xr/product/detail?iid=1001");
            clickText(driver, "Shopkeeper", true);
            // The shopkeeper info opens as its own popup activity, checked by simple class name.
            assertEquals("AutumnPopupActivity", driver.current().getClass().getSimpleName());
            // findText searches only inside the popup's container, so texts elsewhere on screen
            // cannot satisfy the check.
            assertTrue(driver.describe(), AppDriver.findText(driver.find("container"), "Your shopkeeper Anna") != null);
            assertTrue(driver.describe(), AppDriver.findText(driver.find("container"), "WeChat anna_north") != null);
        }
    }

    @Test
    public void brandHomeShowsTheBrandAndItsProducts() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/brand/home?eventId=501");
            // The brand name view is read directly so the check does not depend on where the name
            // sits in the description.
            assertEquals("North Brand", ((TextView) driver.find("brand_name")).getText().toString());
            // Products are matched in quotes so only a view whose whole text is the title counts.
            assertTrue(driver.describe(), driver.describe().contains("\"Linen shirt\""));
            assertTrue(driver.describe(), driver.describe().contains("\"Denim jeans\"")); // all 3 on the first page
        }
    }

    /** A brand with coming items: Coming shows them, Selling the others; a category picked in the filter drawer keeps its items. */
    @Test
    public void aBrandsSlotsAndDrawerCategoryShowTheirOwnItems() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // This route passes the event as event_id, the spelling the brand page's slot tests
            // use.
            AppDriver driver = open(api, "xr/brand/home?event_id=501");
            // Coming must list only the item not yet on sale, Denim jeans, and none of the selling
            // items.
            driver.tap("Coming");
            String screen = driver.describe();
            // Each title is matched in quotes, so a longer text that merely contains it does not
            // count.
            assertTrue(screen, screen.contains("\"Denim jeans\"") && !screen.contains("\"Linen shirt\"") && !screen.contains("\"Cotton T-shirt\""));
            driver.tap("Selling");
            screen = driver.describe();
            assertTrue(screen, screen.contains("\"Linen shirt\"") && screen.contains("\"Cotton T-shirt\"") && !screen.contains("\"Denim jeans\""));
            // The filter drawer opens over the page; picking the T-shirts category and confirming
            // filters the list.
            driver.click("brand_filter");
            driver.tap("T-shirts");
            driver.click("xr_search_filter_confirm");
            screen = driver.describe();
            // After the filter only the T-shirts category's Cotton T-shirt remains; Linen shirt,
            // still on sale, is dropped.
            assertTrue(screen, screen.contains("\"Cotton T-shirt\"") && !screen.contains("\"Linen shirt\""));
        }
    }

    @Test
    public void theBrandFilterDrawerOpensAndBackClosesItOnThePage() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/brand/home?eventId=501");
            // The page's activity is kept to prove back closes the drawer while staying on the
            // same activity.
            Activity page = driver.current();
            driver.click("brand_filter");
            // The drawer's Done button, with its text, is how the open drawer is recognised in the
            // description.
            assertTrue(driver.describe(), driver.describe().contains("#xr_search_filter_confirm \"Done\""));
            driver.back();
            assertSame(page, driver.current());
            // After back, Done is gone from the screen while the page stays current, so back
            // closed only the drawer.
            assertFalse(driver.describe(), driver.describe().contains("#xr_search_filter_confirm"));
        }
    }

    @Test
    public void eachBrandOfTheBrandSearchOpensItsOwnPage() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // The brand search lists more than one brand; this test picks Swift Sports, not the
            // North Brand used elsewhere.
            AppDriver driver = open(api, "xr/search/brand");
            clickText(driver, "Swift Sports", true);
            // The brand page opened must carry the tapped brand's own name, not another brand's.
            assertEquals("Swift Sports", ((TextView) driver.find("brand_name")).getText().toString());
            assertTrue(driver.describe(), driver.describe().contains("\"Running shoes\""));
            String screen = driver.describe();
            // The intro, description, top bar price and item price are all checked, so each comes
            // from Swift Sports' answer and not from a default.
            assertTrue(screen, screen.contains("#xr_content \"Light shoes for road and track, made for long runs.\""));
            assertTrue(screen, screen.contains("#brand_desc \"Running gear\""));
            assertTrue(screen, screen.contains("#brand_top_bar_leaf_left \"From ¥199\""));
            assertTrue(screen, screen.contains("#xretail_biz_normal_item_origin_price \"¥199\""));
        }
    }

    @Test
    public void eachItemsDetailAndRatesAreItsOwn() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // Item 10003 is Swift Sports' Running shoes, a different item and brand from the 1001
            // and 10002 used above.
            AppDriver driver = open(api, "xr/product/detail?iid=10003");
            assertTrue(driver.describe(), driver.describe().contains("#xr_ltv_content \"Running shoes\""));
            // The intro pairs a label with its text; Upper with Mesh belong to this item, while
            // Linen shirt shows Material with Linen.
            assertTrue(driver.describe(), driver.describe().contains("#brand_detail_intro_label \"Upper\"") && driver.describe().contains("#brand_detail_intro_text \"Mesh\""));
            assertTrue(driver.describe(), driver.describe().contains("#brand_info_title \"Swift Sports\""));
            assertTrue(driver.describe(), driver.describe().contains("#tv_brand_body_title \"Swift Sports\"")
                    && driver.describe().contains("#tv_notice_price_title \"Price ¥199.00\""));
            // The rates route for the same iid is opened after the detail page to check that its
            // reviews are the item's own.
            driver.open("xr/product/rate?iid=10003");
            driver.settle();
            assertTrue(driver.describe(), driver.describe().contains("Light and comfortable on long runs."));
            // A phrase from Linen shirt's review must be absent, so rates are not shared across
            // items.
            assertFalse(driver.describe(), driver.describe().contains("the linen is soft"));
        }
    }

    @Test
    public void theDetailsRatesAndMaterialTabsShowTheItemsOwn() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/product/detail?iid=10003");
            // The tabs are tapped by their label text; the rates tab must show the Running shoes
            // review.
            driver.tap("口碑");
            assertTrue(driver.describe(), driver.describe().contains("Light and comfortable on long runs."));
            driver.tap("素材");
            assertTrue(driver.describe(), driver.describe().contains("Running shoes with a soft sole"));
            // A post from the material feed of another item must not show on this item's materials
            // tab.
            assertFalse(driver.describe(), driver.describe().contains("New linen shirts are in"));
        }
    }

    @Test
    public void aBrandPagesRatesAndMaterialsTabsShowTheBrandsOwn() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // Event 502 is the Swift Sports brand, with one product, one rate and one material, as
            // the tab counts show.
            AppDriver driver = open(api, "xr/brand/home?event_id=502");
            assertTrue(driver.describe(), driver.describe().contains("\"All(1)\"")); // the tabs count the brand's own
            // The tab labels carry their counts, so the labels tapped here only exist when each
            // count is 1.
            driver.tap("Rates(1)");
            assertTrue(driver.describe(), driver.describe().contains("Light and comfortable on long runs."));
            driver.tap("Materials(1)");
            // The loop polls up to 50 times, 100 ms apart, about 5 seconds in all, and stops as
            // soon as the card text shows.
            for (int i = 0; i < 50 && !driver.describe().contains("Running shoes with a soft sole"); i++) {
                Thread.sleep(100); // the cards are laid out a moment after the answer
                // Settling after each sleep lets queued main-thread work run, which lays out the
                // cards.
                driver.settle();
            }
            assertTrue(driver.describe(), driver.describe().contains("Running shoes with a soft sole"));
            // Another brand's material must not appear, so the tab shows only Swift Sports' posts.
            assertFalse(driver.describe(), driver.describe().contains("New linen shirts are in"));
        }
    }

    @Test
    public void productDetailShowsTheItemAndAddsItToTheCart() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/product/detail?iid=1001");
            // The title and the intro's Material with Linen label show the page loaded item 1001's
            // own detail.
            assertTrue(driver.describe(), driver.describe().contains("\"Linen shirt\""));
            assertTrue(driver.describe(), driver.describe().contains("#brand_detail_intro_label \"Material\"") && driver.describe().contains("#brand_detail_intro_text \"Linen\""));
            ((View) driver.find("tv_main_btn_title").getParent()).performClick();
            // Settling runs the cart request and its answer, which come before the toast check.
            driver.settle();
            assertTrue(api.server.getRequestLog().toString(), api.server.getRequestLog().contains("minebex.cart.add"));
            // The latest toast is read, so this text must be the last toast shown after the tap.
            assertEquals("added to cart", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theMaterialTabShowsTheMaterialFeed() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            // The material tab is opened from home, which is where the null route leaves the
            // driver.
            driver.click("tab_material");
            driver.settle();
            assertTrue(driver.describe(), driver.describe().contains("New linen shirts are in"));
            // a recommended shop is followed
            driver.tap("关注");
            driver.settle();
            // The same row's status view then shows the followed text, and the log must hold the
            // follow create call.
            assertTrue(driver.describe(), driver.describe().contains("#status \"已关注\""));
            assertTrue(api.server.getRequestLog().contains("xretail.moment.user.follow.create"));
        }
    }

    /** The tab's first showing covers it with two guides in turn, each closed by a tap; then the tab list is tapped by its label. */
    @Test
    public void theMaterialTabsGuidesCloseAndItsTabsAreTappedByLabel() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            // The activity's content frame is where the guides are added as extra children on top
            // of the screen.
            android.view.ViewGroup content = driver.current().findViewById(android.R.id.content);
            // The child count before the tab is opened is the baseline; each guide must add
            // exactly one child above it.
            int shown = content.getChildCount();
            driver.click("tab_material");
            driver.waitMillis(500); // the guide comes half a second after the tab
            // Two rounds, one per guide: each round expects one extra child and clicks it, which
            // replaces it with the next guide or removes it.
            for (int guide = 0; guide < 2; guide++) {
                assertEquals(shown + 1, content.getChildCount());
                // getChildAt(shown) is the first child past the baseline, the guide now on top.
                content.getChildAt(shown).performClick();
                driver.settle();
            }
            // Back at the baseline count, no guide remains over the screen.
            assertEquals(shown, content.getChildCount());
            driver.tap("Following");
            // Following is the second tab, so selecting it moves the pager to index 1.
            assertEquals(1, ((androidx.viewpager.widget.ViewPager) driver.find("material_viewpager")).getCurrentItem());
            int picked = ((TextView) driver.withText("Following", false)).getCurrentTextColor();
            // >>> 24 keeps the alpha byte as a positive number, e.g. 0xFF333333 >>> 24 is 0xFF;
            // the picked tab must be fully opaque and coloured differently from Recommended.
            assertTrue(picked >>> 24 == 0xFF && picked != ((TextView) driver.withText("Recommended", false)).getCurrentTextColor());
        }
    }

    /** A claimed coupon is kept by the stand-in, and the open dialog loads its list again; each event has its own coupons. */
    @Test
    public void takingABrandCouponIsKeptByTheStandIn() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // Event 501 is North Brand's event; its coupon list shows the Over ¥99 coupon.
            AppDriver driver = open(api, "xr/coupon/collection?eventId=501");
            assertTrue(driver.describe(), driver.describe().contains("Over ¥99"));
            // the whole coupon row takes the tap
            ((View) driver.find("tv_coupon_status").getParent()).performClick();
            // Settling lets the claim request answer and the row switch to its taken state before
            // the checks.
            driver.settle();
            assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
            // The row's status text changes to the taken text after a successful claim.
            assertTrue(driver.describe(), driver.describe().contains("已领取"));
            // tapped a second time, the taken row asks for nothing; the shopper holds it once, and counts it
            clickText(driver, "已领取", true);
            // Collections.frequency counts exact log entries, so one send call means the second
            // tap on the taken row sent nothing.
            assertEquals(1, java.util.Collections.frequency(api.server.getRequestLog(), "xretail.event.coupon.send"));
            driver.back();
            // The Mine tab reads the account's coupon count from the server, so it reflects the
            // claim.
            driver.click("tab_mine");
            driver.pastAds(); // the tab's ad popup
            // The count view reads 4 after the claim.
            assertEquals("4", ((TextView) driver.find("tv_items_num_2")).getText().toString());
            driver.tap("Coupons");
            // One occurrence of the quoted title splits the description into two pieces, e.g. A
            // "Brand coupon" B gives A and B, so the coupon list holds the claimed coupon once.
            assertEquals(2, driver.describe().split("\"Brand coupon\"").length);
            // another brand's event shows its own coupons, and an event not on offer none
            driver.open("xr/coupon/collection?eventId=502");
            // Event 502, Swift Sports, lists its Over ¥199 coupon and none of event 501's coupons.
            assertTrue(driver.describe(), driver.describe().contains("\"Over ¥199\"") && !driver.describe().contains("\"Over ¥99\""));
            driver.open("xr/coupon/collection?eventId=999");
            // An event id absent from the seeded data shows no coupon rows, checked by the
            // condition view's id.
            assertFalse(driver.describe(), driver.describe().contains("#brand_coupon_item_condition_normal"));
        }
    }

    /** A brand page's coupon strip shows the brand's coupons and opens their claim; a claimed one shows as taken there next time. */
    @Test
    public void aBrandPagesCouponStripOpensItsCouponsToClaim() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/brand/home?event_id=502");
            // The strip shows a Swift Sports coupon's summary; tapping another coupon's text opens
            // the claim sheet.
            assertTrue(driver.describe(), driver.describe().contains("#tv_brand_coupon \"¥15 off over ¥149\""));
            driver.tap("¥20 off over ¥199");
            driver.tap("立即领取");
            // The claim gives the success toast; back then closes the sheet.
            assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
            driver.back();
            driver.tap("¥20 off over ¥199");
            // Reopening the sheet must show the claimed coupon as taken beside the other,
            // unclaimed Over ¥149 coupon.
            assertTrue(driver.describe(), driver.describe().contains("\"已领取\"") && driver.describe().contains("\"Over ¥149\""));
        }
    }

    /** The coupon sheet lies at the bottom of the screen; its Done, a tap above it, or its share-to-get once the share closes, closes its screen: the brand page is shown again and its strip opens the sheet anew. */
    @Test
    public void closingTheCouponSheetReturnsToTheBrandPage() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/brand/home?event_id=502");
            // The brand page's activity is kept so each way of closing the sheet can be checked to
            // return to this same instance.
            Activity brand = driver.current();
            driver.tap("¥20 off over ¥199");
            // The sheet is the layout holding the Done button, so its position is read from that
            // parent.
            View sheet = (View) driver.find("tv_finish").getParent();
            int[] at = new int[2];
            sheet.getLocationInWindow(at);
            // The sheet's bottom meets the root view's bottom and its top is below 200 px, so it
            // sits at the screen's bottom without filling it.
            assertTrue(driver.describe() + at[1], at[1] + sheet.getHeight() == sheet.getRootView().getHeight() && at[1] > 200);
            driver.tap("立即领取");
            // Done is the first way to close; the brand page must be current afterwards.
            driver.click("tv_finish");
            assertTrue(driver.describe(), driver.current() == brand);
            driver.tap("¥20 off over ¥199");
            assertTrue(driver.describe(), driver.describe().contains("\"已领取\""));
            // The root view is the area above the sheet; clicking it is the second way to close.
            driver.click("root_view");
            assertTrue(driver.describe(), driver.current() == brand);
            driver.tap("¥20 off over ¥199");
            // Share-to-get is the third way: it opens the share, and finishing the share gives the
            // toast and closes the sheet too.
            driver.tap("分享领取");
            driver.tap("Share now");
            driver.tap("微信好友");
            assertEquals("coupon taken", ShadowToast.getTextOfLatestToast());
            // The toast checked above comes from the share finishing, and the current activity
            // must again be the kept brand page.
            assertTrue(driver.describe(), driver.current() == brand);
        }
    }

    /** A brand coupon's "share to get" opens the brand's forward settings in share mode: the share sends the coupon. */
    @Test
    public void sharingTheBrandForACouponSendsTheCoupon() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // The route puts the forward settings into share mode with the coupon's id, as the
            // coupon's share-to-get would.
            AppDriver driver = open(api, "xr/share/forward_all?eventId=501&source=coupon&share=true&couponId=C501A");
            driver.tap("Share now");
            driver.tap("微信好友");
            // Finishing the share through a channel sends the coupon, seen as the send call in the
            // log.
            assertTrue(api.server.getRequestLog().toString(), api.server.getRequestLog().contains("xretail.event.coupon.send"));
        }
    }

    /** A brand page's Share all opens its batch forward screen; Share the brand its forward dialog, Share now drawn, which shares it as a link or a poster. */
    @Test
    public void aBrandPagesShareButtonsOpenItsBatchForwardAndItsShare() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/brand/home?event_id=501");
            // Share all opens the batch forward screen listing the brand's products.
            driver.tap("Share all");
            assertTrue(driver.describe(), driver.current() instanceof ForwardBatchActivity && driver.describe().contains("\"Linen shirt\""));
            // Back returns to the brand page for the second button.
            driver.back();
            driver.tap("Share the brand");
            // The Share now button is looked up by text so its place in the window can be checked.
            View share = driver.withText("Share now", false);
            int[] at = new int[2];
            share.getLocationInWindow(at);
            // A non-zero height with the bottom within 800 px means the button is laid out and on
            // screen.
            assertTrue(driver.describe() + at[1], share.getHeight() > 0 && at[1] + share.getHeight() <= 800);
            driver.tap("Share now");
            // Share now asks the server for the share content before showing the channel choices.
            assertTrue(api.server.getRequestLog().toString(), api.server.getRequestLog().contains("xretail.forward.event.share.get"));
            assertTrue(driver.describe(), driver.describe().contains("\"微信好友\""));
            // Cancel closes the channel choices so the shared form can be switched to a poster.
            driver.tap("Cancel");
            driver.tap("Poster#2"); // shared as a poster: the share route reads the picture the dialog hands on
            driver.tap("Share now");
            // Shared as a poster, the next screen offers to save the picture instead of the
            // channel list.
            assertTrue(driver.describe(), driver.describe().contains("\"Save picture\""));
        }
    }

    /**
     * A brand of one product: its dialog's poster shows the brand's name and prices; each picture template its own preview, one
     * over another, with a picture a person can see (48dp or more) (the Poster template its row of pictures); the mini program's title the price chosen.
     */
    @Test
    public void aBrandsForwardDialogShowsThePreviewOfEachChoice() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // Event 502 is Swift Sports, whose single product is priced 199.00.
            AppDriver driver = open(api, "xr/brand/home?event_id=502");
            driver.tap("Share the brand");
            driver.tap("Poster#2");
            String screen = driver.describe();
            // The poster preview must carry the brand's name and its product's price.
            assertTrue(screen, screen.contains("#tv_preview_brand_name \"Swift Sports\"") && screen.contains("#poster_price3 \"199.00\""));
            ViewGroup content = (ViewGroup) driver.find("ll_content_container");
            // The previews are the last child of the content container, one child per template.
            ViewGroup previews = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
            // The set records each preview found; add returns false if one preview were shown for
            // two templates.
            java.util.Set<View> seen = new java.util.HashSet<>();
            String[] choices = {"Poster", "Four pictures", "All products", "Mini program", "One picture"};
            // The ids line up with choices by index: each entry is the picture view inside that
            // template's preview.
            int[] pictures = {R.id.poster_img1, R.id.img_preview_1, R.id.img_preview_1, R.id.brand_info_preview_mini_program_content_three_pic_1, R.id.img_preview_1};
            for (int c = 0; c < choices.length; c++) {
                driver.tap(choices[c]);
                View shown = null;
                // The loop keeps the last visible child; with one preview visible at a time, that
                // is the one the tap chose.
                for (int i = 0; i < previews.getChildCount(); i++) {
                    shown = previews.getChildAt(i).getVisibility() == View.VISIBLE ? previews.getChildAt(i) : shown;
                }
                // The picture view is looked up inside the shown preview only, so another
                // template's picture cannot match.
                ImageView picture = shown.findViewById(pictures[c]);
                // Top 0 means previews lie stacked at the container's top; the picture's height in
                // px must reach 48dp, e.g. 96 px at density 2.
                assertTrue(choices[c] + "\n" + driver.describe(), seen.add(shown) && shown.getTop() == 0
                        && picture.isShown() && picture.getDrawable() != null && picture.getHeight() >= 48 * picture.getResources().getDisplayMetrics().density);
            }
            // Mini program is chosen again so its title can be checked after the loop left another
            // template showing.
            driver.tap("Mini program");
            assertTrue(driver.describe(), driver.describe().contains("#brand_info_preview_mini_program_name \"Shop in the mini program from ￥199\""));
            driver.tap("Your own price");
            // Typing 250 as the own price must rewrite the mini program title from the product's
            // 199 to 250.
            driver.type("edit_input#2", "250");
            assertTrue(driver.describe(), driver.describe().contains("#brand_info_preview_mini_program_name \"Shop in the mini program from ￥250\""));
        }
    }

    /**
     * A brand's share as a picture draws the picture of the template chosen: the Poster template its poster, saved with the
     * share's pictures; Mini program its card, shared through the mini program's channels; One picture its poster, saved
     * with the brand's name, the price and the shop's name under the picture.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the poster's words drawn
    public void aBrandsShareDrawsThePosterOrCardOfTheTemplateChosen() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // Event 501 is North Brand, whose poster share fetches the puzzle poster template.
            AppDriver driver = open(api, "xr/brand/home?event_id=501");
            driver.tap("Share the brand");
            // The Poster template is chosen, then the poster form for sharing.
            driver.tap("Poster");
            driver.tap("Poster#2"); // shared as a poster
            driver.tap("Share now");
            // The pictures directory must hold exactly one file after the share, the poster drawn.
            File[] posters = new File(ShareImageHelper.getPicturesDir()).listFiles();
            // Expected sizes are given in dp and converted with the activity's density, as the
            // poster is drawn in px.
            float density = driver.current().getResources().getDisplayMetrics().density;
            // Both the template fetch and the saved bitmap's width, 300dp rounded to px, e.g. 600
            // at density 2, must match.
            assertTrue(api.server.getRequestLog().toString(), api.server.getRequestLog().contains("GET /autumn/xr_share_puzzle_poster_new")
                    && posters.length == 1 && BitmapFactory.decodeFile(posters[0].getPath()).getWidth() == Math.round(300 * density));
            driver.tap("Cancel");
            driver.tap("Mini program");
            // Sharing the mini program card goes through a channel, which saves the card to the
            // share image directory.
            driver.tap("Share now");
            driver.tap("微信好友");
            File[] cards = new File(Consts.SHARE_IMAGE_DIR).listFiles();
            // The card's height must be 200dp rounded to px, and the mini program template must
            // have been fetched.
            assertTrue(api.server.getRequestLog().toString(), api.server.getRequestLog().contains("GET /autumn/xr_share_product_miniprogram")
                    && cards.length == 1 && BitmapFactory.decodeFile(cards[0].getPath()).getHeight() == Math.round(200 * density));
            driver.tap("Share the brand");
            driver.tap("One picture");
            // One picture is shared as a poster and then saved through the Save picture button.
            driver.tap("Poster#2");
            driver.tap("Share now");
            driver.tap("Save picture");
            // The first poster's file is filtered out by name, leaving only the picture this share
            // saved.
            File[] one = new File(ShareImageHelper.getPicturesDir()).listFiles((dir, name) -> !name.equals(posters[0].getName()));
            assertEquals(1, one.length);
            // Three runs of ink rows under the picture mean three lines: brand, price and shop
            // name.
            assertEquals("the brand, the price, the shop", 3, linesUnderThePicture(BitmapFactory.decodeFile(one[0].getPath()), density));
        }
    }

    /** The lines of words a One picture poster draws under its picture (20dp in, 260dp high), left of its QR code. */
    private static int linesUnderThePicture(Bitmap poster, float density) {
        // Counts runs of consecutive ink rows; e.g. rows blank, ink, ink, blank, ink give 2 lines.
        int lines = 0;
        boolean inLine = false;
        // Scanning starts at 281dp, just past the picture's 20dp offset plus its 260dp height, and
        // runs to the bitmap's bottom.
        for (int y = Math.round(281 * density); y < poster.getHeight(); y++) {
            boolean ink = false;
            // Only the first 200dp of each row is read, the area left of the QR code; the bitmap
            // must be at least that wide, or getPixel throws.
            for (int x = 0; x < Math.round(200 * density); x++) {
                // A pixel counts as ink when its green channel is under 200, so white and
                // near-white read as blank while black or strongly coloured text counts.
                ink |= android.graphics.Color.green(poster.getPixel(x, y)) < 200;
            }
            // A line is counted only on a blank-to-ink change, so a text line many rows tall
            // counts once.
            lines += ink && !inLine ? 1 : 0;
            // The row's state is kept for the next row, which is how ink rows that touch are
            // merged.
            inLine = ink;
        }
        return lines;
    }

    /** A brand's share-to-get coupon opens the brand's forward dialog, whose own price may not be under the product's. */
    @Test
    public void aBrandShareRefusesAnOwnPriceUnderTheProductsPrice() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // Event 502's coupon list offers share-to-get, which opens the brand's forward dialog
            // with its own price field.
            AppDriver driver = open(api, "xr/coupon/collection?eventId=502");
            driver.tap("分享领取");
            // 12 is under the product's price of 199, so the share is refused with a toast and no
            // share request is sent.
            driver.type("edit_input#2", "12");
            driver.click("share_button");
            assertEquals("自定义售价无效，请重新设置", ShadowToast.getTextOfLatestToast());
            assertFalse(api.server.getRequestLog().contains("xretail.forward.event.share.get"));
            // 250 is at or above 199, so the same button now sends the share request.
            driver.type("edit_input#2", "250");
            driver.click("share_button");
            assertTrue(api.server.getRequestLog().contains("xretail.forward.event.share.get"));
        }
    }

    @Test
    public void bargainHomeShowsTheFlashSale() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // Bargain home opens on the flash sale's selling slot.
            AppDriver driver = open(api, "xr/bargain/home");
            assertTrue(driver.describe(), driver.describe().contains("Flash sale"));
            assertTrue(driver.describe(), driver.describe().contains("Linen shirt"));
            // the coming slot lists its own items, as pre-sale rows
            driver.tap("Coming");
            driver.settle();
            assertTrue(driver.describe(), driver.describe().contains("\"Kids' backpack\"") && driver.describe().contains("#buy_tip \"Starts "));
            assertFalse(driver.describe(), driver.describe().contains("\"Linen shirt\""));
        }
    }

    @Test
    public void flashSaleShowsASingleShopWindow() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/bargain/home");
            TimeLimitFragment flashSale = null;
            // The flash sale sits one level down, so each top fragment's child manager is
            // searched; the last TimeLimitFragment found is kept.
            for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof TimeLimitFragment) {
                        flashSale = (TimeLimitFragment) child;
                    }
                }
            }
            ShopWindow window = new ShopWindow();
            // A window with two blank items is enough for the holder to lay out a shop window.
            window.items = Arrays.asList(new ShopWindow.Item(), new ShopWindow.Item());
            // a page whose answer has one shop window: it shows on the left
            flashSale.contentHolder.showListWindows(Collections.singletonList(window));
            // isShown needs the view and every parent visible, so the left slot is really on
            // screen.
            assertTrue(driver.find("brand_shop_window_left").isShown());
        }
    }

    @Test
    public void bargainPickResultListsTheMatchingItems() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // The pick result is asked for brand 11 with prices from 50 to 100.
            AppDriver driver = open(api, "xr/bargain/pickresult?brandId=11&minPrice=50&maxPrice=100");
            assertTrue(driver.describe(), driver.describe().contains("\"Cotton T-shirt\""));
            // of North Brand, Linen shirt is below the range and Denim jeans above it; Little Ones' backpack is in it
            assertFalse(driver.describe(), driver.describe().contains("\"Linen shirt\"") || driver.describe().contains("\"Denim jeans\"")
                    || driver.describe().contains("\"Kids' backpack\""));
            // The list comes from the limit item search call, seen in the log.
            assertTrue(api.server.getRequestLog().contains("xretail.limit.item.search.list"));
        }
    }

    @Test
    public void brandEvaluationShowsTheOrderToRate() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            // Index 2 is the third order in the account's list, the same one the evaluation
            // writing test rates.
            driver.open("xr/brand/evaluation?oid=" + api.server.getState().orderIds("13800000000").get(2)); // the completed one: North Brand's
            driver.settle();
            assertEquals("North Brand", ((TextView) driver.find("brand_name")).getText().toString());
            // The submit button is enabled as soon as the screen loads the order.
            assertTrue(driver.find("evaluation_submit").isEnabled());
        }
    }

    @Test
    public void ratesListTheItemsReviews() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // Item 1001's rates route lists its reviews with save and share counts.
            AppDriver driver = open(api, "xr/product/rate?iid=1001");
            assertTrue(driver.describe(), driver.describe().contains("Fits well and the linen is soft after one wash."));
            // The counts are read from their own views: 2 saves and 1 share for this review.
            assertTrue(driver.describe(), driver.describe().contains("#rate_download \"Save 2\"") && driver.describe().contains("#rate_share \"Share 1\""));
        }
    }

    @Test
    public void aBrandPickedOnTheBrandListGoesBackToTheBargainPick() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // The pick screen starts the brand list through its brand entry.
            AppDriver driver = open(api, "xr/bargain/pick");
            driver.click("brand_entry");
            assertTrue(api.server.getRequestLog().contains("xretail.goods.brand.list"));
            // The brand list activity is kept now, because after confirm the driver's current
            // screen is the pick screen again.
            Activity brands = driver.current();
            driver.click("brand_container");
            driver.click("confirm");
            // The result intent is read from the list activity's shadow, which holds what it set
            // before finishing.
            ShadowActivity chosen = Shadows.shadowOf(brands);
            // Brand 11 is the brand the first container row stands for.
            assertEquals("11", chosen.getResultIntent().getStringExtra("brandId"));
            // Back on the pick screen, the chosen brand's name, which ends in Brand, fills the
            // brand values view.
            assertTrue(((TextView) driver.find("brand_values")).getText().toString().endsWith("Brand"));
        }
    }

    @Test
    public void theMaterialTabsHeadAdOpensItsBrand() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            // The material tab's head ad opens its brand's page.
            driver.click("tab_material");
            driver.tap("Material picks"); // the slot 48 ad's title over its picture
            // The full class name is compared, so a same-named class in another package would not
            // pass.
            assertEquals("com.torvilia.xretail.brand.home.BrandDetailHomeActivity", driver.current().getClass().getName());
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the intro's lines as measured on the screen
    public void aBrandsLongIntroIsCutAtThreeLinesAndOpensWithItsExpand() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // Event 503's brand has an intro long enough to need more than three lines.
            AppDriver driver = open(api, "xr/brand/home?event_id=503");
            // The intro view is kept so its measured line count can be read after each tap.
            TextView intro = (TextView) driver.find("xr_content");
            assertTrue(driver.describe(), driver.describe().contains("#xr_content_operate \"展开\""));
            // Expanding switches the operate label and lets the intro grow past three lines.
            driver.tap("展开");
            assertTrue(driver.describe(), driver.describe().contains("#xr_content_operate \"收起\"") && intro.getLineCount() > 3);
            driver.tap("收起");
            // Collapsing brings the intro back to exactly three lines and the expand label back.
            assertEquals(3, intro.getLineCount());
            assertTrue(driver.describe(), driver.describe().contains("#xr_content_operate \"展开\""));
        }
    }

    /** The flash sale's time slot strip scrolls a slot chosen beyond the ones it shows into view. */
    @Test
    public void aTimeSlotChosenBeyondTheShownOnesIsScrolledIntoView() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/bargain/home");
            java.util.List<TimeSlotModel> slots = new java.util.ArrayList<>();
            // Ten slots with ids 1 to 10 are more than the strip shows at once.
            for (int i = 1; i <= 10; i++) {
                TimeSlotModel slot = new TimeSlotModel();
                slot.mTimeSlotId = String.valueOf(i);
                slot.mTitle = "Slot " + i;
                slots.add(slot);
            }
            TimeSlotView strip = (TimeSlotView) driver.find("time_slot_view");
            // The slots are bound with slot 1 chosen, so slot 9 starts out of view.
            strip.bindTimeSlots(slots, "1");
            driver.settle();
            // Choosing slot 9 after settling must scroll it into view.
            strip.selectTimeSlot("9");
            driver.waitMillis(1000);
            // The waited time lets the scroll run before the description is read; slot 9's title
            // must then appear in it.
            assertTrue(driver.describe(), driver.describe().contains("\"Slot 9\""));
        }
    }

    /** A batch forward answer whose product block has no list shows the brand's screen instead of crashing. */
    @Test
    public void theBatchForwardScreenShowsAnAnswerWithoutAProductList() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            // The seeded answer for the products method is loaded from the default seed directory
            // as a JSON object.
            com.google.gson.JsonObject answer = new com.torvilia.apistub.SeedStore(com.torvilia.apistub.ApiStubServer.defaultSeedDir())
                    .get("xretail.forward.event.products.get").getAsJsonObject();
            // Only the list field under data.product is removed, so the rest of the answer stays
            // as seeded.
            answer.getAsJsonObject("data").getAsJsonObject("product").remove("list");
            // The edited answer replaces the server's answer before the route opens, since opening
            // the screen sends that request.
            api.server.putRest("xretail.forward.event.products.get", answer);
            AppDriver driver = open(api, "xr/share/all_product?eventId=501");
            // The screen must be the batch forward activity and show North Brand's title.
            assertTrue(driver.describe(), driver.current() instanceof ForwardBatchActivity && driver.describe().contains("#title \"North Brand\""));
        }
    }

    /** A product page given buttons anew draws the main buttons given beside an empty side list, none of the old; an event row bound again to an item with no price shows no price. */
    @Test
    public void aProductPagesNewButtonsAndEventRowsShowOnlyTheirOwn() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/product/detail?iid=1001");
            Gson gson = new Gson();
            // Only the top-level BrandDetailProductFragment gets the new button area.
            for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
                if (f instanceof BrandDetailProductFragment) {
                    ((BrandDetailProductFragment) f).showButtonArea(gson.fromJson("{\"mainButtons\":[{\"title\":\"Notify me\",\"fillColors\":[]}],\"subButtons\":[]}", BrandDetailBean.ButtonArea.class));
                }
            }
            // Notify me must show, and neither the old Add to cart main button nor the old
            // Shopkeeper side button may remain.
            assertTrue(driver.describe(), driver.describe().contains("\"Notify me\"") && !driver.describe().contains("\"Add to cart\"") && !driver.describe().contains("\"Shopkeeper\""));
            // The row is created with the content frame as parent, outside any list.
            EventAreaItemViewHolder row = EventAreaItemViewHolder.create(driver.current(), (ViewGroup) driver.current().findViewById(android.R.id.content));
            // The first bind gives the row a discount and a price of 1990.
            row.bind(gson.fromJson("{\"title\":\"Linen shirt\",\"discount\":\"10% off\",\"priceArea\":{\"price\":1990}}", BrandDetailBean.EventAreaItem.class));
            // The second bind has only a title, so any discount or price left on screen came from
            // the first bind.
            row.bind(gson.fromJson("{\"title\":\"Denim jeans\"}", BrandDetailBean.EventAreaItem.class));
            // The discount view must be gone and the price text empty, so binding clears what an
            // item lacks.
            assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_product_discount).getVisibility());
            assertEquals("", ((TextView) row.itemView.findViewById(R.id.ptv_product_price)).getText().toString());
        }
    }

    /** A rating card bound again to another item counts that item's own comment in its tip. */
    @Test
    public void aRatingCardBoundToAnotherItemCountsThatItemsComment() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            // The evaluation screen supplies a FragmentActivity for the card below.
            driver.open("xr/brand/evaluation?oid=" + api.server.getState().orderIds("13800000000").get(2));
            driver.settle();
            // The card is built directly with the content frame as parent, outside any list.
            EvaluationProductVH card = new EvaluationProductVH((FragmentActivity) driver.current(), (ViewGroup) driver.current().findViewById(android.R.id.content));
            EvaluationRateItem first = new EvaluationRateItem();
            EvaluationRateItem second = new EvaluationRateItem();
            // Both items allow 10 to 500 characters of comment.
            first.minCommentCount = second.minCommentCount = 10;
            first.maxCommentCount = second.maxCommentCount = 500;
            first.rateText = "Soft";
            second.rateText = "Fits well, soft linen";
            // Binding the first, then the second, checks that the tip follows the last bound item.
            card.bindItem(first, 0);
            card.bindItem(second, 1);
            // Fits well, soft linen is 21 characters long, against the 500 maximum; the first
            // item's Soft, 4 characters, must not be counted.
            assertEquals("21/500", ((TextView) card.itemView.findViewById(R.id.input_tip)).getText().toString());
        }
    }

    /** Home's brand card: a product without a poster takes a tap, handed on with its brand's target. */
    @Test
    public void aHomeBrandCardsProductWithoutAPosterTakesATap() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            // The brand card is inflated with no parent, only to give its product slot as a view.
            View card = LayoutInflater.from(driver.current()).inflate(com.torvilia.xretail.home.R.layout.home_fragment_recycler_cell_brand_new, null);
            // Clicks go to this subject, and the subscriber records each event's label.
            PublishSubject<TabAdapter.TabItemEvent<BrandModle>> clicks = PublishSubject.create();
            java.util.List<String> labels = new java.util.ArrayList<>();
            clicks.subscribe(event -> labels.add(event.label));
            // The first product slot of the card is bound and clicked directly.
            View product = card.findViewById(com.torvilia.xretail.home.R.id.home_fragment_recycler_cell_brand_item_new_1);
            // The model carries a target and one product with only a title, no poster.
            new BrandViewHolderBodyNew.BrandViewHolderBodyItemNew(product, clicks, 0).bindProduct(
                    new Gson().fromJson("{\"target\":\"xretail://xr/brand/home?event_id=501\",\"productInfos\":[{\"titleLabel\":{\"title\":\"Linen shirt\"}}]}", BrandModle.class), 0, 0, "home");
            product.performClick();
            // Exactly one click event must arrive for one click.
            assertEquals(1, labels.size());
            // The label must start with the brand's target and never hold the text null, so no
            // missing field was joined in.
            assertTrue(labels.get(0), labels.get(0).startsWith("xretail://xr/brand/home?event_id=501") && !labels.get(0).contains("null"));
        }
    }

    /** The flash sale's rows bound again as the list refreshes: each normal row's progress animator keeps one update listener, not one per bind. */
    @Test
    public void aFlashSaleRowBoundAgainKeepsOneProgressListener() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, "xr/bargain/home");
            // The climb runs up from the progress bar until the parent is the RecyclerView,
            // leaving row as that list's child.
            View row = driver.find("progress");
            while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) row.getParent();
            // Three data refreshes rebind each row three times, with settling after each so the
            // binds run.
            for (int i = 0; i < 3; i++) {
                list.getAdapter().notifyDataSetChanged();
                driver.settle();
            }
            // ValueAnimator's private update listener list is read by reflection, since no public
            // getter exposes it.
            java.lang.reflect.Field listeners = android.animation.ValueAnimator.class.getDeclaredField("mUpdateListeners");
            listeners.setAccessible(true);
            int rows = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                // Only rows of this holder type that hold an animator are counted and checked.
                if (holder instanceof com.torvilia.xretail.bargain.timelimit.base.BaseMultiTypeViewHolder rowHolder
                        && rowHolder.animator != null) {
                    rows++;
                    // Each checked animator must have exactly one update listener after the three
                    // rebinds.
                    assertEquals(1, ((java.util.List<?>) listeners.get(rowHolder.animator)).size());
                }
            }
            // At least one row must have been checked, or the loop would have proved nothing.
            assertTrue(driver.describe(), rows > 0);
        }
    }

    /** Home's brand card: a product with a take price and an earn label but no price label shows its take price. */
    @Test
    public void aHomeBrandCardsProductWithATakePriceAndNoPriceLabelShowsIt() throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = open(api, null);
            // The brand card is inflated alone, with no parent, as in the tap test above.
            View card = LayoutInflater.from(driver.current()).inflate(com.torvilia.xretail.home.R.layout.home_fragment_recycler_cell_brand_new, null);
            View product = card.findViewById(com.torvilia.xretail.home.R.id.home_fragment_recycler_cell_brand_item_new_1);
            // The product has an earn label and a take price with prefix and 1590, but no price
            // label.
            new BrandViewHolderBodyNew.BrandViewHolderBodyItemNew(product, PublishSubject.create(), 0).bindProduct(
                    new Gson().fromJson("{\"productInfos\":[{\"titleLabel\":{\"title\":\"Linen shirt\"},\"earnPriceLabel\":{\"title\":\"Earn 2\"},"
                            + "\"takePrice\":{\"cmsPrefix\":\"Take\",\"price\":1590}}]}", BrandModle.class), 0, 0, "home");
            // The price prefix view shows the take price's prefix, so the take price is drawn in
            // place of the missing price label.
            assertEquals("Take", ((TextView) product.findViewById(com.torvilia.xretail.home.R.id.price_prefix)).getText().toString());
        }
    }
}
