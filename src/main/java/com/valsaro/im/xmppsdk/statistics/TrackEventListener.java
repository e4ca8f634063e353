package com.valsaro.im.xmppsdk.statistics;

import com.valsaro.im.xmppsdk.bean.ChatMessage;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Bind;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Events of an IM connection, for statistics: the connection's life and each stanza sent or
 * received. Every method does nothing here; a tracker overrides the ones it records.
 */
public abstract class TrackEventListener {

    /** Makes one tracker per connection. */
    public interface Factory {
        TrackEventListener create();
    }

    public void connectStart(String userName, String token, String pushToken, String deviceId) {
    }

    public void connectFailure(Exception e) {
    }

    public void receiveBindMsg(Bind bind) {
    }

    public void connected(XMPPConnection connection) {
    }

    public void authenticated(XMPPConnection connection, boolean resumed) {
    }

    public void connectionClosed() {
    }

    public void connectionClosedOnError(Exception e) {
    }

    public void reconnectionSuccessful() {
    }

    public void reconnectingIn(int seconds) {
    }

    public void reconnectionFailed(Exception e) {
    }

    public void sendIQStart(IQ iq) {
    }

    public void sendMsgStart(ChatMessage msg) {
    }

    public void receiveStanzaEnd(Stanza stanza) {
    }
}
