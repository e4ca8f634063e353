/*
 * Response IQ with the same element and namespace as requests; the parser fills code from the
 * first attribute and body from decoded text content.
 */
package com.valsaro.minebex.msgchannel.model;

import org.jivesoftware.smack.packet.IQ;

/**
 * 服务端以 IQ 形式返回的 http 响应
 */
public final class HttpResponseIq extends ChannelIq {

    /**
     * 服务端返回状态码
     */
    public int code;

    /**
     * http body
     */
    public String body;

    public HttpResponseIq() {
        super("msgchannel", "urn:xmpp:businesshttp:query");
    }

    @Override
    public final IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
        return super.getIQChildElementBuilder(xml);
    }

}
