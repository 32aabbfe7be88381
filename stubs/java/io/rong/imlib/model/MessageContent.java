// Stand-in for the RongIM SDK: the content of a message.
package io.rong.imlib.model;

public abstract class MessageContent {
}
