// Stand-in for the unserved Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): written from the app's
// calls only. A pushed message.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Only id, content, topic and alias here; the MiPush class also carries title, description and
 * extras.
 */
public class MiPushMessage implements Serializable {
    private String messageId;
    private String content;
    private String topic;
    private String alias;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},content={" + content + "},topic={" + topic + "},alias={" + alias + "}";
    }
}
