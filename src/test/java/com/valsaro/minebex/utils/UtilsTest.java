/*
 * Tests the shared helper classes by calling each one and checking its exact output: price
 * formatting and parsing, an input range filter, time text, preferences, JSON parsing, hashes and
 * signatures, and crash handlers. Robolectric supplies the Android context, so the preference and
 * filter calls run on the JVM. Each test stands alone. The crash test sets the handler singletons'
 * defaultHandler field directly.
 */
package com.valsaro.minebex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.valsaro.minebex.aftersale.model.RefundDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The helpers every screen rests on: prices, times, preferences, JSON, hashing, crash handling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    @Test
    public void pricesInCentsShowAtMostTwoDecimalsWithoutTrailingZeros() {
        assertEquals("12.5", PriceUtils.formatPrice(1250, 100));
        assertEquals("12", PriceUtils.formatPrice(1200, 100));
        assertEquals("12.05", PriceUtils.formatPrice(1205L, 100));
        assertEquals("0", PriceUtils.formatPrice(0, 100));
        // 5 over 1000 is 0.005, which comes out as 0.01, so the half rounds up instead of being
        // cut to 0.
        assertEquals("0.01", PriceUtils.formatPrice(5, 1000));
        assertEquals(1250, PriceUtils.parsePrice("12.5"));
        // Unreadable text parses to 0 without throwing, while formatting unreadable text throws
        // (see the next test).
        assertEquals(0, PriceUtils.parsePrice("twelve"));
    }

    @Test(expected = NumberFormatException.class)
    public void priceTextThatIsNoNumberIsRefused() {
        PriceUtils.formatPrice("abc", 100);
    }

    /** A range filter whose minimum is above nine takes the first digit of a value in range, and the value then. */
    @Test
    public void aRangeFilterTakesTheFirstDigitOfAValueAboveItsMinimum() {
        com.torvilia.xretail.sdk.utils.DecimalRangeInputFilter filter = new com.torvilia.xretail.sdk.utils.DecimalRangeInputFilter(10, 100, 0);
        // A null result from an InputFilter keeps the typed text. "5" is below the minimum of 10
        // but is still accepted, because typing "0" after it makes 50.
        assertNull(filter.filter("5", 0, 1, new android.text.SpannedString(""), 0, 0));
        assertNull(filter.filter("0", 0, 1, new android.text.SpannedString("5"), 1, 1));
    }

    @Test
    public void countdownsAndDaysFormatAsTheScreensShowThem() {
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds.
        assertEquals("01:02:05", TimeUtils.formatCloseTime(3725));
        // A negative countdown shows as zero and not as a negative time.
        assertEquals("00:00:00", TimeUtils.formatPayTime(-5));
        // 26 hours stays 26 and does not wrap at a day.
        assertEquals("26:00:00", TimeUtils.formatDuration(26 * 3600 * 1000L));
        // Calendar.getInstance keeps the current milliseconds after set(). The formats checked
        // below stop at seconds, so those milliseconds never show.
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 9, 10, 0, 0);
        long millis = day.getTimeInMillis();
        assertEquals("2024-03-09 10:00", TimeUtils.formatDateTime(millis));
        // The same instant given in seconds and in milliseconds formats to the same text.
        assertEquals("2024-03-09 10:00:00", TimeUtils.formatTime(millis / 1000L));
        assertEquals("2024-03-09 10:00:00", TimeUtils.formatTime(millis));
        // seconds and milliseconds of one day count as the same day; the next day does not
        assertTrue(DateUtils.isSameDay(millis / 1000L, millis + 3600 * 1000L));
        assertFalse(DateUtils.isSameDay(millis, millis + 24 * 3600 * 1000L));
    }

    @Test
    public void preferencesKeepTheirTypeAcrossReadsAndFiles() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.put(context, "count", 3);
        PreferenceUtils.put(context, "flag", true);
        PreferenceUtils.putString(context, "name", "Ann");
        // The default value's type picks the type that is read back, so 0 returns the stored
        // Integer.
        assertEquals(Integer.valueOf(3), PreferenceUtils.get(context, "count", 0));
        assertEquals(Boolean.TRUE, PreferenceUtils.get(context, "flag", false));
        assertEquals("Ann", PreferenceUtils.getString(context, "name"));
        PreferenceUtils.remove(context, "name");
        assertEquals("none", PreferenceUtils.getString(context, "name", "none"));

        PrefUtils.putString(context, "global_local_storage_sp", "k", "v");
        assertEquals("v", PrefUtils.getString(context, "global_local_storage_sp", "k"));
        // Each preference file name is a separate store, and a missing string reads as "" rather
        // than null.
        assertEquals("", PrefUtils.getString(context, "other_file", "k"));
        // A missing boolean reads as false.
        assertFalse(PrefUtils.getBoolean(context, "global_local_storage_sp", "missing"));
    }

    @Test
    public void aModelIsParsedFromJsonAndBadJsonGivesNull() {
        RefundDetail detail = JsonUtils.fromJson(
                "{\"success\":true,\"message\":\"ok\",\"header\":{\"cell_type\":\"as_tag_title\"},"
                        + "\"cells\":[{\"cell_type\":\"as_product\"}]}", RefundDetail.class);
        assertTrue(detail.success);
        assertEquals("ok", detail.message);
        // header stays a JSON tree, so its fields are read with getAsString.
        assertEquals("as_tag_title", detail.header.get("cell_type").getAsString());
        assertEquals(1, detail.cells.size());
        // Malformed JSON yields null rather than an exception.
        assertNull(JsonUtils.fromJson("{not json", RefundDetail.class));
    }

    @Test
    public void hashesSignaturesAndSecretsAreStable() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SecurityUtils.md5("abc".getBytes(StandardCharsets.UTF_8)));
        String sign = SecurityUtils.sign("a=1&b=2", true);
        assertEquals(32, sign.length());
        assertEquals(sign.toUpperCase(), SecurityUtils.sign("a=1&b=2", false));
        // The signature is not the plain MD5 of the parameter text.
        assertFalse(sign.equals(SecurityUtils.md5("a=1&b=2".getBytes(StandardCharsets.UTF_8))));

        // a signed parameter map is signed in key order, whatever order it was filled in
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("b", 2);
        params.put("a", 1);
        JsonUtils.sign(params);
        // b was put before a, yet the result matches the signature of "a=1&b=2", stored under
        // "sign".
        assertEquals(sign, params.get("sign"));

        String secret = SecurityUtils.encrypt("13800000000   123456");
        assertEquals("13800000000   123456", SecurityUtils.decrypt(secret));
        // Text that encrypt did not produce decrypts to "" instead of throwing.
        assertEquals("", SecurityUtils.decrypt("not-a-secret"));
    }

    @Test
    public void crashHandlersHandTheCrashToTheHandlerTheyReplaced() {
        // The anonymous handler can only record into a final holder, so it uses an
        // AtomicReference.
        final AtomicReference<Throwable> seen = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                seen.set(e);
            }
        };
        RuntimeException crash = new RuntimeException("boom");
        DebugCrashHandler debug = DebugCrashHandler.getInstance();
        debug.defaultHandler = previous;
        debug.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, seen.get());

        // Clearing the holder makes the next assertion prove that the release handler forwarded
        // the crash itself.
        seen.set(null);
        ReleaseCrashHandler release = ReleaseCrashHandler.getInstance();
        release.defaultHandler = previous;
        release.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, seen.get());

        // a handler that was installed twice does not call itself
        release.defaultHandler = release;
        // There is no assertion here. The test passes as long as this call returns instead of
        // recursing.
        release.uncaughtException(Thread.currentThread(), crash);
    }
}
