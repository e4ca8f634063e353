/*
 * Lists every kit from KitInitializer in a scrolling column. Switcher kits get a checkbox that
 * saves its state in ClassConfig and opens or closes the kit. Normal kits are plain rows that open
 * on a tap. Opening does not happen here: openOnAppScreen registers a one-shot resume listener and
 * finishes the dashboard's activity. The kit is then opened on the next app activity that comes to
 * the front.
 */
package com.minebex.app.bbdevsdk.mainicon.dashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.minebex.app.bbdevsdk.DevTools;
import com.minebex.app.bbdevsdk.config.ClassConfig;
import com.minebex.app.bbdevsdk.core.KitInitializer;
import com.minebex.app.bbdevsdk.kits.IKit;
import com.minebex.app.bbdevsdk.kits.NormalKit;
import com.minebex.app.bbdevsdk.kits.SwitcherKit;
import com.minebex.app.bbdevsdk.kits.UniversalActivity;

/**
 * The developer tools' home: every kit by title. A tap opens a normal kit; a switcher kit has a
 * switch that opens or closes it and is remembered. A kit opens on the app's screen under the tools.
 */
public class DashboardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        int pad = (int) (context.getResources().getDisplayMetrics().density * 16);
        // One row per kit, in the order getKits returns them.
        for (final IKit kit : KitInitializer.getKits()) {
            if (kit instanceof SwitcherKit) {
                CheckBox box = new CheckBox(context);
                box.setText(kit.getTitleRes());
                box.setTextColor(Color.BLACK);
                box.setPadding(pad, pad, pad, pad);
                // The saved state is set before the listener is attached, so restoring it neither
                // opens nor closes the kit.
                box.setChecked(ClassConfig.isEnabled(kit.getClass()));
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The new state is saved before the kit is acted on, so the choice is kept
                        // whether it opens or closes.
                        ClassConfig.setEnabled(kit.getClass(), isChecked);
                        if (isChecked) {
                            openOnAppScreen((SwitcherKit) kit);
                        } else {
                            ((SwitcherKit) kit).close();
                        }
                    }
                });
                list.addView(box);
            } else {
                TextView item = new TextView(context);
                item.setText(kit.getTitleRes());
                item.setTextColor(Color.BLACK);
                item.setPadding(pad, pad, pad, pad);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A kit that is neither a switcher nor a normal kit is still listed, but
                        // tapping it does nothing.
                        if (kit instanceof NormalKit) {
                            openOnAppScreen((NormalKit) kit);
                        }
                    }
                });
                list.addView(item);
            }
        }
        return scroll;
    }

    /**
     * A kit works on the app's screen under the tools (its activity, views, fragments): the
     * dashboard closes, and the kit opens once that screen is back in front.
     */
    private void openOnAppScreen(final Object kit) {
        DevTools.addListener(new DevTools.ActivityResumeListener() {
            private boolean opened;

            @Override
            public void onResumed(final Activity activity) {
                // The dashboard's own activity is ignored. The opened flag stops a second resume
                // from firing before the posted runnable removes the listener.
                if (opened || activity instanceof UniversalActivity) {
                    return;
                }
                opened = true;
                final DevTools.ActivityResumeListener self = this;
                // Posting to the decor view runs the open after the current resume pass. That is
                // also where the listener removes itself, so the kit opens on one activity only.
                activity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        DevTools.removeListener(self);
                        if (kit instanceof SwitcherKit) {
                            ((SwitcherKit) kit).open(activity);
                        } else {
                            ((NormalKit) kit).open(activity);
                        }
                    }
                });
            }
        });
        // Finishing the host activity brings the app screen back to the front, and that resume
        // triggers the listener registered above.
        requireActivity().finish();
    }
}
