/*
 * Shows whether the app holds the camera, storage, install-unknown-apps and accessibility
 * permissions, and links each one to its settings or policy page. onCreate finds the views, sets
 * each status label, and makes the end of each description a link to a URL from the privacy
 * config. onResume re-reads every status, so changes made in system settings show when the user
 * returns. A label reads "enabled" only when the check passes and the device is not a vivo running
 * below Android 9; otherwise it reads "go to settings".
 */
package com.torvilia.xretail.member.privacy.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.PermissionChecker;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.torvilia.xretail.sdk.model.PrivacySecurity;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.valsaro.android.hbaccessibilitywxshare.WxShare;
import com.valsaro.minebex.activity.SecureActivity;

@Router(bundleName = "Member", value = "xr/user/member_sys_permission")
public class SystemPermissionActivity extends SecureActivity {

    private TextView cameraStatus, cameraDesc;
    private TextView photoStatus, photoDesc;
    private TextView installAppStatus, installAppDesc;
    private TextView accessibilityStatus;
    private LinearLayout installAppLayout;
    private LinearLayout accessibilityLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.member_activity_system_permission);
        setCenterTitle(R.string.member_title_sys_permission);

        cameraStatus = findViewById(R.id.tv_camera_status);
        // PermissionChecker also takes app-op state into account, not only the manifest grant.
        boolean openCameraGranted = (PermissionChecker.checkSelfPermission(SystemPermissionActivity.this, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED);
        // On vivo devices below Android 9 the label says "go to settings" whatever the permission
        // check returns.
        if (isVivoBelowAndroid9() || !openCameraGranted) {
            cameraStatus.setText("去设置");
        } else {
            cameraStatus.setText("已开启");
        }
        cameraDesc = findViewById(R.id.tv_camera_desc);
        // The link covers the text from "《" to the end. Tapping it opens cameraUrl, and does
        // nothing if no privacy config is loaded.
        setClickableDescription(cameraDesc, "实现您扫码用于购物、拍摄用于评价。关于《访问相机》", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacySecurity security = ConfigManager.getInstance().getPrivacySecurity();
                if (security != null) {
                    UrlRouter.openWithoutParams(security.cameraUrl, SystemPermissionActivity.this);
                }
            }
        });

        photoStatus = findViewById(R.id.tv_photo_status);
        photoDesc = findViewById(R.id.tv_photo_desc);
        boolean storageGranted = (PermissionChecker.checkSelfPermission(SystemPermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED);
        if (isVivoBelowAndroid9() || !storageGranted) {
            photoStatus.setText("去设置");
        } else {
            photoStatus.setText("已开启");
        }
        photoDesc = findViewById(R.id.tv_photo_desc);
        setClickableDescription(photoDesc, "实现您图片/视频的取用与上传。关于《访问相册》", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacySecurity security = ConfigManager.getInstance().getPrivacySecurity();
                if (security != null) {
                    UrlRouter.openWithoutParams(security.albumUrl, SystemPermissionActivity.this);
                }
            }
        });

        installAppLayout = findViewById(R.id.ll_install_app);
        installAppDesc = findViewById(R.id.tv_install_app_desc);
        installAppStatus = findViewById(R.id.tv_install_app_status);
        // Installing unknown apps is a per-app setting only from Android 8.0, so the row is hidden
        // on older versions and onResume skips it there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            installAppLayout.setVisibility(View.VISIBLE);
            installAppDesc.setVisibility(View.VISIBLE);
            boolean installGranted = false;
            // onResume, which runs right after onCreate, overwrites this label with the result of
            // canRequestPackageInstalls.
            if (PermissionChecker.checkSelfPermission(SystemPermissionActivity.this, Manifest.permission.REQUEST_INSTALL_PACKAGES) == PermissionChecker.PERMISSION_GRANTED) {
                installGranted = true;
            }

            if (isVivoBelowAndroid9() || !installGranted) {
                installAppStatus.setText("去设置");
            } else {
                installAppStatus.setText("已开启");
            }
            setClickableDescription(installAppDesc, "实现应用自动更新及参与灰度测试。关于《访问安装应用权限》", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacySecurity security = ConfigManager.getInstance().getPrivacySecurity();
                    // Unlike the camera and photo links, an empty installAppUrl is also skipped
                    // here.
                    if (security != null && !TextUtils.isEmpty(security.installAppUrl)) {
                        UrlRouter.openWithoutParams(security.installAppUrl, SystemPermissionActivity.this);
                    }
                }
            });
        } else {
            installAppLayout.setVisibility(View.GONE);
            installAppDesc.setVisibility(View.GONE);
        }

        accessibilityLayout = findViewById(R.id.ll_accessibility);
        accessibilityStatus = findViewById(R.id.tv_look_accessibility);
        accessibilityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the service is already on, the plain accessibility settings page opens.
                // Otherwise WxShare opens the settings page and calls back with a flag, which
                // updates the label.
                if (WxShare.isAccessibilityServiceEnabled(SystemPermissionActivity.this)){
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    startActivity(intent);
                } else {
                    WxShare.openAccessibilitySettings(SystemPermissionActivity.this,
                            isSelectAccessibility -> {
                                updateAccessibilityStatus(isSelectAccessibility);
                            });
                }
            }

            private void updateAccessibilityStatus(boolean isEnabled) {
                if (isEnabled) {
                    accessibilityStatus.setText("已开启");
                } else {
                    accessibilityStatus.setText("去设置");
                }
            }
        });
    }

    public void onClickGoPrivacyPolicy(View item) {
        PrivacySecurity security = ConfigManager.getInstance().getPrivacySecurity();
        if (security != null) {
            UrlRouter.openWithoutParams("hb/base/privacy_policy", SystemPermissionActivity.this);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onClickGoInstallApp(View v) {
        // Opens the unknown-sources page for this package through a package: URI. The method is
        // marked for API 26 and up because the action exists only from Android 8.0.
        startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse("package:"+getPackageName())));
    }

    /** Makes the part of {@code description} from "《" to the end clickable. */
    private void setClickableDescription(TextView view, String description, View.OnClickListener clickListener) {
        SpannableString spannableString = new SpannableString(description);
        final String mRightPararm = "《";
        // Example: for "abc《d》", indexOfParam is 3 and end is 6, so "《d》" becomes the clickable,
        // recoloured link.
        int indexOfParam = description.indexOf(mRightPararm);
        int end = description.length();
        // A transparent highlight stops the link from flashing a background colour when pressed.
        view.setHighlightColor(getResources().getColor(R.color.transparent));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickListener != null) {
                    clickListener.onClick(widget);
                }
            }
        },indexOfParam, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new NoUnderLineSpan(), indexOfParam, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new NoUnderLineSpan(), indexOfParam, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it, the link
        // would not respond.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spannableString);
    }

    /**
     * Extends UnderlineSpan but turns underlining off and paints the text in a fixed blue, so the
     * link looks coloured rather than underlined.
     */
    class NoUnderLineSpan extends UnderlineSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#4A90E2"));
        }
    }

    /**
     * Re-checks every status each time the screen returns, because the user may have changed
     * permissions in system settings in the meantime.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean openCameraGranted = (PermissionChecker.checkSelfPermission(SystemPermissionActivity.this, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED);
        if (isVivoBelowAndroid9() || !openCameraGranted) {
            cameraStatus.setText("去设置");
        } else {
            cameraStatus.setText("已开启");
        }

        boolean storageGranted = (PermissionChecker.checkSelfPermission(SystemPermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED);
        if (isVivoBelowAndroid9() || !storageGranted) {
            photoStatus.setText("去设置");
        } else {
            photoStatus.setText("已开启");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // canRequestPackageInstalls reflects the per-app unknown-sources switch rather than
            // the manifest grant that onCreate checks.
            boolean canRequest = getPackageManager().canRequestPackageInstalls();
            if (isVivoBelowAndroid9() || !canRequest) {
                installAppStatus.setText("去设置");
            } else {
                installAppStatus.setText("已开启");
            }
        }

        if (WxShare.isAccessibilityServiceEnabled(SystemPermissionActivity.this)){
            accessibilityStatus.setText("已开启");
        } else {
            accessibilityStatus.setText("去设置");
        }
    }

    /**
     * True only when the manufacturer is "vivo" in any letter case and the device runs below
     * Android 9.
     */
    private static boolean isVivoBelowAndroid9() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P && "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Opens this app's system details page, addressed by a package: URI built from the app's
     * package name.
     */
    public void onClickGoToAppDetail(View view) {
        Intent intent = new Intent();
        // NEW_TASK starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        String pkg = "package";
        Uri uri = Uri.fromParts(pkg, getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
