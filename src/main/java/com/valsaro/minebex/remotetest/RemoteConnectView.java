/*
 * Panel that inflates a layout with IP and port fields and drives a remote-test connection through
 * RemoteTestController. The connect button stores the typed IP, the typed port and this device's
 * id, then asks the controller to connect. The close button asks it to disconnect, and the
 * remotetest_close control only hides the panel. Every one of these three controls hides the panel
 * after acting.
 */
package com.valsaro.minebex.remotetest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaro.minebex.AppEnvironment;
import com.valsaro.minebex.beibeiapp.R;
import com.valsaro.minebex.utils.DeviceUtils;

public class RemoteConnectView extends LinearLayout {

    private EditText portInput;
    private EditText ipInput;
    private TextView connectButton;
    private TextView closeButton;

    public RemoteConnectView(Context context) {
        super(context);
        initViews();
    }

    public RemoteConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // Inflating into this view must come before the findViewById calls below, since they
        // search the inflated children.
        inflate(getContext(), R.layout.remotest_connect_layout, this);
        connectButton = (TextView) findViewById(R.id.btn_con);
        closeButton = (TextView) findViewById(R.id.btn_close);
        ipInput = (EditText) findViewById(R.id.et_ip);
        portInput = (EditText) findViewById(R.id.et_port);

        connectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is passed on as is, with no trimming or checks here.
                String ip = ipInput.getText().toString();
                String port = portInput.getText().toString();
                String deviceId = DeviceUtils.getDeviceId(AppEnvironment.getContext());
                // The connection info is stored before connect is called, so the values just read
                // are already in place.
                RemoteTestController.setConnectInfo(getContext(), ip, port, deviceId);
                RemoteTestController.connect(getContext());
                setVisibility(GONE);
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteTestController.disconnect(getContext());
                setVisibility(GONE);
            }
        });

        // Unlike the close button, this control leaves the connection alone and only hides the
        // panel.
        findViewById(R.id.remotetest_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
            }
        });
    }
}
