/*
 * Base for message-channel IQs, adding a stanzaId field that request IQs fill in.
 */
package com.valsaro.minebex.msgchannel.model;

import com.valsaro.minebex.im.BaseIq;

/**
 * 消息通道 IQ 的基类
 */
public class ChannelIq extends BaseIq{
    protected String stanzaId;

    public ChannelIq(String name, String namespace) {
        super(name, namespace);
    }
}
