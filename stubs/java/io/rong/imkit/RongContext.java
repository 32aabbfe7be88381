// Stand-in for the RongIM SDK: the kit's context.
package io.rong.imkit;

public class RongContext {
    private static final RongContext instance = new RongContext();

    public static RongContext getInstance() {
        return instance;
    }
}
