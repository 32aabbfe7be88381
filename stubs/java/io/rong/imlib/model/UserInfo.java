// Stand-in for the RongIM SDK: a user as the app describes it to the SDK.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private String userId, name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public void setName(String name) { this.name = name; }

    public void setPortraitUri(Uri portraitUri) { this.portraitUri = portraitUri; }
}
