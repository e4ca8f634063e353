/*
 * Edits a shipping address: it adds a new one, edits or deletes a saved one, or changes the
 * address on an order when a "tag_tid" extra is given. onCreate picks the mode from the intent. An
 * "address" extra fills originalAddress and a clone of it in address; without that extra, a blank
 * Address is created. The "完成" menu item checks the fields, writes them into address and sends one
 * of three requests, or just finishes if nothing changed. Each request callback returns address to
 * the caller with RESULT_OK. onPreFinish asks for confirmation before unsaved input is lost.
 */
package com.valsaro.minebex.address.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.SecureActivity;
import com.valsaro.minebex.address.model.AddressUpdateData;
import com.valsaro.minebex.address.module.AddressItemHeadModule;
import com.valsaro.minebex.address.request.AddAddressRequest;
import com.valsaro.minebex.address.request.DelAddressRequest;
import com.valsaro.minebex.address.request.OrderAddressUpdate;
import com.valsaro.minebex.address.request.UpdAddressRequest;
import com.valsaro.minebex.address.widget.AddressSelectDialog;
import com.valsaro.minebex.analyse.annotations.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.event.AddressEvent;
import com.valsaro.minebex.model.Address;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.views.AutoCompleteEditText;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

@PageTrack
@Router(bundleName = "Core", value = {"bb/trade/change_order_address"}, isPublic = true, login = true)
public class AddressItemActivity extends SecureActivity {
    // Name input; ShowInputHandler reads it, so it is public and opens the soft keyboard on it
    // after resume.
    public AutoCompleteEditText nameEdit;
    public AutoCompleteEditText phoneEdit;
    public EditText detailEdit;
    public TextView regionView;
    CheckBox defaultCheckBox;
    Button deleteButton;
    // Created the first time the region selector is tapped, then reused for every later tap.
    AddressSelectDialog regionDialog;
    // Working copy that is filled from the inputs and sent to the server; in edit mode it is a
    // clone, so originalAddress stays unchanged for comparisons.
    public Address address;
    // Phone number as loaded in edit mode; it stays null in add mode.
    String originalPhone;
    private AddressItemHeadModule headModule;
    private ViewGroup headerContainer;
    private RelativeLayout defaultAddressLayout;
    // Address passed in by the caller, or null in add mode; onOptionsItemSelected and onPreFinish
    // choose their branch on this null check.
    private Address originalAddress;
    private AddAddressRequest addRequest;
    private UpdAddressRequest updateRequest;
    DelAddressRequest deleteRequest;
    // Handles the add request. On success the server's result carries the new id in data as a
    // decimal string, parsed by Integer.valueOf, plus the shipping and card fields, which are
    // copied into address before it is returned.
    private RequestListener<AddressUpdateData> addCallback = new RequestListener<AddressUpdateData>() {
        @Override
        public void onSuccess(AddressUpdateData addAddressResult) {
            if (addAddressResult.success) {
                Intent data = new Intent();
                address.mId = Integer.valueOf(addAddressResult.data);
                address.mShippingType = addAddressResult.mShippingType;
                address.mCardStatus = addAddressResult.mCardStatus;
                address.mCardNumber = addAddressResult.mCardNumber;
                data.putExtra("address", address);
                setResult(RESULT_OK, data);
                finish();
                // Posted on the event bus so any subscribers learn of the new address.
                EventBus.getDefault().post(new AddressEvent(address));
            } else {
                ToastUtil.showToast(addAddressResult.message);
            }
        }

        @Override
        public void onComplete() {
            // Shows the save item again, which was hidden while the request ran.
            setMenuHidden(false);
        }

        @Override
        public void onError(Exception e) {
            handleException(e);
        }
    };
    // Handles the plain edit request; it copies only the server-computed shipping, card and
    // authorization fields, because the user's fields are already in address.
    private RequestListener<AddressUpdateData> updateCallback = new RequestListener<AddressUpdateData>() {
        @Override
        public void onSuccess(AddressUpdateData data) {
            if (data.success) {
                address.mShippingType = data.mShippingType;
                address.mCardStatus = data.mCardStatus;
                address.mCardNumber = data.mCardNumber;
                address.mAuthorized = data.mAuthorized;
                Intent intent = new Intent();
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showToast(data.message);
            }
        }

        @Override
        public void onComplete() {
            setMenuHidden(false);
        }

        @Override
        public void onError(Exception e) {
            handleException(e);
        }
    };
    // Handles delete; the result intent carries no address, so the caller only learns that
    // something changed.
    RequestListener<CommonData> deleteCallback = new RequestListener<CommonData>() {
        @Override
        public void onSuccess(CommonData data) {
            if (data.success) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showToast(data.message);
            }
        }

