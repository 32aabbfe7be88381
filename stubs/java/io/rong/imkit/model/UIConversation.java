// Stand-in for the RongIM SDK: one row of its conversation list.
package io.rong.imkit.model;

public class UIConversation {
}
