package com.torvilia.xretail.sdk.hbscene;

/**
 * The manager's alertTask: posted again when new ad data arrives, it shows the next alert against
 * the fresh lists.
 */
public final class HomeAlertManager$1 implements Runnable {
    private final HomeAlertManager manager;

    public HomeAlertManager$1(HomeAlertManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.showNextAlert();
    }
}
