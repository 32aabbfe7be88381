// Stand-in for the RongIM SDK: a group as the app describes it to the SDK.
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
    private String id, name;
    private Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getName() { return name; }
}