        @Override
        public void onComplete() {
            // Re-enables the delete button that the confirm handler disabled, whether the request
            // succeeded or failed.
            deleteButton.setEnabled(true);
            setMenuHidden(false);
        }

        @Override
        public void onError(Exception e) {
            handleException(e);
        }
    };
    // Message code that onResume sends and ShowInputHandler matches against msg.what.
    private static int showInputMessage = 1;
    private final int status = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_address_item);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        defaultAddressLayout = (RelativeLayout) findViewById(R.id.rl_default_address);
        findViewById(R.id.tv_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrivacyPolicyClick(v);
            }
        });

        headerContainer = (ViewGroup) findViewById(R.id.header_container);
        headModule = new AddressItemHeadModule(this,headerContainer);
        // Clears the container so the head module's view shows only when added below, in add mode
        // with address recognition switched on.
        headerContainer.removeAllViews();
        if (getIntent().hasExtra("address")) {
            defaultAddressLayout.setVisibility(View.GONE);
            originalAddress = getIntent().getParcelableExtra("address");
            // Normalizes the zip before cloning, so the original and the clone hold the same
            // value; "0" or null becomes "", and any other value is kept.
            originalAddress.mZip = TextUtils.equals(originalAddress.mZip, "0") || originalAddress.mZip == null ? "" : originalAddress.mZip;
            address = (Address) originalAddress.clone();
            // A "tag_tid" extra means the address of an existing order is being changed; that flow
            // hides delete and later sends OrderAddressUpdate instead of UpdAddressRequest.
            if (getIntent().hasExtra("tag_tid")) {
                setCenterTitle("修改订单收货地址");
                deleteButton.setVisibility(View.GONE);
            } else {
                setCenterTitle("编辑收货地址");
                deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            setCenterTitle("新增收货地址");
            address = new Address();
            address.mZip = "";
            deleteButton.setVisibility(View.GONE);
            defaultAddressLayout.setVisibility(View.VISIBLE);
            ConfigManager configManager = ConfigManager.getInstance();
            // A null config counts as recognition being off.
            boolean addressRecognizeOn = configManager.config != null ? configManager.config.addressRecognizeOn : false;
            if(addressRecognizeOn){
                headerContainer.addView(headModule.rootView);
            }
        }

        nameEdit = (AutoCompleteEditText) findViewById(R.id.et_address_people);

        phoneEdit = (AutoCompleteEditText) findViewById(R.id.et_address_phone);

        detailEdit = (EditText) findViewById(R.id.et_address_detail);
        regionView = (TextView) findViewById(R.id.tv_address_region_selector);
        defaultCheckBox = (CheckBox) findViewById(R.id.cb_default_address);
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                        nameEdit.setClearButtonVisible(true);
                    }
                } else {
                    nameEdit.setClearButtonVisible(false);
                }
            }
        });
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // If the field still holds the loaded number, gaining focus empties it so the
                    // user types a whole new number; in add mode originalPhone is null, so nothing
                    // is cleared.
                    if (TextUtils.equals(phoneEdit.getText().toString(), originalPhone)) {
                        phoneEdit.setText("");
                    }
                    if (!TextUtils.isEmpty(phoneEdit.getText().toString()))
                        phoneEdit.setClearButtonVisible(true);
                } else {
                    phoneEdit.setClearButtonVisible(false);
                }
            }
        });
        // Posted so it runs after layout, when getHitRect returns real bounds. Each side grows by
        // 10 px, so a 40×40 box gets a 60×60 touch area, handed to the default-address row through
        // a TouchDelegate.
        defaultCheckBox.post(new Runnable() {
            @Override
            public void run() {
                Rect r = new Rect();
                defaultCheckBox.getHitRect(r);
                r.left -= 10;
                r.right += 10;
                r.top -= 10;
                r.bottom += 10;
                findViewById(R.id.rl_default_address).setTouchDelegate(new TouchDelegate(r, defaultCheckBox));
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddressItemActivity.this);
                builder.setTitle("删除该收货地址");
                builder.setMessage("确定要删除该收货地址么？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteButton.setEnabled(false);
                        // An unfinished earlier delete is finished before the new one is
                        // dispatched, so only one delete request is live at a time.
                        if (deleteRequest != null && !deleteRequest.isFinished) {
                            deleteRequest.finish();
                        }
                        // Hides the save menu item while the delete is running;
                        // deleteCallback.onComplete shows it again.
                        setMenuHidden(true);
                        deleteRequest = new DelAddressRequest();
                        deleteRequest.setAddressId(address.mId);
                        deleteRequest.setRequestListener(deleteCallback);
                        RequestDispatcher.dispatch(deleteRequest);
                    }
                });
                builder.show();
            }
        });
        regionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                        .beginTransaction();
                // Any fragment already shown under the same tag is removed in the same
                // transaction, so only one region dialog exists.
                Fragment preDialog = getSupportFragmentManager().findFragmentByTag("AddressSelectDialog");
                if (preDialog != null) {
                    fragmentTransaction.remove(preDialog);
                }
                fragmentTransaction.addToBackStack(null);
                if (regionDialog == null) {
                    regionDialog = AddressSelectDialog.newInstance();
                }
                // Runs pending fragment transactions first, so isAdded reflects the current state
                // and a fast double tap does not show the dialog twice.
                getSupportFragmentManager().executePendingTransactions();
                if (!regionDialog.isAdded()) {
                    regionDialog.show(fragmentTransaction, "AddressSelectDialog");
                }
            }
        });

        // Fills the inputs only in edit mode; the clear button is turned off because setText would
        // otherwise leave it in the state set by the focus listeners.
        if (originalAddress != null) {
            nameEdit.setText(originalAddress.mName);
            regionView.setText(originalAddress.getRegion());
            phoneEdit.setText(originalAddress.mPhone);
            phoneEdit.setClearButtonVisible(false);
            originalPhone = originalAddress.mPhone;
            detailEdit.setText(originalAddress.mDetail);
            // mIsDefault uses 1 for default and any other value for not default.
            defaultCheckBox.setChecked(originalAddress.mIsDefault == 1 ? true : false);
        }
    }

    private void onPrivacyPolicyClick(View view) {
        com.torvilia.xretail.sdk.navigation.UrlRouter.openWithoutParams("hb/base/privacy_policy", this);
    }


    // Static, and holds the activity through a WeakReference, so a delayed message does not keep a
    // closed activity in memory.
    static final class ShowInputHandler extends Handler {
        private final WeakReference<AddressItemActivity> mActivityRef;

        public ShowInputHandler(AddressItemActivity activity) {
            mActivityRef = new WeakReference<AddressItemActivity>(activity);
        }

        /**
         * isDestroyed needs API 17; onResume only sends the message from JELLY_BEAN_MR1 (API 17)
         * up.
         */
        @TargetApi(17)
        @Override
        public void handleMessage(Message msg) {
            AddressItemActivity activity = mActivityRef.get();
            // The keyboard is forced open only while the activity is alive and not finishing;
            // otherwise the message is dropped.
            if (activity != null && msg.what == showInputMessage && activity.nameEdit != null) {
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    InputMethodManager inputService = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                    inputService.showSoftInput(activity.nameEdit, InputMethodManager.SHOW_FORCED);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // A new handler is used each resume; the 100 ms delay gives the window time to take
            // focus before the keyboard is requested.
            new ShowInputHandler(this).sendEmptyMessageDelayed(showInputMessage, 100);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // Item id 1 is the save action that onOptionsItemSelected matches; order is 4, since
        // Menu.NONE is 0.
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE + 4, "完成");
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        // menuHidden is set by setMenuHidden, which invalidates the menu so this method runs again
        // and rebuilds the item.
        if (menuHidden) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // Stays null unless every check passes. The checks run in order: name, phone, region
            // text, then detail, and the first empty one shows its toast and stops.
            Address saveItem = null;
            String name = nameEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast("请输入收货人姓名");
            } else {
                String phone = phoneEdit.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.showToast("请输入常用手机号码");
                }else if (TextUtils.isEmpty(regionView.getText().toString())){
                    ToastUtil.showToast("请输入详细地址");
                }else {
                    String detail = detailEdit.getText().toString();
                    if(TextUtils.isEmpty(detail)){
                        ToastUtil.showToast("请输入详细地址");
                    }else {
                        // address is changed in place, so the later equals check compares the
                        // edited copy with the untouched originalAddress.
                        address.mName = name;
                        address.mPhone = phone;
                        address.mDetail = detail;
                        address.mIsDefault = defaultCheckBox.isChecked() ? 1 : 0;
                        saveItem = address;
                    }
                }
            }
            if (saveItem != null) {
                if (originalAddress != null) {
                    // Equality is decided by Address.equals; if it reports no change, the screen
                    // just closes and sends no request.
                    if (originalAddress.equals(saveItem)) { // not changed.
                        finish();
                    } else {
                        if (getIntent().hasExtra("tag_tid")) {
                            // An order's address is sent as oid plus the receiver and region ids
                            // through addRequestToQueue. This path neither hides the menu item nor
                            // cancels an earlier request.
                            OrderAddressUpdate request = new OrderAddressUpdate();
                            Address updated = address;
                            String oid = getIntent().getStringExtra("tag_tid");
                            request.mEntityParams.put("oid", oid);
                            request.mEntityParams.put("address_id", updated.mId);
                            request.mEntityParams.put("receiver_name", updated.mName);
                            request.mEntityParams.put("receiver_phone", updated.mPhone);
                            request.mEntityParams.put("province", updated.mProvinceId);
                            request.mEntityParams.put("city", updated.mCityId);
                            request.mEntityParams.put("area", updated.mAreaId);
                            request.mEntityParams.put("address", updated.mDetail);
                            request.setRequestListener(new RequestListener<CommonData>() {
                                @Override
                                public void onSuccess(CommonData data) {
                                    if (data.success) {
                                        Intent intent = new Intent();
                                        intent.putExtra("address", address);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        ToastUtil.showToast(data.message);
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onError(Exception e) {
                                    handleException(e);
                                }
                            });
                            addRequestToQueue(request);
                        } else {
                            // Only one update request is live at a time; setMenuHidden(true) stops
                            // a second tap until updateCallback.onComplete shows the item again.
                            if (updateRequest != null && !updateRequest.isFinished) {
                                updateRequest.finish();
                            }
                            setMenuHidden(true);
                            updateRequest = new UpdAddressRequest();
                            updateRequest.applyAddress(address);
                            updateRequest.setRequestListener(updateCallback);
                            RequestDispatcher.dispatch(updateRequest);
                        }
                    }
                } else {
                    // Add mode: an earlier unfinished add is finished first, then the fields go
                    // out as form parameters, with is_default as 1 or 0.
                    if (addRequest != null && !addRequest.isFinished) {
                        addRequest.finish();
                    }
                    setMenuHidden(true);
                    addRequest = new AddAddressRequest();
                    addRequest.mEntityParams.put("aid", address.mId);
                    addRequest.mEntityParams.put("name", address.mName);
                    addRequest.mEntityParams.put("tel", address.mPhone);
                    addRequest.mEntityParams.put("province", address.mProvinceId);
                    addRequest.mEntityParams.put("city", address.mCityId);
                    addRequest.mEntityParams.put("area", address.mAreaId);
                    addRequest.mEntityParams.put("address", address.mDetail);
                    addRequest.mEntityParams.put("zip", address.mZip);
                    addRequest.mEntityParams.put("is_default", address.mIsDefault);
                    addRequest.setRequestListener(addCallback);
                    RequestDispatcher.dispatch(addRequest);
                }

            }
            // Runs after every save tap, whether or not a request was sent.
            hideKeyboard();
        }
        // For the home (up) button, the keyboard is hidden before the superclass handles
        // navigation.
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(
                        getWindow().getDecorView().getWindowToken(), 0);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    // True while a save, update or delete request is running; read by onCreateOptionsMenu.
    private boolean menuHidden;

    public final void setMenuHidden(boolean hidden) {
        menuHidden = hidden;
        invalidateOptionsMenu();
    }

    final void hideKeyboard() {// 收起键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        // With no focused view, a new unattached View is used, so the call still has a view whose
        // token can be passed.
        if (v == null) {
            v = new View(this);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public boolean onPreFinish() {
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String detail = detailEdit.getText().toString();
        String region = regionView.getText().toString();
        boolean empty;
        if (originalAddress != null) {
            Address newItem = (Address) address.clone();
            newItem.mName = name;
            newItem.mPhone = phone;
            newItem.mDetail = detail;
            // In edit mode the row is hidden in onCreate, so the default flag comes from the clone
            // unchanged.
            if (defaultAddressLayout.getVisibility() == View.VISIBLE) {
                newItem.mIsDefault = defaultCheckBox.isChecked() ? 1 : 0;
            }
            empty = originalAddress.equals(newItem);
        } else {
            empty = TextUtils.isEmpty(name)
                    && TextUtils.isEmpty(phone)
                    && TextUtils.isEmpty(detail)
                    && TextUtils.isEmpty(region)
                    && !defaultCheckBox.isChecked();
        }
        if (empty) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("保存更改");
        builder.setMessage("信息还未保存，确认要返回吗？");
        // "确认返回" finishes the screen directly; "继续填写" only closes the dialog, which cannot be
        // dismissed by touching outside it.
        builder.setNegativeButton("确认返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("继续填写", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return true;
    }

}
