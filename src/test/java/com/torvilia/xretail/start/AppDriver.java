package com.torvilia.xretail.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app under Robolectric as a person would: starts the launcher, follows every activity
 * that the shown one starts, performs steps (click, type, back, wait) and describes the screen.
 */
public final class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    private final com.torvilia.apistub.ApiStubServer server;

    /** server: the API stand-in the app talks to, whose answers settle() waits for (or null). */
    public AppDriver(com.torvilia.apistub.ApiStubServer server) {
        this.server = server;
        // Robolectric hands out frames at once, not 16 ms later: a frame callback that posts itself again
        // (the app's frame tracker) would keep the looper busy for ever. Paused, frames come only as
        // settle() moves the looper's clock on.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }
    private final StringBuilder log = new StringBuilder();

    /** Starts the launcher activity of the manifest, as a home screen does, and follows the activities it starts. */
    public Activity launch() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        start(intent);
        return follow();
    }

    public Activity current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            Activity previous = current();
            if (previous != null) {
                for (ActivityController<? extends Activity> c : stack) {
                    if (c.get() == previous) {
                        c.pause();
                    }
                }
            }
            stack.add(controller);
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
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity class " + intent.getComponent(), e);
        }
        settle();
    }

    /** Lets the main looper run what is due, then starts each activity the app asked for. */
    public Activity follow() {
        for (int guard = 0; guard < 20; guard++) {
            settle();
            Intent next = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                allow(next); // answered before the screen is resumed again, as the system's dialog is
                continue;
            }
            dropFinished();
            if (next == null) {
                break;
            }
            if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                takePicture(next);
                continue;
            }
            if (next.getComponent() == null) {
                note("started without a component: " + next);
                continue;
            }
            start(next);
        }
        dropFinished();
        return current();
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

    private void dropFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                stack.get(i).pause().stop().destroy();
            }
        }
        Activity top = current();
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == top && !top.hasWindowFocus()) {
                c.resume();
                c.visible();
            }
        }
    }

    /**
     * Runs what is due on the main looper, then 100 ms of its clock (a few frames), again until two
     * rounds in a row find nothing new: no answer of the API stand-in outstanding and nothing that
     * the app's background threads posted to the main thread meanwhile.
     */
    public void settle() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int round = 0; round < 100 && quiet < 2; round++) {
            looper.idle();
            looper.idleFor(java.time.Duration.ofMillis(100));
            int asked = server == null ? 0 : server.getRequestLog().size();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            boolean busy = !looper.isIdle()
                    || (server != null && (server.openRequests() > 0 || server.getRequestLog().size() != asked));
            quiet = busy ? 0 : quiet + 1;
        }
        looper.idle();
    }

    public void waitMillis(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        follow();
    }

    public void click(String idName) {
        View view = find(idName);
        view.performClick();
        follow();
    }

    public void type(String idName, String text) {
        View view = find(idName);
        ((TextView) view).setText(text);
        follow();
    }

    public void back() {
        Activity activity = current();
        if (activity != null) {
            activity.onBackPressed();
        }
        follow();
    }

    /** The dialog shown over the screen, if any. */
    public android.app.Dialog dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A job run from the app's start, signed in as the stand-in's default shopper. */
    public interface Job {
        void run(ApiServerHandle api, AppDriver driver) throws Exception;
    }

    /** Starts the launcher against the stand-in and signs in with phone, as a person would; leaves the driver on home. */
    public static AppDriver launchSignedIn(ApiServerHandle api, String phone) {
        AppDriver driver = new AppDriver(api.server);
        driver.launch();
        driver.signIn(phone);
        return driver;
    }

    /** Starts the stand-in and the app, signs in with 13800000000 and runs job; stops the stand-in after. */
    public static void signedIn(Job job) throws Exception {
        try (ApiServerHandle api = ApiServerHandle.start()) {
            AppDriver driver = launchSignedIn(api, "13800000000");
            job.run(api, driver);
        }
    }

    /** Opens a route URL from the shown screen, as the app's own links do, and follows to the screen it starts. */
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

    /** The (parent of the) view showing exactly text, in the dialog shown else the screen. */
    public View withText(String text, boolean parent) {
        android.app.Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !((TextView) v).getText().toString().equals(text));
        if (found.isEmpty()) {
            throw new AssertionError("no view shows " + text + "\n" + describe());
        }
        return parent ? (View) found.get(0).getParent() : found.get(0);
    }

    /** A view of the shown dialog, else of the screen, by its id name (the app's, or android's). */
    public View find(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(idName, "id", "android");
        }
        View view = null;
        android.app.Dialog dialog = dialog();
        if (id != 0 && dialog != null) {
            view = dialog.getWindow().getDecorView().findViewById(id);
        }
        if (id != 0 && view == null) {
            view = activity.getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + activity.getClass().getName());
        }
        return view;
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
        out.append("screen: ").append(activity.getClass().getName()).append('\n');
        describe(activity.getWindow().getDecorView(), 1, out);
        android.app.Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog: ").append(dialog.getClass().getName()).append('\n');
            describe(dialog.getWindow().getDecorView(), 1, out);
        }
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = "";
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : "";
        boolean container = view instanceof ViewGroup;
        if (!id.isEmpty() || !text.isEmpty() || !container) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName()).append(' ').append(id);
            if (!text.isEmpty()) {
                out.append(view instanceof EditText ? " [" : " \"").append(text).append(view instanceof EditText ? "]" : "\"");
            }
            out.append('\n');
        }
        if (container) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + (id.isEmpty() ? 0 : 1), out);
            }
        }
    }

    /** Draws the shown screen at 480x800 into a PNG file (needs the native graphics mode). */
    public void picture(String path) throws IOException {
        View decor = current().getWindow().getDecorView();
        int width = 480;
        int height = 800;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * From the launcher's screens to home as a person would: agrees to the privacy dialog, and when
     * the app asks for a sign-in, signs in with the phone number and the code the API stand-in sent.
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
}
