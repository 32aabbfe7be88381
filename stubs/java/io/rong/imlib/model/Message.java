// Stand-in for the RongIM SDK: one message of a conversation.
package io.rong.imlib.model;

public class Message {
    private int messageId;
    private String objectName;
    private MessageContent content;

    public MessageContent getContent() { return content; }

    public String getObjectName() { return objectName; }

    public int getMessageId() { return messageId; }
}
