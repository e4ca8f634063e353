package com.torvilia.xretail.start;

import com.torvilia.apistub.ImStubServer;
import com.valsaro.minebex.config.ConfigPoller;
import com.valsaro.minebex.im.ImManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): under Robolectric, the Application of the manifest is created,
 * the launcher starts and leads to the home screen; then an optional route is opened and optional
 * steps are performed, printing the screen after each, and a PNG of the last screen is written.
 *
 * After the start it agrees to the privacy dialog and signs in (phone start.phone, with the code the API
 * stand-in sent), as a person would, which leads to home. System properties: start.route (a route URL such as xr/user/setting?x=1,
 * opened as the app's own links are), start.steps (steps separated by ';': click:ID, tap:TEXT, type:ID=TEXT ({code}: the last code the API
 * stand-in sent), stars:ID=N, scroll:ID (scroll:ID=TEXT: until TEXT shows), pull:ID, back, wait:MILLIS, push:JSON, again; ID#N, TEXT#N: the Nth view with that id or text), start.png (the picture's path), start.again
 * (true: after the sign-in, waits for the app's config poll, then starts the app again on the same device, with
 * the IM stand-in running, and opens the route there).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartApp {

    @Test
    public void start() throws Exception {
        boolean again = Boolean.getBoolean("start.again");
        ApiServerHandle server = ApiServerHandle.start();
        try {
            AppDriver driver = new AppDriver(server.server);
            driver.checkActivities();
            driver.launch();
            System.out.println("== start");
            System.out.print(driver.describe());
            driver.signIn(System.getProperty("start.phone", "13800000000"));
            System.out.println("== signed in");
            System.out.print(driver.describe());
            if (!Boolean.getBoolean("start.keepAds")) {
                driver.pastAds(); // the start's alert ads, as a person gets past them
                System.out.print(driver.stepNotes());
                System.out.println("== past the start's ads");
                System.out.print(driver.describe());
            }
            if (again) {
                // the next start reads the server's config that the app's poll fetches a minute after the start
                for (long end = System.currentTimeMillis() + 75_000; !ConfigPoller.InstanceHolder.getInstance().isConfigUpdated()
                        && System.currentTimeMillis() < end; ) {
                    Thread.sleep(500);
                    driver.settle();
                }
                System.out.println("== config fetched: " + ConfigPoller.InstanceHolder.getInstance().isConfigUpdated());
                im = ImStubServer.start(0);
                System.setProperty(ImManager.IM_SERVER_PROPERTY, "127.0.0.1:" + im.getPort());
                RelaunchedApp.keep(server);
                return;
            }
            steps(driver, server, System.getProperty("start.steps", ""));
        } finally {
            if (!again && afterAgain == null) {
                server.close();
            }
        }
    }

    /** With start.again: the app started again on the same device, signed in, with the config it fetched. */
    @Test
    @Config(application = RelaunchedApp.class)
    public void startAgain() throws Exception {
        if (!Boolean.getBoolean("start.again") && afterAgain == null) {
            return;
        }
        try (ApiServerHandle server = RelaunchedApp.server()) {
            AppDriver driver = new AppDriver(server.server);
            driver.checkActivities();
            driver.launch();
            System.out.println("== started again");
            System.out.print(driver.describe());
            steps(driver, server, afterAgain != null ? afterAgain : System.getProperty("start.steps", ""));
            if (im != null) {
                System.out.println("== IM stand-in: " + im.getLog());
            }
        } finally {
            if (im != null) {
                im.stop();
            }
            System.clearProperty(ImManager.IM_SERVER_PROPERTY);
        }
    }

    private static ImStubServer im;

    /** The steps after an `again` step, for the app started again; and the steps of this start, with the one at work. */
    private static String afterAgain;
    private static String[] stepList = new String[0];
    private static int stepAt;

    /** Prints the step, what the driver noted of it (a touch a popup took), the screen shown, and the toasts shown since the last step. */
    private static void show(AppDriver driver, String step) {
        System.out.println("== " + step);
        System.out.print(driver.stepNotes());
        System.out.print(driver.describe());
        for (String toast : driver.toasts()) {
            System.out.println("toast \"" + toast + "\"");
        }
    }

    /** The route and steps; a step that crashes the app ends this start (see crashed). */
    private static void steps(AppDriver driver, ApiServerHandle server, String steps) throws Exception {
        stepList = steps.split(";");
        stepAt = -1;
        try {
            routeAndSteps(driver, server);
        } catch (RuntimeException e) {
            if (!driver.crash(e)) {
                throw e;
            }
            crashed(driver, server, e);
        }
    }

    private static void routeAndSteps(AppDriver driver, ApiServerHandle server) throws Exception {
        String route = System.getProperty("start.route", "");
        driver.toasts(); // those of the start
        if (!route.isEmpty()) {
            driver.open(route);
            show(driver, "open " + route);
        }
        for (stepAt = 0; stepAt < stepList.length; stepAt++) {
            String step = stepList[stepAt].trim();
            if (step.isEmpty()) {
                continue;
            }
            if (step.startsWith("click:")) {
                driver.click(step.substring(6));
            } else if (step.startsWith("tap:")) {
                driver.tap(step.substring(4));
            } else if (step.startsWith("type:")) {
                // the text after = as written: spaces typed are kept
                String[] parts = stepList[stepAt].stripLeading().substring(5).split("=", 2);
                driver.type(parts[0], parts.length > 1 ? parts[1] : "");
            } else if (step.startsWith("stars:")) {
                String[] parts = step.substring(6).split("=", 2);
                driver.stars(parts[0], Integer.parseInt(parts[1]));
            } else if (step.startsWith("scroll:")) {
                String[] parts = step.substring(7).split("=", 2);
                driver.scroll(parts[0], parts.length > 1 ? parts[1] : null);
            } else if (step.startsWith("pull:")) {
                driver.pull(step.substring(5));
            } else if (step.equals("back")) {
                driver.back();
            } else if (step.startsWith("wait:")) {
                driver.waitMillis(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("push:")) {
                driver.push(step.substring(5));
            } else if (step.equals("again")) {
                again(driver, server, stepAt);
                return;
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            show(driver, step);
        }
        System.out.print(driver.notes());
        System.out.println("== API methods asked: " + server.server.getRequestLog());
        String png = System.getProperty("start.png", "");
        if (!png.isEmpty() && driver.current() != null) {
            driver.picture(png);
            System.out.println("== picture written to " + png);
        }
    }

    /**
     * The app crashed at the step at work and died: its handlers ran (see AppDriver.crash); the steps up to an
     * `again` are not done, and an `again` starts it anew.
     */
    private static void crashed(AppDriver driver, ApiServerHandle server, RuntimeException e) {
        System.out.println("== " + (stepAt < 0 ? "open " + System.getProperty("start.route", "") : stepList[stepAt].trim())
                + ": the app crashed: " + e);
        for (int i = stepAt + 1; i < stepList.length; i++) {
            if (stepList[i].trim().equals("again")) {
                again(driver, server, i);
                return;
            }
            if (!stepList[i].trim().isEmpty()) {
                System.out.println("== " + stepList[i].trim() + ": not done, the app is not running");
            }
        }
        System.out.print(driver.notes());
        System.out.println("== API methods asked: " + server.server.getRequestLog());
    }

    /**
     * The step `again` at index at: the app is started again on the same device (startAgain, as with START_AGAIN),
     * keeping what it stored, and the route and the steps after this one run there.
     */
    private static void again(AppDriver driver, ApiServerHandle server, int at) {
        if (afterAgain != null || Boolean.getBoolean("start.again")) {
            throw new IllegalArgumentException("again: one start again per run");
        }
        System.out.print(driver.notes());
        System.out.println("== again: the app is started again");
        afterAgain = String.join(";", java.util.Arrays.copyOfRange(stepList, at + 1, stepList.length));
        RelaunchedApp.keep(server);
    }
}
