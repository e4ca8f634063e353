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
 * stand-in sent), stars:ID=N, back, wait:MILLIS; ID#N: the Nth view with that id), start.png (the picture's path), start.again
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
            steps(driver, server);
        } finally {
            if (!again) {
                server.close();
            }
        }
    }

    /** With start.again: the app started again on the same device, signed in, with the config it fetched. */
    @Test
    @Config(application = RelaunchedApp.class)
    public void startAgain() throws Exception {
        if (!Boolean.getBoolean("start.again")) {
            return;
        }
        try (ApiServerHandle server = RelaunchedApp.server()) {
            AppDriver driver = new AppDriver(server.server);
            driver.checkActivities();
            driver.launch();
            System.out.println("== started again");
            System.out.print(driver.describe());
            steps(driver, server);
            System.out.println("== IM stand-in: " + im.getLog());
        } finally {
            im.stop();
            System.clearProperty(ImManager.IM_SERVER_PROPERTY);
        }
    }

    private static ImStubServer im;

    /** Prints the step, the screen shown, and the toasts shown since the last step. */
    private static void show(AppDriver driver, String step) {
        System.out.println("== " + step);
        System.out.print(driver.describe());
        for (String toast : driver.toasts()) {
            System.out.println("toast \"" + toast + "\"");
        }
    }

    private static void steps(AppDriver driver, ApiServerHandle server) throws Exception {
        String route = System.getProperty("start.route", "");
        driver.toasts(); // those of the start
        if (!route.isEmpty()) {
            driver.open(route);
            show(driver, "open " + route);
        }
        for (String step : System.getProperty("start.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            if (step.startsWith("click:")) {
                driver.click(step.substring(6));
            } else if (step.startsWith("tap:")) {
                driver.tap(step.substring(4));
            } else if (step.startsWith("type:")) {
                String[] parts = step.substring(5).split("=", 2);
                driver.type(parts[0], parts.length > 1 ? parts[1] : "");
            } else if (step.startsWith("stars:")) {
                String[] parts = step.substring(6).split("=", 2);
                driver.stars(parts[0], Integer.parseInt(parts[1]));
            } else if (step.equals("back")) {
                driver.back();
            } else if (step.startsWith("wait:")) {
                driver.waitMillis(Long.parseLong(step.substring(5)));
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
}
