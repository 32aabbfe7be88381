/*
 * Gson type token for List<HSReviewData>, used to parse review-list JSON; the listener passed in
 * is only stored.
 */
package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.net.AbsRequest;
import com.bradaza.entity.HSReviewData;

import java.util.List;

class ReviewListTypeToken extends TypeToken<List<HSReviewData>> {
    final AbsRequest.RequestServerListener owner;

    ReviewListTypeToken(AbsRequest.RequestServerListener owner) {
        this.owner=owner;
    }
}
