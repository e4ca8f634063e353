/*
 * Makes sure the parent directory of Consts.FILE_PATH exists, then installs a QrCodeLauncher
 * callback that opens the class Router2 finds for the QR-code route. Any exception while creating
 * the directory is only printed, so the callback is still installed.
 */
package com.valsaro.minebex.api;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.valsaro.minebex.base.R;
import com.valsaro.minebex.core.AbstractAction;
import com.valsaro.minebex.core.Router2;
import com.valsaro.minebex.utils.ActivityLauncher;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.QrCodeLauncher;

import java.io.File;

/**
 * 创建文件所在目录，并注册二维码页面的跳转回调
 */
public class AppCreateAction extends AbstractAction<Void> {
    @Override
    public Object action() {
        try {
            // The directory is the part of the path before the last separator: a/b/c.txt gives
            // a/b. A path with no separator creates nothing.
            String real = Consts.FILE_PATH;
            if (real.contains(File.separator)) {
                File file = new File(real.substring(0, real.lastIndexOf(File.separator)));
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initQrCodeHook();
        return null;
    }

    private void initQrCodeHook() {
        QrCodeLauncher.callback = (fragment, activity, requestToken) -> {
            Intent intent = new Intent(activity != null ? activity : fragment.getContext(), (Class<?>) Router2.findClass("beibeiaction://minebex/get_qrcode_activity"));
            // Masking keeps only the low 16 bits, which Android requires for fragment request
            // codes. A token hash of -1 gives 65535. With no activity, the fragment starts the
            // page and its host activity gets the slide-in transition.
            if (activity != null) {
                IntentLauncher.startActivityWithRequestCode(activity, intent, requestToken.hashCode() & 0xffff);
            } else {
                ActivityLauncher.startFragmentForResult(fragment, intent, requestToken.hashCode() & 0xffff);
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
            }
        };
    }
}
