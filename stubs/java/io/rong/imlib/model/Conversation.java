// Stand-in for the RongIM SDK: the kinds of conversation.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP, DISCUSSION, SYSTEM;

        public String getName() { return name().toLowerCase(); }
    }
}
