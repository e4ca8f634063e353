package com.valsaro.minebex.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valsaro.minebex.base.R;

/**
 * Puts fragments, named by class, into an activity: into its view with id fragment_container, or
 * into android.R.id.content when the layout has none. Each fragment is tagged with its class name;
 * {@link #currentTag} is the one shown last.
 */
public final class FragmentLauncher {

    private final FragmentActivity activity;

    /** Tag (class name) of the fragment shown last. */
    public String currentTag;

    public FragmentLauncher(FragmentActivity activity) {
        this.activity = activity;
    }

    private int containerId() {
        return activity.findViewById(R.id.fragment_container) != null ? R.id.fragment_container : android.R.id.content;
    }

    private FragmentManager manager() {
        return activity.getSupportFragmentManager();
    }

    private Fragment create(String className, Bundle args) {
        Fragment fragment = manager().getFragmentFactory().instantiate(activity.getClassLoader(), className);
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /** Replaces whatever the container shows with a new fragment of className. */
    public Fragment launch(String className, Bundle args) {
        Fragment fragment = create(className, args);
        manager().beginTransaction().replace(containerId(), fragment, className).commitAllowingStateLoss();
        currentTag = className;
        return fragment;
    }

    public Fragment addFragment(String className, Bundle args) {
        return launch(className, args);
    }

    public Fragment findFragment(String tag) {
        return tag == null ? null : manager().findFragmentByTag(tag);
    }

    /**
     * Shows the fragment of className, hiding the current one. A fragment already added is shown
     * again as it was (args then only apply to a new one). With addToBackStack, back returns to
     * the previous fragment.
     */
    public Fragment showFragment(boolean addToBackStack, String className, Bundle args) {
        FragmentManager fm = manager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment current = findFragment(currentTag);
        if (current != null && !className.equals(currentTag)) {
            ft.hide(current);
        }
        Fragment target = fm.findFragmentByTag(className);
        if (target == null) {
            target = create(className, args);
            ft.add(containerId(), target, className);
        } else {
            ft.show(target);
        }
        if (addToBackStack) {
            ft.addToBackStack(className);
        }
        ft.commitAllowingStateLoss();
        currentTag = className;
        return target;
    }

    public Fragment showFragment(String className, Bundle args) {
        return showFragment(false, className, args);
    }

    public Fragment switchTo(String className, Bundle args, boolean addToBackStack) {
        return showFragment(addToBackStack, className, args);
    }
}
