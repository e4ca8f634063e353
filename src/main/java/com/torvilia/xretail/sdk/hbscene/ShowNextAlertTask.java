/*
 * Runnable that calls showNextAlert on its manager, fit to be posted as HomeAlertManager's
 * alertTask.
 */
package com.torvilia.xretail.sdk.hbscene;

/**
 * 顯示下一個彈窗的任務
 */
public final class ShowNextAlertTask implements Runnable {
    private HomeAlertManager manager;

    public ShowNextAlertTask(HomeAlertManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.showNextAlert();
    }
}
