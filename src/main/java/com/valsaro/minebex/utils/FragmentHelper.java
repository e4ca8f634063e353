package com.valsaro.minebex.utils;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valsaro.minebex.base.R;

/**
 * Child fragments of a fragment (a dialog's pages): added into its view with id
 * fragment_container, or into its root view.
 */
public final class FragmentHelper {

    private final Fragment host;

    public FragmentHelper(Fragment host) {
        this.host = host;
    }

    private int containerId() {
        View root = host.getView();
        if (root == null) {
            throw new IllegalStateException("the host fragment has no view yet");
        }
        if (root.findViewById(R.id.fragment_container) != null) {
            return R.id.fragment_container;
        }
        if (root.getId() == View.NO_ID) {
            root.setId(View.generateViewId());
        }
        return root.getId();
    }

    /**
     * Adds a new fragment of className with args, with the four transition animations; with
     * addToBackStack, back removes it again.
     */
    public Fragment addFragment(boolean addToBackStack, String className, Bundle args,
                                int enter, int exit, int popEnter, int popExit) {
        Fragment fragment = host.getChildFragmentManager().getFragmentFactory()
                .instantiate(host.requireContext().getClassLoader(), className);
        fragment.setArguments(args);
        FragmentTransaction ft = host.getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(enter, exit, popEnter, popExit);
        ft.add(containerId(), fragment, className);
        if (addToBackStack) {
            ft.addToBackStack(className);
        }
        ft.commitAllowingStateLoss();
        return fragment;
    }
}
