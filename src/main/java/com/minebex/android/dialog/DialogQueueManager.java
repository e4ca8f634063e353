package com.minebex.android.dialog;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows the app's pop-up dialogs one at a time, highest priority first. A task of higher
 * priority that may cover shows over the current one (which closes if it asks to); when a dialog
 * closes, the one it covered, or the next queued task, comes back.
 */
public final class DialogQueueManager {
    private static final DialogQueueManager INSTANCE = new DialogQueueManager();

    private final List<DialogTask> mQueue = new ArrayList<>();
    /** Showing dialogs, the top one last. */
    private final LinkedList<DialogTask> mShowing = new LinkedList<>();

    private DialogQueueManager() {
    }

    public static DialogQueueManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(DialogTask task) {
        if (task == null) {
            return;
        }
        int index = 0;
        while (index < mQueue.size() && mQueue.get(index).getPriority() >= task.getPriority()) {
            index++;
        }
        mQueue.add(index, task);
        next();
    }

    /** Called by a dialog when it closed. */
    public synchronized void onDialogDismiss(String sceneId) {
        for (int i = mShowing.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(mShowing.get(i).getSceneId(), sceneId)) {
                mShowing.remove(i);
                break;
            }
        }
        next();
    }

    private void next() {
        DialogTask top = mShowing.isEmpty() ? null : mShowing.getLast();
        List<DialogTask> dropped = new ArrayList<>();
        for (DialogTask task : new ArrayList<>(mQueue)) {
            if (top != null && !(task.isCover() && task.getPriority() > top.getPriority())) {
                break;
            }
            if (!task.canShow()) {
                if (!task.isRequired()) {
                    dropped.add(task);
                }
                continue;
            }
            mQueue.remove(task);
            if (top != null && top.isDismissWhenCover()) {
                mShowing.remove(top);
                top.dismiss();
            }
            mShowing.add(task);
            task.show();
            break;
        }
        mQueue.removeAll(dropped);
    }
}
