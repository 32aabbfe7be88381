/*
 * Reads the comment ID stored in the clicked view's tag and passes it to the adapter's
 * deleteComment2.
 */
package com.bradaza.realtime.adapter;

import android.view.View;

// 点击删除评论，评论ID保存在View的tag中
class CommentClickListener implements View.OnClickListener
{
    public void onClick(View v)
    {
        String uuId = (String) v.getTag();
        adapter.deleteComment2(uuId);
    }
    final CommentAdapter adapter;
    
    CommentClickListener(CommentAdapter commentAdapter)
    {
        this.adapter = commentAdapter;
    }
}
