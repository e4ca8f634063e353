/*
 * Converts between dp and pixels and reads screen metrics. It also gathers many forwarding
 * helpers: price formatting through PriceUtils, number parsing through NumberUtils and copying
 * through ClipboardUtils. Its own helpers cover bitmap sampling, keyboard control, the process
 * name, task execution and a host white-list check. The dp conversions that take no context read
 * the density of AppContext's application, or of the system resources when there is none. The
 * Context overloads use that context's own metrics. Every dp conversion rounds through toPixels,
 * so every alias gives the same pixels for the same dp and density.
 */
package com.valsaro.minebex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.jump.JumpConfig;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen units and sizes (dp to px with the display density), and the small view, number,
 * clipboard and task helpers that the screens share.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    // ---- units ----

    private static float density() {
        Context app = AppContext.getApplication();
        // When the application is not available yet, Resources.getSystem() is used, so the
        // conversions without a context still work early in start-up.
        Resources res = app != null ? app.getResources() : Resources.getSystem();
        return res.getDisplayMetrics().density;
    }

    private static int toPixels(float density, float dp) {
        // Rounds half away from zero: 10.3 dp at density 1.5 is 15.45 + 0.5 = 15.95, truncated to
        // 15. The same input negated gives -15.45 - 0.5 = -15.95, truncated to -15, so negative
        // values mirror positive ones.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * The form without a context reads the density again on each call instead of caching it.
     */
    public static int dp2px(float dp) {
        return toPixels(density(), dp);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp2px(double dp) {
        return dp2px((float) dp);
    }

    /**
     * Uses the given context's density instead of the application's.
     */
    public static int dp2px(Context context, float dp) {
        return toPixels(context.getResources().getDisplayMetrics().density, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px((float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    public static int toPx(int dp) {
        return dp2px((float) dp);
    }

    public static int px2dp(Context context, float px) {
        // Only +0.5 is added before truncating, so negative pixels round differently from
        // toPixels: -3 px at density 2 gives -1.5 + 0.5 = -1.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return px2dp(context, px);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the framework dimen by name; when no such resource exists the id is 0 and the
        // height is reported as 0 instead of an error.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    // ---- views ----

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        // Unchecked cast: if T does not match the view's type, a ClassCastException appears only
        // where the caller assigns the result.
        return (T) root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /** The tag FragmentPagerAdapter gives the page fragment with id itemId in viewId. */
    public static String makeFragmentName(int viewId, long itemId) {
        // Must match the tag format FragmentPagerAdapter builds, or a lookup by this name finds
        // nothing; for example, viewId 5 and itemId 0 give android:switcher:5:0.
        return "android:switcher:" + viewId + ":" + itemId;
    }

    public static String makeFragmentTag(int viewId, long itemId) {
        return makeFragmentName(viewId, itemId);
    }

    public static void showSoftInput(Context context, View view) {
        // Focus is requested first, because the keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is only a request, and the system may decline it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 put no limit on hiding, so the keyboard is hidden however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- numbers and text ----

    /** Hundredths to price text: 1250 is "12.5". */
    public static String formatPrice(int cents) {
        return PriceUtils.formatPrice(cents, 100);
    }

    /**
     * Every formatPrice, formatDivided, formatDivide, formatFraction, formatDecimal and formatRate
     * overload passes its value and divisor unchanged to PriceUtils.formatPrice, so they all share
     * its rounding and output.
     */
    public static String formatPrice(int value, int divisor) {
        return PriceUtils.formatPrice(value, divisor);
    }

    public static String formatPrice(long value, int divisor) {
        return PriceUtils.formatPrice(value, divisor);
    }

    public static String formatPrice(float value, int divisor) {
        return PriceUtils.formatPrice(value, divisor);
    }

    public static String formatPrice(double value, int divisor) {
        return PriceUtils.formatPrice(value, divisor);
    }

    public static String formatPrice(String value, int divisor) {
        return PriceUtils.formatPrice(value, divisor);
    }

    public static String formatDivided(int value, int divisor) {
        return PriceUtils.formatPrice(value, divisor);
    }

    public static String formatDivided(long value, int divisor) {
        return PriceUtils.formatPrice(value, divisor);
    }

    public static String formatDivide(int value, int divisor) {
        return PriceUtils.formatPrice(value, divisor);
    }

    public static String formatFraction(int value, int divisor) {
        return PriceUtils.formatPrice(value, divisor);
    }

    public static String formatDecimal(int value, int divisor) {
        return PriceUtils.formatPrice(value, divisor);
    }

    public static String formatRate(int value, int divisor) {
        return PriceUtils.formatPrice(value, divisor);
    }

    /**
     * parseInt, toInt and parseId all go to NumberUtils.parseInt, so they treat empty or malformed
     * text the same way.
     */
    public static int parseInt(String text) {
        return NumberUtils.parseInt(text);
    }

    public static int toInt(String text) {
        return NumberUtils.parseInt(text);
    }

    public static int parseId(String text) {
        return NumberUtils.parseInt(text);
    }

    public static long parseLong(String text) {
        return NumberUtils.parseLong(text);
    }

    public static boolean isValidColor(String color) {
        return ColorUtils.isValidColor(color);
    }

    /** yyyy.MM.dd of a time in seconds. */
    public static String formatDate(long seconds) {
        // The input is seconds and is scaled to milliseconds here; the date is shown in the
        // device's default time zone and locale.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /** yyyy.MM.dd HH:mm of a time in seconds. */
    public static String formatTime(long seconds) {
        // Takes the same seconds input and default time zone as formatDate, with hour and minute
        // added in 24-hour form.
        return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    // ---- clipboard ----

    public static void copyText(Context context, String text, String label) {
        // Both copy helpers forward to ClipboardUtils.copy, so a null text or label is copied as
        // an empty string.
        ClipboardUtils.copy(context, text, label);
    }

    public static void copyToClipboard(Context context, String text, String label) {
        ClipboardUtils.copy(context, text, label);
    }

    // ---- bitmaps ----

    /** The largest power of two that keeps the decoded image at least reqWidth x reqHeight. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        // Starts at 1, which means no scaling; it stays 1 when the image already fits within the
        // requested size.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Halves are compared, so a doubling happens only while both sides stay at or above
            // the request. For 4000x3000 and a request of 1000x750, the halves are 2000x1500: the
            // value doubles to 2, then to 4, where 375 < 750 stops the loop, so the image decodes
            // at 1000x750.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** Decodes the image at uri scaled down to about maxWidth x maxHeight. */
    public static Bitmap decodeSampledBitmap(Context context, String uri, int maxWidth, int maxHeight) throws IOException {
        Uri u = Uri.parse(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        // The stream is opened twice because the first decode uses it up; try-with-resources
        // closes each stream.
        try (InputStream in = context.getContentResolver().openInputStream(u)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // maxWidth and maxHeight act as lower bounds here: calculateInSampleSize keeps both
        // decoded sides at or above them.
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        // Must be reset; otherwise the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        try (InputStream in = context.getContentResolver().openInputStream(u)) {
            // BitmapFactory returns null when the content cannot be decoded as an image.
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    // ---- app ----

    /** Name of the process this code runs in. */
    public static String getProcessName(Context context) {
        // From API 28 the framework gives the process name directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        // Older versions search the running processes for this pid.
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Falls back to the package name, which is the name of the app's default process, when the
        // list is missing or lacks this pid.
        return context.getPackageName();
    }

    /** Runs the task on the thread pool, so tasks do not wait for one another. */
    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        // Plain AsyncTask.execute would queue tasks on one serial executor; THREAD_POOL_EXECUTOR
        // lets them run side by side.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @SafeVarargs
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        execute(task, params);
    }

    /** An address whose host the jump white list (JumpConfig.compatUrlRegex) allows. */
    public static boolean isTrustedUrl(String url, Context context) {
        // A null or empty URL is rejected before any parsing.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String regex = JumpConfig.compatUrlRegex;
        // With no white list configured, every URL is rejected.
        if (TextUtils.isEmpty(regex)) {
            return false;
        }
        // Only the host is checked, not the scheme or path, and a URL without a host is rejected.
        // String.matches needs the regex to match the whole host, so a pattern that allows no
        // prefix does not accept a subdomain of the host it names.
        String host = Uri.parse(url).getHost();
        return host != null && host.matches(regex);
    }

    public static void log(String msg) {
        // Passes a null tag to LogUtils.log.
        LogUtils.log(null, msg);
    }

    /**
     * Called after the config or its debug switches change. Nothing here is derived from the
     * config, so there is nothing to reload.
     */
    public static void refresh() {
    }
}
