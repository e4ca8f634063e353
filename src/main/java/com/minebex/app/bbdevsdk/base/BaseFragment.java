package com.minebex.app.bbdevsdk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A developer tool screen shown in UniversalActivity, built from its layout.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** True when the fragment handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }

    /** Closes the tool screen. */
    public void closePage() {
        finish();
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
