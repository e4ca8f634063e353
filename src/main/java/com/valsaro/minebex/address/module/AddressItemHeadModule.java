/*
 * Builds the header of the address edit screen: a free-text box, a clear button and a recognize
 * button. A text watcher shows the button row only while the box holds text and warns when the
 * 150-character limit is reached. The recognize button sends the typed text in a
 * SpotAddressRequest and stores that request in spotRequest, so a new one starts only after the
 * last has finished. The AddressItemHeadModule$4 listener then fills the activity's form fields
 * from the response.
 */
package com.valsaro.minebex.address.module;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.address.activity.AddressItemActivity;
import com.valsaro.minebex.address.request.SpotAddressRequest;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.KeyboardUtils;

public class AddressItemHeadModule {
    public View rootView;
    AddressItemActivity activity;
    @BindView(R.id.address_input_edit)
    EditText mAddressInputEdit;
    @BindView(R.id.btn_clear)
    TextView mBtnClear;
    @BindView(R.id.btn_spot)
    AdvancedTextView mBtnSpot;
    @BindView(R.id.button_container)
    LinearLayout mButtonContainer;

    public AddressItemHeadModule(AddressItemActivity activity, ViewGroup parent) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.trade_address_header, parent, false);
        ButterKnife.bind(this, rootView);
        // Inside the anonymous listeners "this" means the listener, so the module is captured here
        // to hand to AddressItemHeadModule$4.
        AddressItemHeadModule module = this;
        mAddressInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mButtonContainer.setVisibility(View.VISIBLE);
                    // The length filter keeps the text at or below 150, so this branch runs only
                    // at exactly 150 and shows the toast after every edit that leaves the text at
                    // the limit.
                    if (s.length() >= 150) {
                        ToastUtil.showToast("最多输入150字");
                    }
                } else {
                    // An empty box hides both buttons, so recognition cannot be started on empty
                    // text from this UI.
                    mButtonContainer.setVisibility(View.GONE);
                }
            }
        });
        // The filter truncates typed or pasted input, and text passed to setText, to 150
        // characters.
        mAddressInputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});

        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged with length 0, which hides the button row.
                mAddressInputEdit.setText("");
            }
        });
        mBtnSpot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputAddress = mAddressInputEdit.getText().toString();
                // only one recognition request at a time
                if (spotRequest == null || spotRequest.isFinish()) {
                    // The dialog opens only when a new request starts, and the listener's
                    // onComplete closes it.
                    activity.showLoadingDialog("识别中...");
                    SpotAddressRequest spotAddressRequest = new SpotAddressRequest();
                    spotAddressRequest.mEntityParams.put("address_detail", inputAddress);
                    // Keeping the request in the field is what lets the next click check isFinish
                    // before starting another.
                    spotRequest = spotAddressRequest;
                    spotRequest.setRequestListener(new AddressItemHeadModule$4(module));
                    RequestExecutor.execute(spotRequest);
                }
                // The keyboard is hidden on every click, even when a request is still running and
                // no new one starts.
                KeyboardUtils.hide(activity);
            }
        });
    }

    /**
     * Stays null until the first recognize click, a case the null check in the click handler
     * covers.
     */
    private SpotAddressRequest spotRequest;
}
