// Stand-in for an unserved, obfuscated start-up library class (org.b.a_2): written from the app's
// calls only. The app hands it the Application as the first step of its start; nothing else of
// the library is used, so the stand-in keeps the Application and does no more.
package org.b;

import android.app.Application;

public final class a_2 {
    private static Application application;

    private a_2() {
    }

    public static void a(Application app) {
        application = app;
    }
}
