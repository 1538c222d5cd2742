// Stand-in for the Xiaomi push SDK's MiPushMessage: a pass-through message as the push service
// would deliver it.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String content;
    private final String messageId;
    private final int notifyId;

    public MiPushMessage(String content, String messageId, int notifyId) {
        this.content = content;
        this.messageId = messageId;
        this.notifyId = notifyId;
    }

    public String getContent() { return content; }

    public String getMessageId() { return messageId; }

    public int getNotifyId() { return notifyId; }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", notifyId=" + notifyId + ", content=" + content + "}";
    }
}
