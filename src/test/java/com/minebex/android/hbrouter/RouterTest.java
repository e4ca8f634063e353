/*
 * Checks HBRouter under Robolectric, using the tables that setUp loads with the "xretail" scheme.
 * The tests cover query parameters arriving as extras under their mapped names, a route that needs
 * login going through the login screen and being replayed after sign-in, and the tables, the
 * @Router annotations and the manifest all agreeing. They also check that unknown or non-public
 * routes start nothing. tearDown clears the login preferences so each test starts signed out, and
 * next() reads started activities from the Robolectric shadow of the application.
 */
package com.minebex.android.hbrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.net.Uri;

import com.minebex.android.hbrouter.action.HBAbstractAction;
import com.minebex.android.hbrouter.annotations.Router;
import com.minebex.android.hbrouter.interceptor.Invoker;
import com.torvilia.xretail.brand.home.BrandDetailHomeActivity;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.activity.DisplayImageActivity;
import com.valsaro.minebex.activity.PhotoProcessingActivity;
import com.valsaro.minebex.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/** Opening route URLs through the route table (the HBRouterMapping* files). */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {

    /** The bundles whose tables app start loads (AppBootstrap.initApp). */
    private static final String[] BUNDLES = {"Home", "Compat", "Brand", "Core", "Member", "Share", "Search", "Bargain",
            "Exchange", "Identify", "Weex", "HBSDK", "Store"};

    /**
     * The Robolectric application; started activities are recorded on its shadow.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The app's own code reads the application through AppContext.
        AppContext.application = app;
        HBRouter.setScheme("xretail"); // as app start does (AppCreateLaunch)
        HBRouter.setup(BUNDLES); // tables, as AppBootstrap loads them
    }

    @After
    public void tearDown() {
        // Undoes the sign-in done by the login test, so later tests start signed out.
        PreferenceUtils.remove(app, "minebex_pref_session");
        PreferenceUtils.putBoolean(app, "minebex_pref_logged_in", false);
    }

    private Intent next() {
        // Takes the next recorded start off the shadow, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void queryParametersArriveAsExtrasUnderTheirTransferNames() {
        // The query name eventId arrives only as event_id, %20 arrives decoded as a space, and the
        // router target extra holds the path without the scheme.
        assertTrue(HBRouter.open(app, "xretail://xr/brand/home?eventId=12&title=Sale%20day"));
        Intent intent = next();
        assertEquals(BrandDetailHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12", intent.getStringExtra("event_id"));
        assertNull(intent.getStringExtra("eventId"));
        assertEquals("Sale day", intent.getStringExtra("title"));
        assertEquals("xr/brand/home", intent.getStringExtra(HBRouter.KEY_ROUTER_TARGET));

        // A path with no scheme opens as well.
        assertTrue(HBRouter.open(app, "xr/base/display_image?index=2"));
        intent = next();
        assertEquals(DisplayImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("index"));
    }

    @Test
    public void aLoginRouteOpensTheLoginScreenUntilSomeoneIsSignedIn() {
        // Needs the signed-out state that tearDown restores.
        assertFalse(AccountHelper.isLogin());
        // open still reports true even though the login screen starts instead of the target.
        assertTrue(HBRouter.open(app, "xr/user/photo_processing?from=home"));
        Intent login = next();
        assertEquals("bb/user/login", login.getStringExtra(HBRouter.KEY_ROUTER_TARGET));
        // The login intent holds an Invoker whose url is the original route, query included.
        Invoker held = login.getParcelableExtra(Invoker.KEY);
        assertTrue(held.getUrl().contains("xr/user/photo_processing?from=home"));

        // Being signed in means both the session string and the logged-in flag are set.
        PreferenceUtils.putString(app, "minebex_pref_session", "s1");
        PreferenceUtils.putBoolean(app, "minebex_pref_logged_in", true);
        assertTrue(AccountHelper.isLogin());
        // Replaying the held route now reaches the target with its original extras.
        assertTrue(held.invoke(app));
        Intent target = next();
        assertEquals(PhotoProcessingActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("home", target.getStringExtra("from"));
    }

    @Test
    public void everyRouteOfTheTableAndEveryAnnotatedScreenOpensAnActivityOfTheManifest() throws Exception {
        // The private static route list is read by reflection.
        Field routesField = HBRouter.class.getDeclaredField("sRoutes");
        routesField.setAccessible(true);
        List<String> faults = new ArrayList<>();
        // The key is path plus target class, so a route loaded more than once is checked only
        // once.
        Set<String> paths = new HashSet<>();
        // A copy is iterated so the shared list itself is not walked.
        for (HBRouter.Route route : new ArrayList<>((List<HBRouter.Route>) routesField.get(null))) {
            if (!paths.add(route.path + " " + route.target.getName())) {
                continue; // loaded again by an earlier test's setUp
            }
            // Every target must be an Activity subclass.
            if (!Activity.class.isAssignableFrom(route.target)) {
                faults.add(route.path + ": " + route.target.getName() + " is no activity");
            }
            try {
                // getActivityInfo throws NameNotFoundException when the class is not declared in
                // the manifest.
                app.getPackageManager().getActivityInfo(new ComponentName(app, route.target), 0);
            } catch (PackageManager.NameNotFoundException e) {
                faults.add(route.path + ": " + route.target.getName() + " is not in the manifest");
            }
        }
        Field actionsField = HBRouter.class.getDeclaredField("sActions");
        actionsField.setAccessible(true);
        for (Map.Entry<String, Class<?>> action : ((Map<String, Class<?>>) actionsField.get(null)).entrySet()) {
            // Each action class is built through its no-argument constructor; one without such a
            // constructor throws and fails the test.
            if (!(action.getValue().newInstance() instanceof HBAbstractAction)) {
                faults.add(action.getKey() + ": " + action.getValue().getName() + " is no action");
            }
        }
        // every screen that declares @Router (what the real build generated the tables from) is in the table
        File classes = new File(HBRouter.class.getClassLoader().getResource("com/minebex/android/hbrouter/HBRouter.class").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        // The type descriptor of the annotation,
        // "Lcom/minebex/android/hbrouter/annotations/Router;", appears in the bytes of each class
        // file that carries the annotation.
        String marker = "L" + Router.class.getName().replace('.', '/') + ";";
        int annotated = 0;
        // The stream is closed by the try block.
        try (Stream<Path> files = Files.walk(classes.toPath())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // ISO-8859-1 maps each byte to one char, so a plain substring search on the raw
                // bytes finds the marker.
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(marker)) {
                    continue;
                }
                // The class name comes from the relative path, so com/x/A.class gives com.x.A, and
                // a nested class keeps its binary name with "$".
                String name = classes.toPath().relativize(file).toString().replace(".class", "").replace(File.separatorChar, '.');
                // Loaded without initialising, so no static code runs. A null annotation, where
                // the marker matched but the class gives no @Router at run time, adds no paths.
                Router router = Class.forName(name, false, HBRouter.class.getClassLoader()).getAnnotation(Router.class);
                for (String path : router == null ? new String[0] : router.value()) {
                    annotated++;
                    // getActivityName gives null for a path the table does not know.
                    if (HBRouter.getActivityName(path) == null) {
                        faults.add(path + ": " + name + " declares it, the table lacks it");
                    }
                }
            }
        }
        // The lower bounds stop an empty table or an empty scan from passing unnoticed.
        assertTrue(paths.size() + " routes", paths.size() > 130);
        assertTrue(annotated + " annotated routes", annotated > 120);
        // The message lists every fault found, not only the first.
        assertEquals(faults.toString(), 0, faults.size());
    }

    @Test
    public void anUnknownRouteOpensNothing() {
        // An unknown path reports false, and the router knows no activity for it.
        assertFalse(HBRouter.open(app, "xretail://xr/no/such/screen?x=1"));
        assertNull(HBRouter.getActivityName("xr/no/such/screen"));
        assertNull(next());
    }

    @Test
    public void aRouteThatIsNotPublicCannotBeOpenedFromOutside() {
        // Opening through the Uri overload, this route reports false and no activity starts.
        assertFalse(HBRouter.open(app, Uri.parse("xretail://bb/trade/bank_list")));
        assertNull(next());
    }
}
