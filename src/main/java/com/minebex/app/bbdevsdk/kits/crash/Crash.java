/*
 * Builds and stores one crash record: the thrown exception's class, the message of its innermost
 * cause, the full stack text, the page and the app start time, plus the app version and device
 * details read at the moment of the crash. insert writes the row through CrashDatabase and returns
 * that call's result; query reads every row back, newest first.
 */
package com.minebex.app.bbdevsdk.kits.crash;

import android.os.Build;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.DeviceUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;

/**
 * One recorded crash (a row of the crash log database): the exception, where it happened and
 * the device it happened on.
 */
@CrashDatabase.Table(name = "crash")
public class Crash {
    @CrashDatabase.Column(columnName = "id", primaryKey = true)
    public long id;
    @CrashDatabase.Column(columnName = "type")
    public String type;
    @CrashDatabase.Column(columnName = "cause")
    public String cause;
    @CrashDatabase.Column(columnName = "stack")
    public String stack;
    /** The page shown (router) when it crashed. */
    @CrashDatabase.Column(columnName = "rom")
    public String rom;
    @CrashDatabase.Column(columnName = "start_time")
    public long startTime;
    @CrashDatabase.Column(columnName = "create_time")
    public long createTime;
    @CrashDatabase.Column(columnName = "version_code")
    public int versionCode;
    @CrashDatabase.Column(columnName = "version_name")
    public String versionName;
    @CrashDatabase.Column(columnName = "system_sdk")
    public int systemSDK;
    @CrashDatabase.Column(columnName = "system_version")
    public String systemVersion;
    @CrashDatabase.Column(columnName = "cpu_abi")
    public String cpuABI;
    @CrashDatabase.Column(columnName = "phone_name")
    public String phoneName;
    @CrashDatabase.Column(columnName = "locale")
    public String locale;

    /** Saves the crash; page is where it happened, startTime when the app started. */
    public static long insert(Throwable e, String page, long startTime) {
        Crash crash = new Crash();
        Throwable root = e;
        // Walks down to the innermost cause. The self-reference check stops on a throwable that
        // names itself as its cause. Example: a RuntimeException wrapping IOException("disk full")
        // stores type java.lang.RuntimeException and cause "disk full".
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        crash.type = e.getClass().getName();
        // When the root cause has no message, its class name is stored instead, so cause is never
        // null.
        crash.cause = root.getMessage() != null ? root.getMessage() : root.getClass().getName();
        StringWriter writer = new StringWriter();
        // The stack text comes from the outer exception, so it includes the whole "Caused by"
        // chain and not only the root cause.
        e.printStackTrace(new PrintWriter(writer));
        crash.stack = writer.toString();
        crash.rom = page;
        crash.startTime = startTime;
        crash.createTime = System.currentTimeMillis();
        crash.versionCode = DeviceUtils.getVersionCode(AppContext.getApplication());
        crash.versionName = DeviceUtils.getVersionName(AppContext.getApplication());
        crash.systemSDK = Build.VERSION.SDK_INT;
        crash.systemVersion = Build.VERSION.RELEASE;
        // Stores the first listed ABI, or an empty string when the list is missing or empty.
        crash.cpuABI = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        crash.phoneName = Build.MANUFACTURER + " " + Build.MODEL;
        crash.locale = Locale.getDefault().toString();
        return CrashDatabase.insert(crash);
    }

    /** Every saved crash, newest first. */
    public static List<Crash> query() {
        // The order clause sorts by create_time descending, so the most recent crash comes first.
        return CrashDatabase.query(Crash.class, null, "order by create_time desc");
    }
}
