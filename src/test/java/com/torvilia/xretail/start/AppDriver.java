package com.torvilia.xretail.start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app under Robolectric as a person would: starts the launcher, follows every activity
 * that the shown one starts, performs steps (click, tap, type, back, wait) and describes the screen.
 * It plays the device's part too: results go back to the screen that asked, intents by action open
 * the activity the manifest declares for them, launch modes are kept, the screen in front has the
 * window focus, the media player plays any source, the overlay setting is allowed when asked, and
 * an exception from the app's code goes to the app's uncaught-exception handlers (see crash).
 */
public final class AppDriver {

    /** A screen the driver started: the intent it was started with, and who asked for its result. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final Activity asker;
        boolean paused;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Activity asker) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.asker = asker;
        }

        Activity get() {
            return controller.get();
        }

        boolean live() {
            return !get().isFinishing() && !get().isDestroyed();
        }
    }

    private final List<Screen> stack = new ArrayList<>();

    private final com.torvilia.apistub.ApiStubServer server;

    private int toastsSeen;

    /** What a frame is drawn into (see frames). */
    private Bitmap frameBitmap;

    /** The drivers of this run, whose screens close when it ends (see endRun). */
    private static final List<AppDriver> drivers = new ArrayList<>();

    /** server: the API stand-in the app talks to, whose answers settle() waits for (or null). */
    public AppDriver(com.torvilia.apistub.ApiStubServer server) {
        this.server = server;
        drivers.add(this);
        // Robolectric hands out frames at once, not 16 ms later: a frame callback that posts itself again
        // (the app's frame tracker) would keep the looper busy for ever. Paused, frames come only as
        // settle() moves the looper's clock on.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // A device plays whatever file or stream it is given: three seconds of it here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // the device's screen is the picture's, 480x800 (at 1 px a dp), so the window lays out what the picture shows
        org.robolectric.RuntimeEnvironment.setQualifiers("+w480dp-h800dp");
        settingsApp();
        // A new process's template engine has fetched no template yet. Its templates are the process's, so in this
        // JVM those an earlier run fetched would stay, and posters drawn from them would ask the stand-in nothing.
        ((java.util.Map<?, ?>) ReflectionHelpers.getField(
                com.minebex.android.hbautumn.template.TemplateManager.getInstance(), "templates")).clear();
        // Its home alerts likewise: an alert an earlier run left showing held back this start's, and the ad lists and
        // home screen it left ran them before this home was drawn, so the start's splash ad came at a later return home.
        newProcessAlerts();
    }
    private final StringBuilder log = new StringBuilder();
    private final StringBuilder stepNotes = new StringBuilder();

