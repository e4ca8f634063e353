package com.valsaro.minebex.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's dialog fragments. Requests sent through {@link #addRequestToQueue} are
 * cancelled when the dialog's view is destroyed.
 */
public class BaseDialogFragment extends DialogFragment {

    private final List<BaseApiRequest> mRequests = new ArrayList<>();

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Placed in a screen's container rather than shown as a dialog, the fragment closes that
     * screen with it; when the screen has gone on to show a dialog of its own, once that dialog
     * is gone.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        final FragmentActivity activity = getActivity();
        if (getShowsDialog() || activity == null) {
            return;
        }
        finishWithoutDialogs(activity);
    }

    private static void finishWithoutDialogs(FragmentActivity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) {
                    fragment.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            finishWithoutDialogs(activity);
                        }
                    });
                    return;
                }
            }
            activity.finish();
        });
    }

    /** Sends the request; it is cancelled if it has not finished when the view is destroyed. */
    public void addRequestToQueue(BaseApiRequest request) {
        if (request == null) {
            return;
        }
        mRequests.add(request);
        RequestExecutor.addRequest(request);
    }

    public void addRequest(BaseApiRequest request) {
        addRequestToQueue(request);
    }

    @Override
    public void onDestroyView() {
        for (BaseApiRequest request : new ArrayList<>(mRequests)) {
            if (!request.isFinished) {
                request.finish();
            }
        }
        mRequests.clear();
        super.onDestroyView();
    }
}
