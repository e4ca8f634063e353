/*
 * Hosts one developer-tool fragment in a bare FrameLayout built in code, and picks that fragment
 * from the launching intent. A fragment_class extra is created by reflection and takes priority
 * over fragment_index, which maps 0, 3 and 4 to the dashboard, GPS mock and network environment
 * fragments. The activity finishes at once when no fragment can be made. A back press is first
 * offered to each attached BaseFragment, and the default behaviour runs only when none of them
 * consumes it.
 */
package com.minebex.app.bbdevsdk.kits;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.minebex.app.bbdevsdk.base.BaseFragment;
import com.minebex.app.bbdevsdk.kits.devnetenv.DevNetEnvFragment;
import com.minebex.app.bbdevsdk.kits.gpsmock.GpsMockFragment;
import com.minebex.app.bbdevsdk.mainicon.dashboard.DashboardFragment;

/**
 * The developer tools' own screen: shows the tool fragment named by the intent, either by class
 * name (fragment_class) or by index (fragment_index: 0 dashboard, 3 GPS mock, 4 network
 * environment).
 */
public class UniversalActivity extends AppCompatActivity {
    public static final String EXTRA_FRAGMENT_CLASS = "fragment_class";
    public static final String EXTRA_FRAGMENT_INDEX = "fragment_index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the fragment manager reattach its fragments to this container after the
        // activity is recreated.
        container.setId(android.R.id.custom);
        setContentView(container);
        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another one here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment = createFragment();
        if (fragment == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
    }

    private Fragment createFragment() {
        String className = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
        if (className != null) {
            try {
                // The class needs a public no-argument constructor. Any failure, such as an
                // unknown class or a class that is not a Fragment (the cast throws inside the
                // try), returns null, and the activity then finishes.
                return (Fragment) Class.forName(className).newInstance();
            } catch (Exception e) {
                return null;
            }
        }
        // A missing index defaults to 0, the dashboard. An unmapped index such as 2 reaches
        // default and returns null, so the activity finishes.
        switch (getIntent().getIntExtra(EXTRA_FRAGMENT_INDEX, 0)) {
            case 0:
                return new DashboardFragment();
            case 3:
                return new GpsMockFragment();
            case 4:
                return new DevNetEnvFragment();
            default:
                return null;
        }
    }

    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
