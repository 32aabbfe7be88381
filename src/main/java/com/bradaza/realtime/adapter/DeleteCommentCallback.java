/*
 * Handles the reply to a comment-delete request for CommentAdapter. onStart shows a loading dialog
 * kept on the adapter, and onSuccess or onFailure dismiss it. A reply is JSON with a header
 * object. Header code 200 shows a success message and removes the comment with the ID given at
 * construction from the adapter. Any other code shows the header's desc text.
 */
package com.bradaza.realtime.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bradaza.realtime.R;
import com.bradaza.realtime.utils.LogUtils;
import com.bradaza.realtime.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCommentCallback extends RequestCallBack<String>
{
    private final String commentId;
    final CommentAdapter commentAdapter;
    
    public void onStart()
    {
        super.onStart();
        LogUtils.debug("CommentAdapter", "onStart");
        // Stored on the adapter so its dismissDialog can close it later from onSuccess or
        // onFailure.
        this.commentAdapter.dialog = Util.showLoadingDialog(this.commentAdapter.context, true);
    }
    
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
        this.commentAdapter.dismissDialog();
        String res = responseInfo.result;
        LogUtils.debug("CommentAdapter", "onSuccess responseInfo.result=" + res);
        try
        {
            JSONObject headObj = new JSONObject(res).getJSONObject("header");
            // optInt yields 0 when code is absent, and 0 takes the error branch.
            int resultCode = headObj.optInt("code");
            
            if (resultCode == 200)
            {
                this.commentAdapter.loadingDialog.show(R.string.delete_success);
                this.commentAdapter.removeComment(this.commentId);
            }
            else
            {
                LogUtils.info("CommentAdapter", "error code is code=" + resultCode);
                this.commentAdapter.loadingDialog.show(headObj.optString("desc"));
            }
        }
        catch (JSONException e)
        {
            // Malformed JSON is only printed; the dialog is already dismissed and the comment is
            // not removed.
            e.printStackTrace();
        }
    }
    
    public void onFailure(HttpException error, String msg)
    {
        this.commentAdapter.dismissDialog();
        LogUtils.debug("CommentAdapter", "onFailure msg = " + msg);
    }
    
    DeleteCommentCallback(CommentAdapter adapter, String commentId)
    {
        this.commentId = commentId;
        this.commentAdapter = adapter;
    }
}
