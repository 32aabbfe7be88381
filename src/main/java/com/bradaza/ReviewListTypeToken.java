package com.bradaza;

import com.google.gson.reflect.TypeToken;
import com.bradaza.entity.HSReviewData;

import java.util.List;

class ReviewListTypeToken extends TypeToken<List<HSReviewData>> {
    final ReviewListCallback owner;

    ReviewListTypeToken(ReviewListCallback owner) {
        this.owner=owner;
    }
}
