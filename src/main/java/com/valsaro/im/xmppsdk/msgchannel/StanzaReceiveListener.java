package com.valsaro.im.xmppsdk.msgchannel;

import org.jivesoftware.smack.packet.Stanza;

/**
 * Gets every stanza the IM connection receives, on the connection's reader thread.
 */
public interface StanzaReceiveListener {
    void receive(Stanza stanza);
}
