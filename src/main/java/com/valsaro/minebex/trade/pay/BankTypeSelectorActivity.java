/*
 * Shows a two-page chooser of bank types, with debit cards on page 0 and credit cards on page 1,
 * fetched with GetTenpayBankRequest. onCreate wires the pager, the tab strip and the custom tab
 * headers, then starts the load. bankListListener fills debitBanks and creditBanks, which the two
 * adapters hold by reference, or switches each page's empty view to a no-network or no-result
 * state. Tapping a bank posts an event, sets an Intent result, saves the bank as JSON in
 * preferences and closes the screen.
 */
package com.valsaro.minebex.trade.pay;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.minebex.android.hbrouter.annotations.Router;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.adapter.BaseListAdapter;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.trade.event.TradeEvents;
import com.valsaro.minebex.trade.model.BankType;
import com.valsaro.minebex.trade.model.TenpayBankList;
import com.valsaro.minebex.trade.navigation.Navigator;
import com.valsaro.minebex.trade.request.GetTenpayBankRequest;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Router(isPublic = false, value = "bb/trade/bank_list", bundleName = "Core", login = true)
public class BankTypeSelectorActivity extends BaseSwipeBackActivity {

    private PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;

    EmptyView debitEmptyView, creditEmptyView;
    BankTypeAdapter debitAdapter, creditAdapter;
    /**
     * Set by pageChangeListener to the selected page index: 0 for debit, 1 for credit.
     */
    int currentPage = 0;

    private GetTenpayBankRequest bankRequest;

    /**
     * Index 0 holds the debit header and index 1 the credit header, matching the pager positions,
     * so tapping header i opens page i.
     */
    private View[] tabLayouts = new View[2];
    private TextView[] tabLabels = new TextView[2];
    ImageView[] tabIcons = new ImageView[2];
    /**
     * The adapters receive these lists once, and they are later refreshed in place with clear and
     * addAll. Reassigning the fields would leave the adapters holding the old lists.
     */
    List<BankType> debitBanks = new ArrayList<BankType>();
    List<BankType> creditBanks = new ArrayList<BankType>();

