/*
 * Lets a user type a longitude and latitude. After range checks, confirm stores them in the shared
 * MockLocation singleton and turns mocking on. The show button reads back whatever the singleton
 * currently holds. Cancel and back switch the GPS mock kit off through ClassConfig. Within this
 * page only confirm with valid input enables mocking, and the other exits leave the stored
 * coordinates unchanged.
 */
package com.minebex.app.bbdevsdk.kits.gpsmock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.base.BaseFragment;
import com.minebex.app.bbdevsdk.config.ClassConfig;
import com.valsaro.minebex.utils.ToastUtil;

public class GpsMockFragment extends BaseFragment {

    EditText lonInput;
    EditText latInput;
    private Button cancelButton;
    private Button confirmButton;
    private Button showLatLonButton;
    @Override
    public final int getLayoutId() {
        return R.layout.dev_mock;
    }
    TextView coordinateText;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.lonInput = view.findViewById(R.id.ed_dev_lon);
        this.latInput = view.findViewById(R.id.ed_dev_lat);
        this.cancelButton = view.findViewById(R.id.cancel);
        this.confirmButton = view.findViewById(R.id.confirm);
        this.showLatLonButton = view.findViewById(R.id.btn_show_lat_lon);
        this.coordinateText = view.findViewById(R.id.tv_lat_lon);
        this.showLatLonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // Before any confirm these are the singleton's -1.0 defaults, so the text then
                // shows -1.0 for both.
                double latitude = MockLocation.MockLocationHolder.getInstance().latitude;
                double longitude = MockLocation.MockLocationHolder.getInstance().longitude;
                GpsMockFragment.this.coordinateText.setText("纬度:" + latitude + " 经度:" + longitude);
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // Invalid input returns here without touching the singleton; validateInput has
                // already shown any error toast.
                if (!validateInput()) {
                    return;
                }
                MockLocation instance = MockLocation.MockLocationHolder.getInstance();
                // This parse cannot fail, because validateInput has just parsed the same text
                // successfully.
                double latitude = Double.valueOf(latInput.getText().toString());
                double longitude = Double.valueOf(lonInput.getText().toString());
                instance.latitude = latitude;
                instance.longitude = longitude;
                // Both coordinates are written before the flag, so MockLocation.isValid turns true
                // only once they are set.
                MockLocation.MockLocationHolder.getInstance().mockEnabled = true;
                ToastUtil.show("Gps 模拟成功");
                closePage();
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // Turns the kit off without clearing the coordinates stored in the singleton.
                ClassConfig.setEnabled(GpsMockKit.class, false);
                closePage();
            }
        });
    }

    /**
     * Returns true only when both fields parse as doubles and fall in range. An empty field fails
     * with no toast, while an unparsable or out-of-range value shows one. The bounds are
     * inclusive: longitude 180 passes and 180.5 fails, latitude -90 passes and -90.1 fails.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(this.lonInput.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(this.latInput.getText().toString())) {
            return false;
        }
        double longitude;
        double latitude;
        try {
            longitude = Double.valueOf(this.lonInput.getText().toString());
            latitude = Double.valueOf(this.latInput.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.show("请输入有效的经纬度");
            return false;
        }
        // Longitude is checked first, so when both values are out of range only the longitude
        // message appears.
        if (!(longitude > 180.0d) && !(longitude < -180.0d)) {
            if (!(latitude > 90.0d) && !(latitude < -90.0d)) {
                return true;
            }
            ToastUtil.show("维度要 -90~90 之间");
            return false;
        }
        ToastUtil.show("经度要 -180~180 之间");
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        // Same as cancel, so leaving with back also switches the kit off.
        ClassConfig.setEnabled(GpsMockKit.class, false);
        return false;
    }
}
