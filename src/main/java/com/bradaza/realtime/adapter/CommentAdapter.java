/*
 * Feeds a list view with comment rows and sends delete requests for them. getView shows the author
 * name, formatted time and text, and reveals a delete control only on comments isMyComment reports
 * as the user's own. The control carries the comment id in its tag and a listener bound to this
 * adapter. deleteComment2 builds the request JSON through ParamsBuilder and sends it with a
 * DeleteCommentCallback given the same id. removeComment drops the deleted entry and refreshes the
 * list.
 */
package com.bradaza.realtime.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.realtime.R;
import com.bradaza.realtime.entity.Comment;
import com.bradaza.realtime.entity.ParamsBuilder;
import com.bradaza.tool.ToastHelper;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    Context context = null;
    private List<Comment> comments = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(0)
            .showImageForEmptyUri(0)
            .showImageOnFail(0)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * A ToastHelper created from the adapter's context in the constructor.
     */
    ToastHelper loadingDialog;
    /**
     * Not assigned in this class; dismissDialog closes it only when some other code has set it.
     */
    Dialog dialog;

    @Override
    public Object getItem(int i) {
        return getComment(i);
    }

    public CommentAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
        // Built once here so every toast shares the adapter's context.
        loadingDialog = new ToastHelper(this.context);

    }


    /**
     * deleteId must be non-null because equals is called on it; only the first comment with a
     * matching id is removed.
     */
    void removeComment(String deleteId) {
        for (int i = 0; i < getCount(); i++) {
            if (deleteId.equals(comments.get(i).commentId)) {
                // The break right after removal avoids reading a shifted index in the same loop.
                comments.remove(i);
                break;
            }
        }
        // Called even when no id matched, which just redraws the unchanged list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    public Comment getComment(int position) {
        // No bounds check; an out-of-range position throws IndexOutOfBoundsException.
        return comments.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewgroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_list, viewgroup, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.dateTime = (TextView) convertView.findViewById(R.id.tv_date_time);
            holder.delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Comment comment = getComment(i);
        holder.userName.setText(comment.name);
        holder.dateTime.setText(comment.formattedDateTime());
        holder.content.setText(comment.content);
        // The delete control of a row that shows another user's comment is hidden, so a recycled
        // row never keeps its old delete control visible.
        if (comment.isMyComment(context)) {
            holder.delete.setVisibility(View.VISIBLE);
            // The comment id travels in the view's tag, so one listener type can serve every row.
            holder.delete.setTag(comment.commentId);
            // A new listener is attached on each bind, replacing any listener the recycled row
            // held.
            holder.delete.setOnClickListener(new CommentClickListener(CommentAdapter.this));
        } else {
            holder.delete.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 删除申请
     *
     * @param deleteId -
     */
    final void deleteComment2(String deleteId) {
        // The request JSON for the given id comes from ParamsBuilder, built from the adapter's
        // context.
        String json = ParamsBuilder.getInstance(context).deleteComment(deleteId);
        //构建请求参数
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", json);
        HttpUtils httpUtils = new HttpUtils();
        // A cache expiry of 0 makes each GET go out afresh instead of reusing a cached reply.
        httpUtils.configCurrentHttpCacheExpiry(0L);
        // The JSON payload goes as a parameter named json; the callback receives this adapter and
        // the id.
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://www.realtime-service.example:80/boss/appdis/A7008",
                params,
                new DeleteCommentCallback(CommentAdapter.this, deleteId));
    }

    /**
     * Does nothing when dialog is null or already hidden.
     */
    final void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    public static class ViewHolder {
        public ImageView avatar;
        public TextView userName;
        public TextView dateTime;
        public TextView delete;
        public TextView content;
    }

}
