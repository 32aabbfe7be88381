// Stand-in for the RongIM SDK: a picture message.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private Uri localUri, remoteUri, thumUri;

    public Uri getLocalUri() { return localUri; }

    public Uri getRemoteUri() { return remoteUri; }

    public Uri getThumUri() { return thumUri; }
}
