// Stand-in for the unserved Orhanobut Logger 1.x (obfuscated class com.orhanobut.logger.a_2 =
// Logger): written from the app's calls only. The app only sets the log tag through the static
// printer: a_2.a.a(tag).
package com.orhanobut.logger;

public final class a_2 {
    /** The printer every log call goes through. */
    public static final Printer a = new Printer();

    private a_2() {
    }

    public static final class Printer {
        private String tag = "PRETTYLOGGER";

        /** Sets the tag of the log lines (Logger.init(tag)). */
        public Printer a(String tag) {
            if (tag == null) {
                throw new NullPointerException("tag may not be null");
            }
            this.tag = tag;
            return this;
        }
    }
}
