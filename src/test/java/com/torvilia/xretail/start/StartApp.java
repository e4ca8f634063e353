package com.torvilia.xretail.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): under Robolectric, the Application of the manifest is created,
 * the launcher starts and leads to the home screen; then an optional route is opened and optional
 * steps are performed, printing the screen after each, and a PNG of the last screen is written.
 *
 * After the start it agrees to the privacy dialog and signs in (phone start.phone, with the code the API
 * stand-in sent), as a person would, which leads to home. System properties: start.route (a route URL such as xr/user/setting?x=1), start.steps (steps
 * separated by ';': click:ID, type:ID=TEXT, back, wait:MILLIS), start.png (the picture's path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (ApiServerHandle server = ApiServerHandle.start()) {
            AppDriver driver = new AppDriver(server.server);
            driver.launch();
            System.out.println("== start");
            System.out.print(driver.describe());
            driver.signIn(System.getProperty("start.phone", "13800000000"));
            System.out.println("== signed in");
            System.out.print(driver.describe());
            String route = System.getProperty("start.route", "");
            if (!route.isEmpty()) {
                Routes.open(driver.current(), route);
                driver.follow();
                System.out.println("== open " + route);
                System.out.print(driver.describe());
            }
            for (String step : System.getProperty("start.steps", "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                if (step.startsWith("click:")) {
                    driver.click(step.substring(6));
                } else if (step.startsWith("type:")) {
                    String[] parts = step.substring(5).split("=", 2);
                    driver.type(parts[0], parts.length > 1 ? parts[1] : "");
                } else if (step.equals("back")) {
                    driver.back();
                } else if (step.startsWith("wait:")) {
                    driver.waitMillis(Long.parseLong(step.substring(5)));
                } else {
                    throw new IllegalArgumentException("unknown step " + step);
                }
                System.out.println("== " + step);
                System.out.print(driver.describe());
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
}
