package com.minebex.android.dialog;

/**
 * A dialog waiting its turn in the {@link DialogQueueManager}.
 */
public interface DialogTask {
    /** Shows the dialog; when it closes, it reports {@link #getSceneId()} to the manager. */
    void show();

    void dismiss();

    /** Whether the dialog can be shown now (for example, its screen still exists). */
    boolean canShow();

    /** Higher values are shown first. */
    int getPriority();

    /** A required task that cannot show yet stays queued; another is dropped. */
    boolean isRequired();

    /** Whether it may show over a dialog of lower priority that is showing. */
    boolean isCover();

    /** Whether it closes when another dialog shows over it. */
    boolean isDismissWhenCover();

    /** Names the task; the dialog reports it when it closes. */
    String getSceneId();

    /** Takes the scene data the dialog is shown with; false when it cannot use it. */
    boolean handleData(String scene);
}
