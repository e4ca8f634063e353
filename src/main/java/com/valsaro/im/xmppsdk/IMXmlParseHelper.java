package com.valsaro.im.xmppsdk;

/**
 * Text of IM stanzas: the XML entities a body may still carry are turned back into characters.
 */
public final class IMXmlParseHelper {

    private IMXmlParseHelper() {
    }

    public static String txtDecode(String text) {
        if (text == null || text.indexOf('&') < 0) {
            return text;
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&#39;", "'").replace("&amp;", "&");
    }
}
