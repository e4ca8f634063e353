/*
 * Wraps an HttpRequestInfo as an IQ in the message-channel namespace under the given stanza id.
 * POST requests become set IQs and all other methods become get IQs. The extension writes the
 * request's JSON string as its XML and reads requestInfo when the stanza is serialised, so later
 * changes to requestInfo appear in the sent stanza. requestInfo must be non-null.
 */
package com.valsaro.minebex.msgchannel.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.IQ;

/**
 * 以 IQ 形式发送的 http 请求，请求信息以 JSON 字符串作为扩展内容
 */
public final class HttpRequestIq extends ChannelIq {

    public HttpRequestInfo requestInfo;

    public HttpRequestIq(HttpRequestInfo requestInfo, String stanzaId) {
        super("msgchannel", "urn:xmpp:businesshttp:query");
        this.requestInfo = requestInfo;
        this.stanzaId = stanzaId;

        if ("POST".equals(this.requestInfo.method)) {
            setType(IQ.Type.set);
        } else {
            setType(IQ.Type.get);
        }
        setStanzaId(this.stanzaId);

        final HttpRequestIq iq = this;
        addExtension(new ExtensionElement() {
            @Override
            public CharSequence toXML(String enclosingNamespace) {
                return iq.requestInfo.toString();
            }

            @Override
            public String getElementName() {
                return null;
            }

            @Override
            public String getNamespace() {
                return null;
            }
        });
    }

}
