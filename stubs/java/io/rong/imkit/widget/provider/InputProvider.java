// Stand-in for the RongIM SDK: an extra input (picture, camera) of the chat screen.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {

    public abstract static class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
        }
    }
}
