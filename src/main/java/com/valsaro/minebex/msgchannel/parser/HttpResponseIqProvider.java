/*
 * Parses a message-channel response IQ from the XML stream into an HttpResponseIq. The code comes
 * from the first attribute of the starting element. The body comes from text content, decoded
 * first with TextCodec and then with UrlCodec as UTF-8. Parsing ends at the end tag whose depth
 * equals initialDepth, and the filled IQ is returned there.
 */
package com.valsaro.minebex.msgchannel.parser;

import com.valsaro.minebex.msgchannel.model.HttpResponseIq;
import com.valsaro.minebex.utils.TextCodec;
import com.valsaro.minebex.utils.UrlCodec;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class HttpResponseIqProvider extends IQProvider {

    @Override
    public final Element parse(XmlPullParser parser, int initialDepth)
            throws XmlPullParserException, IOException, SmackException {
        return parseResponse(parser, initialDepth);
    }

    private static HttpResponseIq parseResponse(XmlPullParser parser, int initialDepth) throws
            XmlPullParserException, IOException, SmackException {
        String text = null;
        long time1 = System.nanoTime();

        HttpResponseIq resIq = new HttpResponseIq();
        // 第一个属性为状态码
        if (parser.getAttributeCount() > 0) {
            String value = parser.getAttributeValue(0);
            if (value != null) {
                try {
                    resIq.code = Integer.valueOf(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        while (true) {
            int eventType = parser.next();
            switch (eventType) {
                // Nested start tags are passed over, but their text still reaches the TEXT case.
                case XmlPullParser.START_TAG:
                    break;
                case XmlPullParser.TEXT:
                    // Each text event overwrites body, so with several text nodes only the last
                    // one is kept.
                    text = parser.getText();
                    if (text != null) {
                        String decodedB64 = TextCodec.decode(text);
                        resIq.body = UrlCodec.decode(decodedB64, "UTF-8");
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // End tags of nested elements sit deeper than initialDepth and only continue
                    // the loop.
                    if (parser.getDepth() == initialDepth) {
                        long time2 = System.nanoTime();
                        long t = (time2 - time1) / (1000L * 1000L);
                        new StringBuilder().append("xml parsetime:").append(t);

                        return resIq;
                    }
                    break;
            }
        }
    }

}
