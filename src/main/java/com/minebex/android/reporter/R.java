package com.minebex.android.reporter;

public final class R {
    public R() {
    }

    public static final class string {
        public static final int app_name = 2131820595;

        private string() {
        }
    }
}