    View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_type_selector);
        setCenterTitle(R.string.title_chooose_bank);
        useMyOwnGesture = false;
        viewPager = (ViewPager) findViewById(R.id.tab_viewpager);
        // The adapter is set before tabStrip.setViewPager, which reads the pager's adapter to
        // build tabs from getPageTitle.
        viewPager.setAdapter(pagerAdapter);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_indicator);
        tabStrip.setViewPager(viewPager);
        tabStrip.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        // The strip registers itself as the pager's listener, so the page listener is given to the
        // strip, which forwards page events to it.
        tabStrip.setOnPageChangeListener(pageChangeListener);
        tabStrip.setShouldExpand(true);

        loadingView = findViewById(R.id.loading_view);

        loadingView.setVisibility(View.GONE);

        tabLayouts[0] = findViewById(R.id.ll_tab_debits);
        tabLabels[0] = (TextView) findViewById(R.id.tv_tab_debits_label);
        tabIcons[0] = (ImageView) findViewById(R.id.img_tab_debits_select);

        tabLayouts[1] = findViewById(R.id.ll_tab_credits);
        tabLabels[1] = (TextView) findViewById(R.id.tv_tab_credits_label);
        tabIcons[1] = (ImageView) findViewById(R.id.img_tab_credits_select);

        debitAdapter = new BankTypeAdapter(this, debitBanks);
        creditAdapter = new BankTypeAdapter(this, creditBanks);

        for (int i = 0; i < tabLayouts.length; i++) {
            // Copied into a final local because the anonymous click listener cannot capture the
            // changing loop variable.
            final int finalIndex = i;
            tabLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(finalIndex);
                }
            });
        }
        // Runs last, after both adapters and their lists exist, because the response writes into
        // them.
        loadBankList();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            viewPager.setCurrentItem(position);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return 2;
        }

        // Supplies the tab labels shown by the strip: position 0 gets the deposit (debit) card
        // label, and any other position gets the credit card label.
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return getString(R.string.c_label_deposit_card);
            else
                return getString(R.string.c_label_credit_card);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(BankTypeSelectorActivity.this).inflate(
                    R.layout.layout_bank_types, container, false);
            ListView lvAddress = (ListView) view.findViewById(R.id.bank_type_listview);
            // The empty-view fields are set only when a page is instantiated, so they stay null
            // until the pager builds that page; the bank list listener checks them for null.
            lvAddress.setEmptyView(view.findViewById(R.id.ev_empty));
            // Position 0 gets the debit adapter and empty view, and position 1 the credit ones;
            // each ListView shows its empty view while its adapter has no rows.
            if(position == 0) {
                lvAddress.setAdapter(debitAdapter);
                debitEmptyView = (EmptyView)view.findViewById(R.id.ev_empty);
            }
            else {
                lvAddress.setAdapter(creditAdapter);
                creditEmptyView = (EmptyView)view.findViewById(R.id.ev_empty);
            }

            container.addView(view);
            return view;
        }
    };

    /**
     * Replaces any running request with a new one that reports to bankListListener, and shows the
     * loading view until that listener hides it.
     */
    public final void loadBankList(){
        //Cancel the old request if any
        if(bankRequest != null){
            bankRequest.finish();
        }
        bankRequest = new GetTenpayBankRequest();
        bankRequest.setRequestListener(bankListListener);
        this.addRequestToQueue(bankRequest);
        loadingView.setVisibility(View.VISIBLE);
    }

    private RequestListener<TenpayBankList> bankListListener = new RequestListener<TenpayBankList>() {

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Exception e) {
            // A failure puts both pages into the no-network state; a page the pager has not built
            // yet has a null empty view and is skipped.
            if(debitEmptyView != null){
                debitEmptyView.showNoNetwork();
            }

            if(creditEmptyView != null) {
                creditEmptyView.showNoNetwork();
            }

            loadingView.setVisibility(View.GONE);

        }

        @Override
        public void onSuccess(TenpayBankList bankList) {
            // A null body is handled the same way as a network error.
            if(bankList == null){
                if(debitEmptyView != null){
                    debitEmptyView.showNoNetwork();
                }

                if(creditEmptyView != null) {
                    creditEmptyView.showNoNetwork();
                }

                loadingView.setVisibility(View.GONE);

                return;
            }

            loadingView.setVisibility(View.GONE);

            // Missing or empty debit entries show the no-result text on the debit page. Otherwise
            // the list contents are swapped and the adapter is told to redraw, and the credit
            // block below follows the same steps. For example, three debit banks and an empty
            // credit list give three rows on page 0 and the no-result message on page 1.
            if(bankList.mTenpayDebits == null
                    || bankList == null
                    || bankList.mTenpayDebits.isEmpty()){
                if(debitEmptyView != null) {
                    debitEmptyView.showNoResult(R.string.no_bank_type);
                }
            }
            else{
                debitBanks.clear();
                debitBanks.addAll(bankList.mTenpayDebits);
                debitAdapter.notifyDataSetChanged();
            }

            if(bankList.mTenpayCredits == null
                    || bankList == null
                    || bankList.mTenpayCredits.isEmpty()){
                if(creditEmptyView != null) {
                    creditEmptyView.showNoResult(R.string.no_bank_type);
                }
            }
            else{
                creditBanks.clear();
                creditBanks.addAll(bankList.mTenpayCredits);
                creditAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Renders each BankType as a name row and turns a tap into the final selection for this
     * screen.
     */
    public final class BankTypeAdapter extends BaseListAdapter<BankType> {

        public BankTypeAdapter(AppCompatActivity activity, List<BankType> datas) {
            super(activity, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled row carries its ViewHolder in its tag, so the two child lookups happen
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bank, parent, false);
                holder = new ViewHolder();
                holder.logoView = (ImageView) convertView.findViewById(R.id.img_bank_logo);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final BankType bankType = mData.get(position);
            final BankTypeAdapter bankTypeAdapter = this;
            holder.logoView.setVisibility(View.GONE);
            holder.nameView.setText(bankType.mDesc);
            // The click listener is reattached on every bind, so it refers to the bank now shown
            // in this row rather than the one before recycling.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is reported three ways: an EventBus event for subscribers, a
                    // RESULT_OK Intent with the bank under bank_type for a caller waiting on a
                    // result, and a JSON copy stored under pref_tenpay_bank. setResult runs before
                    // finishWithZoomOut because Android takes the result when the activity
                    // finishes.
                    Intent intent = new Intent();
                    intent.putExtra("bank_type", bankType);
                    EventBus.getDefault().post(new TradeEvents.BankTypeSelectedEvent(bankType));
                    bankTypeAdapter.getOuterActivity().setResult(
                            RESULT_OK, intent);
                    PreferenceUtils.putString(mContext, "pref_tenpay_bank", bankType.toJsonString());
                    Navigator.finishWithZoomOut(bankTypeAdapter.getOuterActivity());
                }
            });
            return convertView;
        }

        final class ViewHolder {
            ImageView logoView;
            TextView nameView;
        }

        /**
         * Gives the click listener the enclosing activity, since a bare this inside the listener
         * would mean the listener itself.
         */
        final BankTypeSelectorActivity getOuterActivity() {
            return BankTypeSelectorActivity.this;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the zoom-out animation, and the key is still passed to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Navigator.finishWithZoomOut(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
