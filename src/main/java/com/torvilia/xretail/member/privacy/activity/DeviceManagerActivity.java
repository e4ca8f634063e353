/*
 * Screen that lists the account's signed-in devices and lets the user sign the others out.
 * onCreate shows the local model name and loads the device list. The entry whose id matches this
 * device goes into the header, and the rest go into the adapter. Tapping a list entry asks for
 * confirmation, then sends an expire request with that device's session id and removes the entry
 * on success. Each request field holds at most one live request: an unfinished earlier request is
 * finished before a new one replaces it.
 */
package com.torvilia.xretail.member.privacy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.R2;
import com.torvilia.xretail.member.privacy.adapter.DeviceListAdapter;
import com.torvilia.xretail.member.privacy.request.ExpireDeviceRequest;
import com.torvilia.xretail.member.privacy.request.GetDeviceListRequest;
import com.torvilia.xretail.member.privacy.request.model.DeviceModel;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

@Router(bundleName = "Member", value = "xr/user/member_device_manage")
public class DeviceManagerActivity extends BaseSwipeBackActivity implements DeviceListAdapter.DeviceClickListener {

    @BindView(R2.id.member_current_device_name)
    TextView mCurrentDeviceName;
    @BindView(R2.id.member_current_device_container)
    RelativeLayout mCurrentDeviceContainer;
    @BindView(R2.id.member_devices_rv)
    RecyclerView mDevicesRv;

    /**
     * Falls back to "Android" when Build.MODEL is null. This is the header text until the list
     * names this device, and again after a load error.
     */
    String currentDeviceModel = android.os.Build.MODEL == null ? "Android"
            : android.os.Build.MODEL;
    DeviceListAdapter adapter;

    private GetDeviceListRequest deviceListRequest;
    private ExpireDeviceRequest expireRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.member_activity_device_manager);
        ButterKnife.bind(this);

        setCenterTitle("设备管理");
        mCurrentDeviceName.setText(currentDeviceModel);
        adapter = new DeviceListAdapter(this, this);
        mDevicesRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mDevicesRv.setAdapter(adapter);

        showLoadingDialog();
        // An unfinished earlier list request is finished before it is replaced, so only the newest
        // listener updates the adapter.
        if (deviceListRequest != null && !deviceListRequest.isFinish()) {
            deviceListRequest.finish();
        }
        deviceListRequest = new GetDeviceListRequest();
        deviceListRequest.setRequestListener(new RequestListener() {
            @Override
            public void onSuccess(Object o) {
                DeviceModel model = (DeviceModel) o;
                List<DeviceModel.Device> devices = new ArrayList<>();
                // A null model, a false success flag, or a null or empty device list all fall to
                // the else branch, which shows only the placeholder row.
                if (model != null && model.mSuccess && model.devices != null && !model.devices.isEmpty()) {
                    for (DeviceModel.Device device : model.devices) {
                        // The entry for this device goes to the header instead of the list.
                        // Example: three entries with one matching the local id leave two rows. If
                        // only the local entry comes back, the list stays empty and gets the
                        // placeholder.
                        if (device.deviceId.equals(DeviceUtils.getDeviceId(getApplication()))) {
                            mCurrentDeviceName.setText(device.deviceName);
                        } else {
                            devices.add(device);
                        }
                    }
                    if (devices.isEmpty()) {
                        // Placeholder row with an empty id and the text "no other devices", so the
                        // list shows a message instead of being blank.
                        DeviceModel.Device fakeDevice = new DeviceModel.Device();
                        fakeDevice.deviceId = "";
                        fakeDevice.deviceName = "无其他设备";
                        devices.add(fakeDevice);
                    }
                } else {
                    DeviceModel.Device fakeDevice = new DeviceModel.Device();
                    fakeDevice.deviceId = "";
                    fakeDevice.deviceName = "无其他设备";
                    devices.add(fakeDevice);
                }
                // Replaces the whole list rather than appending to it, so reloading does not
                // duplicate rows.
                adapter.clear();
                adapter.append(devices);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                // Closes the loading dialog that was opened before the request was queued.
                dismissLoadingDialog();
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
                // Puts the local model name back in the header, since no server entry was matched.
                mCurrentDeviceName.setText(currentDeviceModel);
                ToastUtil.showToast("获取列表数据失败");
            }
        });
        addRequestToQueue(deviceListRequest);
    }

    @Override
    public void onDeviceSelected(final DeviceModel.Device device) {
        // The confirm button calls removeDevice with the tapped entry; the cancel button only
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("确认下线设备\n" + device.deviceName + "?")
                .setPositiveButton("确认下线", (di, i) ->
                        removeDevice(device, di, i))
                .setNegativeButton("再想想", null)
                .create().show();
    }

    private void removeDevice(final DeviceModel.Device device,
                              DialogInterface di, int i) {
        if (expireRequest != null && !expireRequest.isFinish()) {
            expireRequest.finish();
        }
        expireRequest = new ExpireDeviceRequest();
        expireRequest.setRequestListener(new RequestListener() {
            @Override
            public void onSuccess(Object o) {
                CommonData data = (CommonData) o;
                if (data != null && data.success) {
                    ToastUtil.showToast(data.message);
                    // Removes the tapped entry object from the adapter's backing list. If that
                    // empties the list, the placeholder is appended so the screen still shows a
                    // row.
                    adapter.getData().remove(device);
                    if (adapter.getItemCount() <= 0) {
                        List<DeviceModel.Device> fake = new ArrayList<>();
                        DeviceModel.Device fakeDevice = new DeviceModel.Device();
                        fakeDevice.deviceId = "";
                        fakeDevice.deviceName = "无其他设备";
                        fake.add(fakeDevice);
                        adapter.append(fake);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast("操作失败,请稍候重试");
                }
            }

            @Override
            public void onError(Exception e) {
                handleException(e);
                ToastUtil.showToast("操作失败,请稍候重试");
            }

            @Override
            public void onComplete() {

            }
        });
        // The request carries the device's apiSessionId, not its deviceId.
        expireRequest.mEntityParams.put("api_session_id", device.apiSessionId);
        addRequestToQueue(expireRequest);
    }
}
