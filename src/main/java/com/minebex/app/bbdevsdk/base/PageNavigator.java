package com.minebex.app.bbdevsdk.base;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.minebex.app.bbdevsdk.kits.UniversalActivity;

/**
 * Opens a developer tool screen (a fragment) in the tools' own activity.
 */
public class PageNavigator {

    /** Something that can hand out the navigator. */
    public interface PageRouter {
        PageNavigator getRouter();
    }

    private final Context context;

    public PageNavigator(Context context) {
        this.context = context;
    }

    public void open(Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(context, UniversalActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(UniversalActivity.EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
        context.startActivity(intent);
    }
}
