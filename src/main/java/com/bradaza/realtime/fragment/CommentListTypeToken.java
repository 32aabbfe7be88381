/*
 * Gson TypeToken subclass that captures List<Comment> for deserializing comment arrays, and keeps
 * a reference to its fragment.
 */
package com.bradaza.realtime.fragment;

import com.google.gson.reflect.TypeToken;
import com.bradaza.realtime.entity.Comment;

import java.util.List;

class CommentListTypeToken extends TypeToken<List<Comment>> {

    final CommentListFragment fragment;

    CommentListTypeToken( CommentListFragment fragment ) {
        this.fragment = fragment;
    }
}
