// Stand-in for the unserved Getui one-click login SDK (com.g.gysdk.cta): written from the app's
// calls only. How the login page looks; each setter keeps its values under its own name.
package com.g.gysdk.cta;

import android.graphics.Typeface;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ELoginThemeConfig {
    private final Map<String, List<Object>> values;

    private ELoginThemeConfig(Builder builder) {
        this.values = Collections.unmodifiableMap(new HashMap<>(builder.values));
    }

    /** The values given to the setter of that name (without "set"), or null when it was not called. */
    public List<Object> get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, List<Object>> values = new HashMap<>();

        private Builder put(String name, Object... args) {
            values.put(name, Arrays.asList(args));
            return this;
        }

        public Builder setAuthBGImgPath(String path) {
            return put("AuthBGImgPath", path);
        }

        public Builder setStatusBar(int color, int navigationColor, boolean lightColor) {
            return put("StatusBar", color, navigationColor, lightColor);
        }

        public Builder setAuthNavLayout(int color, int height, boolean transparent, boolean hidden) {
            return put("AuthNavLayout", color, height, transparent, hidden);
        }

        public Builder setAuthNavTextView(String title, int color, int size, boolean hidden, String webTitle,
                                          int webColor, int webSize) {
            return put("AuthNavTextView", title, color, size, hidden, webTitle, webColor, webSize);
        }

        public Builder setAuthNavTextViewTypeface(Typeface title, Typeface webTitle) {
            return put("AuthNavTextViewTypeface", title, webTitle);
        }

        public Builder setAuthNavReturnImgView(String image, int width, int height, boolean hidden, int offsetX) {
            return put("AuthNavReturnImgView", image, width, height, hidden, offsetX);
        }

        public Builder setLogoImgView(String image, int width, int height, boolean hidden, int offsetY,
                                      int offsetBottomY, int offsetX) {
            return put("LogoImgView", image, width, height, hidden, offsetY, offsetBottomY, offsetX);
        }

        public Builder setNumberView(int color, int size, int offsetY, int offsetBottomY, int offsetX) {
            return put("NumberView", color, size, offsetY, offsetBottomY, offsetX);
        }

        public Builder setNumberViewTypeface(Typeface typeface) {
            return put("NumberViewTypeface", typeface);
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY,
                                     int offsetBottomY, int offsetX) {
            return put("SwitchView", text, color, size, hidden, offsetY, offsetBottomY, offsetX);
        }

        public Builder setSwitchViewTypeface(Typeface typeface) {
            return put("SwitchViewTypeface", typeface);
        }

        public Builder setLogBtnLayout(String image, int width, int height, int offsetY, int offsetBottomY, int offsetX) {
            return put("LogBtnLayout", image, width, height, offsetY, offsetBottomY, offsetX);
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            return put("LogBtnTextView", text, color, size);
        }

        public Builder setSloganView(int color, int size, int offsetY, int offsetBottomY, int offsetX) {
            return put("SloganView", color, size, offsetY, offsetBottomY, offsetX);
        }

        public Builder setSloganViewTypeface(Typeface typeface) {
            return put("SloganViewTypeface", typeface);
        }

        public Builder setPrivacyLayout(int width, int offsetY, int offsetBottomY, int offsetX) {
            return put("PrivacyLayout", width, offsetY, offsetBottomY, offsetX);
        }

        public Builder setPrivacyCheckBox(String uncheckedImage, String checkedImage, boolean checked, int width, int height) {
            return put("PrivacyCheckBox", uncheckedImage, checkedImage, checked, width, height);
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) {
            return put("PrivacyClauseView", baseColor, clauseColor, size);
        }

        public Builder setPrivacyTextView(String begin, String separator1, String separator2, String end) {
            return put("PrivacyTextView", begin, separator1, separator2, end);
        }

        public Builder setPrivacyClauseViewTypeface(Typeface base, Typeface clause) {
            return put("PrivacyClauseViewTypeface", base, clause);
        }

        public Builder setPrivacyClauseText(String name1, String url1, String name2, String url2, String name3, String url3) {
            return put("PrivacyClauseText", name1, url1, name2, url2, name3, url3);
        }

        public Builder setPrivacyUnCheckedToastText(String text) {
            return put("PrivacyUnCheckedToastText", text);
        }

        public ELoginThemeConfig build() {
            return new ELoginThemeConfig(this);
        }
    }
}
