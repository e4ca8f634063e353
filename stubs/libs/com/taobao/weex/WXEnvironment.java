// Stand-in for the unserved Weex SDK (com.taobao.weex), including the app maker's fork field
// sMinebexDebugMode: written from the app's calls only. Global debug switches.
package com.taobao.weex;

public class WXEnvironment {
    /** Debug mode of the app's own Weex tools. */
    public static boolean sMinebexDebugMode = false;
    private static boolean apkDebugable = false;

    public static void setApkDebugable(boolean debugable) {
        apkDebugable = debugable;
    }
}
