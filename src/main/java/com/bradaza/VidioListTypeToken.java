/*
 * Subclasses Gson's TypeToken so that getType yields List<HSVidioData> for VidioListLoadCallback's
 * parse.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSVidioData;

import java.util.List;

class VidioListTypeToken extends TypeToken<List<HSVidioData>> {

    final VidioListLoadCallback callback;

    VidioListTypeToken(VidioListLoadCallback vidioListLoadCallback) {
        callback = vidioListLoadCallback;
    }


}