    /** Starts the launcher activity of the manifest, as a home screen does, and follows the activities it starts. */
    public Activity launch() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        start(intent, intent.getComponent(), -1);
        return follow();
    }

    public Activity current() {
        Screen top = top();
        return top == null ? null : top.get();
    }

    private Screen top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).live()) {
                return stack.get(i);
            }
        }
        return null;
    }

    /**
     * Starts the activity of component for intent, or, as Android does for a singleTask or singleTop
     * activity (or the intent's CLEAR_TOP and SINGLE_TOP flags), hands intent to the one already there:
     * the screens above it close and it comes to the front.
     */
    private void start(Intent intent, ComponentName component, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity class " + component, e);
        }
        int mode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            mode = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            note("not in the manifest: " + component);
        }
        boolean singleTask = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        Screen existing = null;
        for (Screen screen : stack) {
            if (screen.live() && screen.get().getClass() == type) {
                existing = screen;
            }
        }
        if (existing != null && (clearTop || (singleTop && existing == top()))) {
            for (Screen screen : stack.subList(stack.indexOf(existing) + 1, stack.size())) {
                if (screen.live()) {
                    screen.get().finish();
                }
            }
            if (!singleTask && !singleTop) {
                existing.get().finish(); // CLEAR_TOP alone: the old one closes too and a new one starts
            }
            dropFinished();
            if (singleTask || singleTop) {
                note("brought to the front with a new intent: " + type.getName());
                pause(existing);
                existing.controller.newIntent(intent);
                front();
                settle();
                return;
            }
        }
        // the activity gets a copy, as on a device: the intent the app started stays the key of its result
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent(intent).setComponent(component));
        Screen previous = top();
        if (previous != null) {
            pause(previous);
        }
        stack.add(new Screen(controller, intent, requestCode, previous == null ? null : previous.get()));
        // As on a device, the new screen draws its first frames before the answers to what it
        // asked the server for arrive.
        if (server != null) {
            server.hold(true);
        }
        try {
            controller.setup();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        } finally {
            if (server != null) {
                server.hold(false);
            }
        }
        front();
        settle();
    }

    private static void pause(Screen screen) {
        if (!screen.paused) {
            focus(screen.get().getWindow().getDecorView(), false);
            screen.controller.pause();
            screen.paused = true;
        }
    }

    /** Lets the main looper run what is due, then starts each activity the app asked for. */
    public Activity follow() {
        for (int guard = 0; guard < 20; guard++) {
            settle();
            Intent next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            int requestCode = next == null ? -1 : requestCode(next);
            if (next != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                allow(next); // answered before the screen is resumed again, as the system's dialog is
                continue;
            }
            boolean closed = dropFinished();
            front();
            if (next == null && !closed) {
                break;
            }
            if (next == null) {
                continue; // what a result set going is settled first
            }
            if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                takePicture(next);
                continue;
            }
            if (android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                allowOverlay();
                continue;
            }
            ComponentName component = next.getComponent() != null ? next.getComponent() : resolve(next);
            if (component == null) {
                note("no activity for " + next);
                continue;
            }
            start(next, component, requestCode);
        }
        dropFinished();
        front();
        return current();
    }

    /**
     * The request code the app started intent with (-1: no result asked for), as Robolectric recorded it
     * (its list of starts for a result is left to the tests that read it).
     */
    private static int requestCode(Intent intent) {
        try {
            Object asked = ReflectionHelpers.callInstanceMethod(Shadow.extract(InstrumentationRegistry.getInstrumentation()),
                    "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
            return ReflectionHelpers.getField(asked, "requestCode");
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The app's activity that the manifest declares for an intent by action, as the package manager finds it; or null. */
    private static ComponentName resolve(Intent intent) {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        ResolveInfo found = app.getPackageManager().resolveActivity(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        if (found == null || found.activityInfo == null || !app.getPackageName().equals(found.activityInfo.packageName)) {
            return null;
        }
        return new ComponentName(found.activityInfo.packageName, found.activityInfo.name);
    }

    /** The system's permission dialog, answered as a person taps "Allow": grants them and tells the screen that asked. */
    private void allow(Intent request) {
        String[] names = request.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        Activity asking = current();
        if (names == null || asking == null) {
            return;
        }
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(names);
        note("allowed " + java.util.Arrays.toString(names));
        Intent answer = new Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
        Shadows.shadowOf(asking).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** The camera, a device: a plain stand-in that writes a picture where the screen asked and hands it back. */
    private void takePicture(Intent request) {
        Activity asking = current();
        android.net.Uri out = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (asking == null || out == null) {
            note("camera asked without an output: " + request);
            return;
        }
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        try {
            if ("file".equals(out.getScheme())) {
                try (java.io.OutputStream stream = new FileOutputStream(out.getPath())) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                }
            } else {
                // through the app's provider; the descriptor stays open: closing a provider's descriptor
                // needs java.io opened to Robolectric, which the build does not do
                FileOutputStream stream = new FileOutputStream(
                        asking.getContentResolver().openFileDescriptor(out, "w").getFileDescriptor());
                picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                stream.flush();
            }
        } catch (IOException e) {
            // as a camera app that cannot write there: it gives up
            note("the camera cannot write " + out + ": " + e);
            Shadows.shadowOf(asking).receiveResult(request, Activity.RESULT_CANCELED, null);
            settle();
            return;
        }
        note("camera took a picture into " + out);
        Shadows.shadowOf(asking).receiveResult(request, Activity.RESULT_OK, new Intent());
        settle();
    }

    /** The device's settings app: its "display over other apps" screen takes the app's request for that permission. */
    private static void settingsApp() {
        install(new ComponentName("com.android.settings", "com.android.settings.Settings$AppDrawOverlaySettingsActivity"),
                android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, "package");
    }

    /** A system app's activity on the device, taking the action (with data of the scheme, if one is named). */
    private static void install(ComponentName component, String action, String scheme) {
        org.robolectric.shadows.ShadowPackageManager packages =
                Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        android.content.IntentFilter filter = new android.content.IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        packages.addActivityIfNotPresent(component);
        packages.addIntentFilterForActivity(component, filter);
    }

    /** The settings screen "display over other apps", answered as a person who turns it on and goes back to the app. */
    private void allowOverlay() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        note("allowed display over other apps");
        Screen top = top();
        if (top != null) {
            pause(top); // the settings screen was in front meanwhile
        }
        front();
        settle();
    }

    /**
     * Closes the screens that finished; as Android does, one started for a result hands it (or
     * RESULT_CANCELED) to the screen that asked before that screen comes back.
     */
    private boolean dropFinished() {
        boolean closed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            Activity activity = screen.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                pause(screen);
                if (screen.requestCode >= 0 && screen.asker != null && !screen.asker.isDestroyed()) {
                    ShadowActivity finished = Shadows.shadowOf(activity);
                    Shadows.shadowOf(screen.asker).receiveResult(screen.intent, finished.getResultCode(), finished.getResultIntent());
                }
                screen.controller.stop().destroy();
                closed = true;
            }
        }
        return closed;
    }

    /** The top screen comes to the front: resumed, and its window, or the dialog shown over it, has the focus. */
    private void front() {
        Screen top = top();
        if (top == null) {
            return;
        }
        if (top.paused) {
            top.controller.resume();
            top.controller.visible();
            top.paused = false;
        }
        android.app.Dialog dialog = dialog();
        focus(top.get().getWindow().getDecorView(), dialog == null);
        if (dialog != null) {
            focus(dialog.getWindow().getDecorView(), true);
        }
    }

    /** Gives or takes a window's focus, as the window manager does when a window comes to the front or goes behind. */
    private static void focus(View decor, boolean focused) {
        if (decor.getViewRootImpl() != null && decor.hasWindowFocus() != focused) {
            ((ShadowViewRootImpl) Shadow.extract(decor.getViewRootImpl())).callWindowFocusChanged(focused);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Runs what is due on the main looper, then 100 ms of its clock (a few frames), again until two
     * rounds in a row find nothing new: no request of the app to the API stand-in outstanding (queued, on its
     * way or not answered) and nothing that
     * the app's background threads posted to the main thread meanwhile. As over a network, the stand-in
     * answers only between rounds, so a screen or page shown in a round has drawn its frames before the
     * answers to what it asked arrive (the clock stands still while the main thread works). A popup window that is
     * opening or closing (its enter or exit transition running) is busy too: the print, the picture and the next step
     * find it opened, or closed and gone. So is a list whose rows are moving in or out (a row removed): the print
     * and the picture show the rows it settles on. So is a window still drawn (something on it changes or moves), for the
     * settling's first second: a drawer or a slide is over by then, and an endless animation (a spinner) holds no step.
     */
    public void settle() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        int quiet = 0;
        boolean moving = false;
        for (int round = 0; round < 100 && quiet < 2; round++) {
            // counted before the stand-in answers what came while it held: a request it logs the moment it lets go is new too
            int asked = server == null ? 0 : server.getRequestLog().size();
            if (server != null) {
                server.hold(true);
            }
            try {
                looper.idle();
                moving = frames(100);
            } finally {
                if (server != null) {
                    server.hold(false);
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            // the requests first: one that ends meanwhile has posted its answer, which the looper then shows
            boolean busy = asking() || (server != null && (server.openRequests() > 0 || server.getRequestLog().size() != asked))
                    || !looper.isIdle() || transitioning() || moving && round < 10;
            quiet = busy ? 0 : quiet + 1;
        }
        looper.idle();
    }

    /**
     * Whether a request the app queued for the API stand-in is not answered yet, also while it is still on its way there
     * or its answer is read and parsed before it is posted to the main thread (the call counts until its callback returns).
     * A request to the gateway's host counts too: the app's interceptor sends it to the stand-in (BaseApiRequest.redirect).
     */
    private boolean asking() {
        if (server == null) {
            return false;
        }
        okhttp3.Dispatcher dispatcher = com.valsaro.minebex.netlibrary.RequestExecutor.getClient().dispatcher();
        List<okhttp3.Call> calls = new ArrayList<>(dispatcher.runningCalls());
        calls.addAll(dispatcher.queuedCalls());
        for (okhttp3.Call call : calls) {
            if (com.valsaro.minebex.net.BaseApiRequest.redirect(call.request().url().toString()).startsWith(server.getBaseUrl())) {
                return true;
            }
        }
        return false;
    }

    /** Whether a popup window shown is in its enter or exit transition (its PopupWindow runs one when it opens or closes), or a list's rows are moving. */
    private static boolean transitioning() {
        java.util.Map<?, ?> running = ReflectionHelpers.callStaticMethod(android.transition.TransitionManager.class, "getRunningTransitions");
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            Object transitions = running.get(window);
            if (popup(window) && transitions != null && !((List<?>) transitions).isEmpty() || rowsMoving(window)) {
                return true;
            }
        }
        return false;
    }

    private static boolean rowsMoving(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).isAnimating()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (rowsMoving(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Time passes as on a device: the looper's clock, and the app's own (System.currentTimeMillis: the machine's here). */
    public void waitMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        frames(millis);
        follow();
    }

    /**
     * millis of the looper's clock frame by frame, as a device shows them: after each frame's work the windows shown (the
     * screen in front, its dialog and popups, not the screens behind it) whose views changed are drawn (into a bitmap of
     * their size) once laid out, so what moves only while drawn (a drawer opening, a screen sliding out, a scroller:
     * computeScroll) goes on as on a device. Returns whether a window changed (drawn, or to be laid out first): something
     * changed or still moves.
     */
    private boolean frames(long millis) {
        boolean drawn = false;
        for (long at = 0; at < millis; at += 16) {
            ShadowLooper.idleMainLooper(Math.min(16, millis - at), java.util.concurrent.TimeUnit.MILLISECONDS);
            for (View window : current() == null ? new ArrayList<View>() : windows()) {
                if (window.isShown() && window.isDirty() && window.getWidth() > 0 && window.getHeight() > 0) {
                    drawn = true;
                    if (window.isLayoutRequested()) {
                        continue; // laid out first, by the next frame's traversal, as on a device: a list drawn before has rows its adapter lost
                    }
                    if (frameBitmap == null || frameBitmap.getWidth() != window.getWidth() || frameBitmap.getHeight() != window.getHeight()) {
                        frameBitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    window.draw(new Canvas(frameBitmap));
                }
            }
        }
        return drawn;
    }

    /** A finger on the view shown with id: what it touches takes the click, as with tap (see press). */
    public void click(String idName) {
        View view = find(idName, true);
        if (reaches(view)) {
            press(view, idName, "click");
        }
    }

    /**
     * A finger on view, in the screen's window or the dialog's, meets the popup windows shown over that window first, as
     * the window manager hands it on: one it falls outside of is told (ACTION_OUTSIDE, if it watches outside touches: a
     * PopupWindow that is outside-touchable closes), and the touch goes on to view, unless that popup is modal (a focusable
     * one), which takes the touch itself (a PopupWindow closes) and view gets none. Returns whether view gets the touch.
     */
    private boolean reaches(View view) {
        List<View> windows = windows();
        int under = windows.indexOf(view.getRootView());
        if (under < 0 || popup(view.getRootView()) || floats().contains(view.getRootView())) {
            return true;
        }
        Rect where = place(view.getRootView(), params(view.getRootView()));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = where.left + at[0] + view.getWidth() / 2f;
        float y = where.top + at[1] + view.getHeight() / 2f;
        for (int i = windows.size() - 1; i > under; i--) {
            View window = windows.get(i);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            Rect frame = place(window, params);
            boolean touchable = (params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
            if (!popup(window) || !touchable || frame.contains((int) x, (int) y)
                    || windows.indexOf(windows.stream().filter(w -> w.getWindowToken() == params.token).findFirst().orElse(null)) < under) {
                continue; // not over view's window, or the touch is its (a view it covers is not tapped beside it)
            }
            boolean modal = (params.flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
            long now = android.os.SystemClock.uptimeMillis();
            if (modal) {
                for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                    android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x - frame.left, y - frame.top, 0);
                    window.dispatchTouchEvent(event);
                    event.recycle();
                }
                stepNotes.append("the focusable popup window took the touch beside it, the view under it got none\n");
                follow();
                return false;
            }
            if ((params.flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
                android.view.MotionEvent outside = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_OUTSIDE, 0, 0, 0);
                window.dispatchTouchEvent(outside);
                outside.recycle();
            }
        }
        return true;
    }

    /** Types text into the box with id; an empty id: the box that has the focus, else the first box shown, in the dialog else the screen. */
    public void type(String idName, String text) {
        View view = idName.isEmpty() ? focusedBox() : find(idName, true);
        ((TextView) view).setText(withCode(text));
        follow();
    }

    /** The text box a person types into when it has no id: the focused one, else the first shown, of the top window. */
    private View focusedBox() {
        layOut();
        android.app.Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
        View focused = root.findFocus();
        View box = focused instanceof EditText ? focused : firstBox(root);
        if (box == null) {
            throw new AssertionError("no text box shown\n" + describe());
        }
        box.requestFocus();
        return box;
    }

    private static View firstBox(View view) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) {
            return null;
        }
        View box = view instanceof EditText ? view : null;
        for (int i = 0; box == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            box = firstBox(((ViewGroup) view).getChildAt(i));
        }
        return box;
    }

    /** text with {code} read as the last code the API stand-in sent, as a person reads it in the SMS. */
    private String withCode(String text) {
        return server == null || !text.contains("{code}") ? text : text.replace("{code}", String.valueOf(server.lastCode()));
    }

    /**
     * The back key: to the top window that takes keys, the dialog shown or a focusable popup window (which close as
     * a device's do); else to the screen, whose key handling runs first (its usual back follows where that does not take
     * the key). A popup that is not focusable takes no keys, as on a device.
     */
    public void back() {
        Activity activity = current();
        View keys = activity == null ? null : activity.getWindow().getDecorView();
        List<View> floats = floats();
        for (View window : activity == null ? new ArrayList<View>() : windows()) {
            boolean focusable = (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
            keys = focusable && window != activity.getWindow().getDecorView() && !floats.contains(window) ? window : keys;
        }
        if (keys != null) {
            keys.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            keys.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        }
        follow();
    }

    /** Sets the stars of the RatingBar with id as a tap on its Nth star does (near the star's right edge: all of it). */
    public void stars(String idName, int stars) {
        android.widget.RatingBar bar = (android.widget.RatingBar) find(idName, true);
        int room = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + room * (stars - 0.1f) / bar.getNumStars();
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        follow();
    }

    /**
     * Scrolls the list or scroll view with id to its end as a swipe does: a finger drags a list a screen at a time
     * and lets go, so its scroll listeners run (a list that loads its next page at its end asks for it).
     */
    public void scroll(String idName) {
        scroll(idName, null);
    }

    /** As scroll(idName), the swipes stopping once the list shows text (null: at its end); fails when it never does. */
    public void scroll(String idName, String text) {
        View view = scroller(find(idName, true));
        if (!scrolls(view)) {
            note("nothing to scroll, the swipe moves nothing: " + idName); // all of it fits the screen
            follow();
            return;
        }
        view.getViewRootImpl().touchModeChanged(true); // a finger on the screen: the window manager puts it in touch mode
        ShadowLooper.idleMainLooper();
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            String state = view instanceof RecyclerView ? "setScrollState" : "reportScrollStateChange"; // 1: dragged, 0: still
            ReflectionHelpers.callInstanceMethod(view, state, ReflectionHelpers.ClassParameter.from(int.class, 1));
            for (int i = 0; i < 100 && (view instanceof RecyclerView ? view.canScrollVertically(1) : ((AbsListView) view).canScrollList(1))
                    && (text == null || findText(view, text) == null); i++) {
                if (view instanceof RecyclerView) {
                    view.scrollBy(0, view.getHeight());
                } else {
                    ((AbsListView) view).scrollListBy(view.getHeight());
                }
            }
            ReflectionHelpers.callInstanceMethod(view, state, ReflectionHelpers.ClassParameter.from(int.class, 0));
        } else {
            view.scrollTo(0, ((ViewGroup) view).getChildAt(0).getHeight()); // a ScrollView stops at its end
        }
        follow();
        if (text != null && findText(view, text) == null) {
            throw new AssertionError("no view in " + idName + " shows " + text + " (swiped to its end)\n" + describe());
        }
    }

    /**
     * Pulls down the pull-to-refresh layout with id, or the one around the list with id, as a finger does: down at its top,
     * a drag of its height in steps, and up, through the window's touch handling (the layout's own takes the pull, and
     * refreshes if it is pulled far enough and its pulling is on; the step notes when it did not). Fails when there is none.
     */
    public void pull(String idName) {
        View view = find(idName, true);
        while (!(view instanceof com.handmark.pulltorefresh.library.PullToRefreshBase) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!(view instanceof com.handmark.pulltorefresh.library.PullToRefreshBase)) {
            throw new AssertionError("no pull-to-refresh layout at " + idName + "\n" + describe());
        }
        com.handmark.pulltorefresh.library.PullToRefreshBase<?> layout = (com.handmark.pulltorefresh.library.PullToRefreshBase<?>) view;
        view.getViewRootImpl().touchModeChanged(true); // a finger on the screen: the window manager puts it in touch mode
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float drag = Math.min(view.getHeight(), view.getRootView().getHeight() - at[1] - 2); // the finger stays on the window
        long downTime = android.os.SystemClock.uptimeMillis();
        for (float y = 0; y <= drag + 4; y += 4) { // moves of a few pixels a frame: the header shows, then says to let go
            int action = y == 0 ? android.view.MotionEvent.ACTION_DOWN : y > drag ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(downTime, android.os.SystemClock.uptimeMillis(), action,
                    at[0] + view.getWidth() / 2f, at[1] + 1 + Math.min(y, drag), 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            frames(16);
        }
        if (!layout.isRefreshing()) {
            stepNotes.append("pulled, it did not refresh: " + idName + " (pull-to-refresh mode " + layout.getMode() + ")\n");
        }
        follow();
    }

    /** The list or scroll view under view (itself included) that scrolls, as the list in a pull-to-refresh layout; else view. */
    private static View scroller(View view) {
        for (int i = 0; !scrolls(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scroller(((ViewGroup) view).getChildAt(i));
            if (scrolls(found)) {
                return found;
            }
        }
        return view;
    }

    /** Whether view is a list or scroll view shown with more to show either way (not a text longer than its box). */
    private static boolean scrolls(View view) {
        return view instanceof ViewGroup && view.isShown() && (view.canScrollVertically(1) || view.canScrollVertically(-1));
    }

    /**
     * As on a device, an intent that no activity here takes throws ActivityNotFoundException to the app
     * (another company's app that is not installed); the system's permission dialog and the camera, which
     * the driver answers, are there to start.
     */
    public void checkActivities() {
        String controller = ReflectionHelpers.callInstanceMethod(
                org.robolectric.RuntimeEnvironment.getApplication().getPackageManager(), "getPermissionControllerPackageName");
        install(new ComponentName(controller, controller + ".GrantPermissionsActivity"),
                android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, null);
        install(new ComponentName("com.android.camera2", "com.android.camera.CaptureActivity"),
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null);
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /**
     * Taps the view showing exactly text, in the dialog shown else the screen: a view that takes no
     * taps itself passes them to its nearest clickable parent, or, in a list, to the list's row.
     */
    public void tap(String text) {
        View target;
        try {
            target = withText(text, false);
        } catch (AssertionError e) {
            if (!openNotification(text)) {
                throw e;
            }
            return;
        }
        if (floats().contains(target.getRootView())) {
            touch(target);
            return;
        }
        if (reaches(target)) {
            press(target, text, "tap");
        }
    }

    /**
     * A finger on target: a view that takes no clicks passes them to its nearest clickable parent, or, in a list, to the
     * list's row; a disabled one takes the click and does nothing.
     */
    private void press(View target, String name, String how) {
        while (!target.isClickable() && target.getParent() instanceof View) {
            View parent = (View) target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                follow();
                return;
            }
            target = parent;
        }
        if (!target.isEnabled()) {
            note("disabled, the " + how + " does nothing: " + name);
            return;
        }
        target.performClick();
        follow();
    }

    /**
     * In the app's media picker shown (MediaSelectActivity), picks the picture at path as a tap on its
     * cell in the picker's grid does (the device's gallery is empty here), and confirms.
     */
    public void pick(String path) {
        de.greenrobot.event.EventBus.getDefault().post(new com.valsaro.minebex.media.select.MediaPickEvent(path, 0));
        click("tv_select_ok");
    }

    /**
     * The device in front of the app's scanner shown (CaptureActivity): it makes the preview surface, the
     * person allows the camera, and the camera then sees a QR code of text.
     */
    public void scan(String text) throws Exception {
        Activity scanner = current();
        ((android.view.SurfaceHolder.Callback) scanner).surfaceCreated(((android.view.SurfaceView) find("preview_view")).getHolder());
        follow();
        waitMillis(1500);
        java.lang.reflect.Field cameraField = com.valsaro.zxing.CaptureActivity.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 640, 480);
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                frame[y * 640 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        Shadows.shadowOf((android.hardware.Camera) cameraField.get(scanner)).invokePreviewCallback(frame);
    }

    /** The texts of the toasts shown since the last call. */
    public List<String> toasts() {
        List<Toast> shown = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (int i = toastsSeen; i < shown.size(); i++) {
            texts.add(String.valueOf((Object) ReflectionHelpers.getField(Shadow.extract(shown.get(i)), "text")));
        }
        toastsSeen = shown.size();
        return texts;
    }

    /** The dialog shown over the screen, if any: the latest one showing that is not of a screen behind the one shown. */
    public android.app.Dialog dialog() {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            // A dialog of the screen in front; not one of a screen behind it.
            if (shown.get(i).isShowing() && (owner == current() || !(owner instanceof Activity))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** A job run from the app's start, signed in as the stand-in's default shopper. */
    public interface Job {
        void run(ApiServerHandle api, AppDriver driver) throws Exception;
    }

    /** Counts the pages that pager turns to from now on, in the one cell returned (set it back to 0 to count afresh). */
    public static int[] pageTurns(androidx.viewpager.widget.ViewPager pager) {
        int[] turns = {0};
        pager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                turns[0]++;
            }
        });
        return turns;
    }

    /** Starts the launcher against the stand-in and signs in with phone, as a person would; leaves the driver on home. */
    public static AppDriver launchSignedIn(ApiServerHandle api, String phone) {
        AppDriver driver = new AppDriver(api.server);
        driver.launch();
        driver.signIn(phone);
        driver.pastAds();
        return driver;
    }

    /**
     * The ads a signed-in start shows over home (HomeAlertManager's alerts) or a tab pops up on its first showing (the
     * store's and the mine tab's), got past as a person does: the splash ad closes itself after its seconds, the popup
     * ads are closed one after the other.
     */
    public Activity pastAds() {
        // the ads come a moment after the screen: the splash ad once home has resumed, the popup once its answer is in
        for (int i = 0; i < 20 && !splashAd() && !adPopup(); i++) {
            settle();
        }
        for (int i = 0; i < 20 && splashAd(); i++) {
            waitMillis(500);
        }
        waitMillis(100);
        while (adPopup()) {
            stepNotes.append("an ad popup, closed with its dialog_dismiss:\n").append(describe());
            click("dialog_dismiss");
        }
        return current();
    }

    private boolean splashAd() {
        return current() instanceof com.torvilia.xretail.compat.module.splashads.SplashAdsActivity;
    }

    /** Whether the dialog shown is an ad popup (it has the ad popups' close button). */
    private boolean adPopup() {
        android.app.Dialog dialog = dialog();
        return dialog != null && dialog.findViewById(com.torvilia.xretail.compat.R.id.dialog_dismiss) != null;
    }

    /**
     * Home's alerts (HomeAlertManager, kept by the test process from one test to the next) as in a new process: none shown,
     * showing or current yet, not ready, no popup config, ad lists, home screen or provider left.
     */
    private static void newProcessAlerts() {
        com.torvilia.xretail.sdk.hbscene.HomeAlertManager alerts = com.torvilia.xretail.sdk.hbscene.HomeAlertManager.getInstance();
        alerts.popupConfs.clear();
        alerts.shownAlerts.clear();
        alerts.alertShowing = false;
        alerts.ready = false;
        ReflectionHelpers.setField(alerts, "currentAlert", "");
        for (String list : new String[] {"splashAds", "homeAds", "envelopeAds"}) {
            ReflectionHelpers.setField(alerts, list, null);
        }
        alerts.lastAlertTime = 0;
        alerts.activityRef = null;
        alerts.provider = null;
    }

    /** What the app's config poll does on its thread a minute after the start: the shop's config. */
    public static void fetchConfig() throws Exception {
        Object fetch = org.robolectric.util.ReflectionHelpers.callConstructor(
                Class.forName(com.valsaro.minebex.config.ConfigPoller.class.getName() + "$ConfigFetchTask"),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(com.valsaro.minebex.config.ConfigPoller.class,
                        com.valsaro.minebex.config.ConfigPoller.InstanceHolder.getInstance()));
        Thread poll = new Thread(() -> org.robolectric.util.ReflectionHelpers.callInstanceMethod(fetch, "doInBackground",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Object[].class, new Object[0])));
        poll.start();
        poll.join();
    }

    /** Starts the stand-in and the app, signs in with 13800000000 and runs job; stops the stand-in after. */
    public static void signedIn(Job job) throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = launchSignedIn(api, "13800000000");
            job.run(api, driver);
        }
    }

    /**
     * The run ends, as the app's process does: the screens the drivers started close (none of them hears the
     * app's events in a later run), and the app's requests on their way are answered before the stand-in stops,
     * so that no answer reaches the main thread of a later run.
     */
    static void endRun() {
        for (AppDriver driver : drivers) {
            for (int i = driver.stack.size() - 1; i >= 0; i--) {
                Screen screen = driver.stack.get(i);
                if (!screen.get().isDestroyed()) {
                    pause(screen);
                    screen.controller.stop().destroy();
                }
            }
        }
        drivers.clear();
        okhttp3.Dispatcher calls = com.valsaro.minebex.netlibrary.RequestExecutor.getClient().dispatcher();
        for (long end = System.currentTimeMillis() + 10_000; calls.runningCallsCount() + calls.queuedCallsCount() > 0
                && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Opens a route URL from the shown screen, as the app's own links do, and follows to what it starts. */
    public Activity open(String route) {
        Routes.open(current(), route);
        return follow();
    }

    /** The text view under view (itself included) showing exactly text, or null. */
    public static TextView findText(View view, String text) {
        TextView found = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? (TextView) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = findText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /**
     * The (parent of the) view showing exactly text, in the top window that shows it, not the screen under a dialog;
     * TEXT#N: the Nth such view there, as describe() lists them.
     */
    public View withText(String text, boolean parent) {
        layOut();
        int hash = text.matches(".*#[1-9][0-9]*") ? text.lastIndexOf('#') : text.length();
        int nth = hash == text.length() ? 1 : Integer.parseInt(text.substring(hash + 1));
        String shown = text.substring(0, hash);
        List<View> windows = windows();
        ArrayList<View> found = new ArrayList<>();
        int bottom = dialog() != null ? 1 : 0; // not the screen under a dialog
        for (int i = windows.size() - 1; found.isEmpty() && i >= bottom; i--) {
            windows.get(i).findViewsWithText(found, shown, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> !((TextView) v).getText().toString().equals(shown) || onHiddenPage(v));
        }
        if (found.size() < nth) {
            throw new AssertionError("no view shows " + text + "\n" + describe());
        }
        return parent ? (View) found.get(nth - 1).getParent() : found.get(nth - 1);
    }

    /**
     * A view of the top window that has it (a float or popup window, the dialog shown, the screen) by its id name (the
     * app's, or android's), shown or not (the steps find only shown ones); ID#N: the Nth visible view with that id,
     * counted as describe() lists them. A name that is no id's but a class's, as describe() lists a view with neither
     * id name nor text (ImageView, ImageView#2), names such a view of that class.
     */
    public View find(String idName) {
        return find(idName, false);
    }

    /** shown: only a view on the screen, as the steps find them (a bare ID too: the first shown, as the print lists it). */
    private View find(String idName, boolean shown) {
        Activity activity = current();
        layOut();
        int nth = idName.indexOf('#') < 0 ? 0 : Integer.parseInt(idName.substring(idName.indexOf('#') + 1));
        idName = nth == 0 ? idName : idName.substring(0, idName.indexOf('#'));
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(idName, "id", "android");
        }
        View view = null;
        List<View> windows = windows();
        for (int i = windows.size() - 1; id != 0 && view == null && i >= 0; i--) {
            view = byId(windows.get(i), id, shown ? Math.max(nth, 1) : nth);
        }
        String name = idName;
        for (int i = windows.size() - 1; id == 0 && view == null && i >= 0; i--) {
            view = nth(windows.get(i), v -> byClass(v, name), new int[] {Math.max(nth, 1)});
        }
        if (view == null) {
            String screen = describe().replace('\n', ' ');
            throw new IllegalArgumentException("no view with id or class " + idName + (nth == 0 ? "" : " #" + nth) + " on " + activity.getClass().getName()
                    + "; shown: " + screen.substring(0, Math.min(screen.length(), 1200)));
        }
        return view;
    }

    /**
     * The windows shown, bottom to top: the screen's, the dialog shown over it, the popup windows (panels) over those,
     * the float windows. The print, the picture and the steps all take these; not a window of a screen behind or
     * closed, nor one a dialog or popup left when it was dismissed.
     */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        shown.add(current().getWindow().getDecorView());
        android.app.Dialog dialog = dialog();
        if (dialog != null) {
            shown.add(dialog.getWindow().getDecorView());
        }
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (popup(window) && window.getVisibility() == View.VISIBLE
                    && shown.stream().anyMatch(under -> under.getWindowToken() == ((WindowManager.LayoutParams) window.getLayoutParams()).token)) {
                shown.add(window);
            }
        }
        shown.addAll(floats());
        return shown;
    }

    /** Whether window is a panel over an app window, as a PopupWindow's is. */
    private static boolean popup(View window) {
        int type = window.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) window.getLayoutParams()).type : 0;
        return type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
    }

    /**
     * The float windows shown: those the app added through the WindowManager over other apps
     * (a system window type, as "display over other apps" allows), not its screens, dialogs or toasts.
     */
    public List<View> floats() {
        List<View> floats = new ArrayList<>();
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            ViewGroup.LayoutParams params = window.getLayoutParams();
            if (params instanceof WindowManager.LayoutParams && window.getVisibility() == View.VISIBLE
                    && ((WindowManager.LayoutParams) params).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW
                    && ((WindowManager.LayoutParams) params).type <= WindowManager.LayoutParams.LAST_SYSTEM_WINDOW
                    && ((WindowManager.LayoutParams) params).type != WindowManager.LayoutParams.TYPE_TOAST) {
                floats.add(window);
            }
        }
        return floats;
    }

    /** A finger's tap on a view of a float window: a touch down and up at its centre, which the view or its parents take. */
    private void touch(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        down.offsetLocation(view.getWidth() / 2f - x, view.getHeight() / 2f - y); // in the view's own coordinates, raw ones on screen
        while (!view.dispatchTouchEvent(down) && view.getParent() instanceof View) {
            down.offsetLocation(view.getLeft(), view.getTop());
            view = (View) view.getParent();
        }
        android.view.MotionEvent up = android.view.MotionEvent.obtain(down);
        up.setAction(android.view.MotionEvent.ACTION_UP);
        view.dispatchTouchEvent(up);
        follow();
    }

    /**
     * A push message (the JSON the shop's server sends) arrives: the push SDK stand-in (Getui, the channel of a device
     * of no push vendor) hands it to the app's callback service, which the system runs; the alarm the app sets for
     * its notification goes off when due, as the AlarmManager's does.
     */
    public void push(String json) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.igexin.sdk.PushManager.getInstance().receive(app, json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        for (Intent started; (started = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            String event = started.getStringExtra(com.igexin.sdk.GTIntentService.EXTRA_EVENT);
            if (com.igexin.sdk.GTIntentService.EVENT_MESSAGE_DATA.equals(event)) {
                try {
                    Robolectric.buildService(Class.forName(started.getComponent().getClassName())
                            .asSubclass(android.app.Service.class), started).create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("no service class " + started.getComponent(), e);
                }
                break;
            }
        }
        org.robolectric.shadows.ShadowAlarmManager alarms = Shadows.shadowOf(
                (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
        for (long end = System.currentTimeMillis() + 15000; alarms.peekNextScheduledAlarm() == null && System.currentTimeMillis() < end; ) {
            settle(); // the callback service handles the message on its own thread
        }
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        if (alarm == null) {
            note("the push set no alarm: " + json);
            follow();
            return;
        }
        ShadowLooper.idleMainLooper(Math.max(0, Math.min(alarm.triggerAtTime - org.robolectric.shadows.ShadowSystem.currentTimeMillis(),
                10 * 60 * 1000)), java.util.concurrent.TimeUnit.MILLISECONDS);
        follow();
        try {
            alarms.getNextScheduledAlarm().operation.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            note("the push's alarm was cancelled: " + json);
        }
        follow();
    }

    /**
     * An exception out of a step: one the app threw (not the driver, for a view it cannot find) is, as the runtime
     * does with one thrown on the main thread, handed to the thread's uncaught-exception handler (the app's, which
     * hand it on to those they replaced), and the app has crashed. Returns false for the driver's own.
     */
    public boolean crash(RuntimeException e) {
        boolean app = false;
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().startsWith(AppDriver.class.getPackage().getName() + ".")) {
                break; // the driver's own frames, and what called them
            }
            app |= !frame.getClassName().matches("(java|javax|jdk|sun|android|androidx|com\\.android|dalvik|libcore|org\\.robolectric)\\..*");
        }
        if (!app) {
            return false;
        }
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
        return true;
    }

    /** The notifications in the notification shade, newest last. */
    public List<android.app.Notification> notifications() {
        return Shadows.shadowOf(notificationManager()).getAllNotifications();
    }

    private static android.app.NotificationManager notificationManager() {
        return (android.app.NotificationManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    /** Taps the notification whose title or text is text, as in the pulled-down shade: its intent is sent (and it is cleared if it says so). */
    private boolean openNotification(String text) {
        android.app.NotificationManager manager = notificationManager();
        for (android.service.notification.StatusBarNotification shown : manager.getActiveNotifications()) {
            android.os.Bundle extras = shown.getNotification().extras;
            if (!text.equals(String.valueOf(extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))
                    && !text.equals(String.valueOf(extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))) {
                continue;
            }
            if ((shown.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
                manager.cancel(shown.getTag(), shown.getId());
            }
            try {
                shown.getNotification().contentIntent.send();
            } catch (android.app.PendingIntent.CanceledException e) {
                note("the notification's intent was cancelled: " + text);
            }
            follow();
            return true;
        }
        return false;
    }

    /** The left[0]th visible view that matches under view (itself included), in the order describe() lists them; or null. */
    private static View nth(View view, java.util.function.Predicate<View> match, int[] left) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) {
            return null;
        }
        if (match.test(view) && --left[0] == 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = nth(((ViewGroup) view).getChildAt(i), match, left);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view with id under root (the Nth shown one, if nth > 0); none on a page that a ViewPager keeps off the screen. */
    private static View byId(View root, int id, int nth) {
        View view = nth == 0 ? root.findViewById(id) : null;
        return view != null && !onHiddenPage(view) ? view : nth(root, v -> v.getId() == id, new int[] {Math.max(nth, 1)});
    }

    /**
     * Whether view is a page that the ViewPager holding it keeps beside the one it shows (not the current item's
     * page), which no one sees or touches.
     */
    private static boolean offPage(View view) {
        if (!(view.getParent() instanceof androidx.viewpager.widget.ViewPager)
                || ((androidx.viewpager.widget.ViewPager.LayoutParams) view.getLayoutParams()).isDecor) {
            return false;
        }
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) view.getParent();
        Object page = ReflectionHelpers.callInstanceMethod(androidx.viewpager.widget.ViewPager.class, pager, "infoForChild",
                ReflectionHelpers.ClassParameter.from(View.class, view));
        return page == null || (int) ReflectionHelpers.getField(page, "position") != pager.getCurrentItem();
    }

    /** Whether view or one of its parents is a page that a ViewPager keeps off the screen. */
    private static boolean onHiddenPage(View view) {
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (offPage(view)) {
                return true;
            }
        }
        return false;
    }

    private void note(String line) {
        log.append(line).append('\n');
    }

    /** The activity shown, and its visible views with their id names and texts, one a line. */
    public String describe() {
        Activity activity = current();
        StringBuilder out = new StringBuilder();
        if (activity == null) {
            return "no activity shown\n";
        }
        layOut();
        android.app.Dialog dialog = dialog();
        for (View window : windows()) {
            out.append(window == activity.getWindow().getDecorView() ? "screen: " + activity.getClass().getName()
                    : dialog != null && window == dialog.getWindow().getDecorView() ? "dialog: " + dialog.getClass().getName()
                    : (popup(window) ? "popup window: " : "float window: ") + window.getClass().getName()).append('\n');
            describe(window, 1, out);
        }
        for (android.app.Notification shown : notifications()) {
            out.append("notification: \"").append(shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE))
                    .append("\" \"").append(shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).append("\"\n");
        }
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) {
            return;
        }
        String id = idName(view);
        String text = text(view);
        boolean container = view instanceof ViewGroup;
        boolean shown = listed(view, id, text);
        if (shown) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName()).append(' ').append(id);
            if (!text.isEmpty()) {
                out.append(view instanceof EditText ? " [" : " \"").append(text).append(view instanceof EditText ? "]" : "\"");
            }
            if (view instanceof android.widget.CompoundButton) { // a check box, radio button or switch
                out.append(((android.widget.CompoundButton) view).isChecked() ? " (checked)" : " (not checked)");
            }
            out.append('\n');
        }
        if (container) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + (shown ? 1 : 0), out);
            }
        }
    }

    /** "#" and the id name the print shows for view; "" for none or one set in code (no resource's). */
    private static String idName(View view) {
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) { // a resource id (not one set in code)
            try {
                return "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                return "";
            }
        }
        return "";
    }

    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : "";
    }

    /** Whether the print lists view, with its id name and text: a container by its id or text, or if it takes taps. */
    private static boolean listed(View view, String id, String text) {
        return !id.isEmpty() || !text.isEmpty() || !(view instanceof ViewGroup) || view.isClickable();
    }

    /** Whether the print lists view by its class name alone: neither id name nor text. */
    private static boolean byClass(View view, String name) {
        return view.getClass().getSimpleName().equals(name) && idName(view).isEmpty() && text(view).isEmpty()
                && listed(view, "", "");
    }

    /**
     * Lays out the shown screen at 480x800, and the windows over it where the window manager puts them, as a device
     * does before a person sees or touches them: rows a list added for new data are there.
     */
    private void layOut() {
        for (View window : windows()) {
            place(window, params(window));
        }
    }

    /** The size, gravity and offset of a window over the screen; null for the screen's, which fills it. */
    private WindowManager.LayoutParams params(View window) {
        return window == current().getWindow().getDecorView() ? null : (WindowManager.LayoutParams) window.getLayoutParams();
    }

    /**
     * Measures and lays out a window of its size, gravity and offset (null: the whole screen) where the window manager puts
     * it, its drawables as they stand once their animations are over; its frame.
     */
    private static Rect place(View window, WindowManager.LayoutParams params) {
        int width = 480;
        int height = 800;
        Rect frame = new Rect(0, 0, width, height);
        if (params == null) {
            window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        } else {
            window.measure(spec(params.width, width), spec(params.height, height));
            Gravity.apply(params.gravity, window.getMeasuredWidth(), window.getMeasuredHeight(), new Rect(0, 0, width, height),
                    params.x, params.y, frame);
            Gravity.applyDisplay(params.gravity, new Rect(0, 0, width, height), frame); // moved onto the screen, as the window manager does
        }
        window.layout(0, 0, frame.width(), frame.height());
        // as a device shows it a moment later: the drawables' state animations (a check box's tick) are over
        window.jumpDrawablesToCurrentState();
        return frame;
    }

    /** Draws the shown screen at 480x800, and the windows shown over it, into a PNG file (needs the native graphics mode). */
    public void picture(String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // a translucent screen (its theme's windowIsTranslucent) shows the screen under it
        boolean translucent = current().getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false);
        for (int i = stack.indexOf(top()) - 1; translucent && i >= 0; i--) {
            if (stack.get(i).live()) {
                View under = stack.get(i).get().getWindow().getDecorView();
                place(under, null);
                under.draw(canvas);
                break;
            }
        }
        for (View window : windows()) {
            // where the window manager puts a window of its size, gravity and offset (a dialog centred), over a dim if it asks
            WindowManager.LayoutParams params = params(window);
            if (params != null && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            Rect frame = place(window, params);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static int spec(int size, int room) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(room, View.MeasureSpec.EXACTLY);
        }
        return size == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.makeMeasureSpec(room, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(Math.min(size, room), View.MeasureSpec.EXACTLY);
    }

    /**
     * From the launcher's screens to home as a person would: agrees to the privacy dialog, and when
     * the app asks for a sign-in, signs in with the phone number (agreeing to the terms a new number is
     * shown) and the code the API stand-in sent.
     */
    public Activity signIn(String phone) {
        android.app.Dialog shown = dialog();
        if (shown != null && shown.findViewById(android.R.id.button1) != null) {
            click("button1");
        }
        if (hasView("member_login_et_phone")) {
            type("member_login_et_phone", phone);
            ((android.widget.CompoundButton) find("checkbox")).setChecked(true);
            click("member_login_tv_countdown");
            if (hasView("privacy_content")) {
                click("tv_right_red"); // a number new to the shop is shown the terms first
            }
            type("member_login_et_code", server.lastCode(phone));
            click("member_login_btn_confirm");
        }
        return current();
    }

    private boolean hasView(String idName) {
        try {
            return current() != null && find(idName) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public String notes() {
        return log.toString();
    }

    /** What the steps since the last call did that the screen does not show (a touch a popup took), for the print under the step. */
    public String stepNotes() {
        String notes = stepNotes.toString();
        stepNotes.setLength(0);
        return notes;
    }
}
