/*
 * Feeds a list view with Dynamic posts, binding each row's author name, optional text, time,
 * avatar and picture grid. getView reuses rows through a ViewHolder kept in the row's tag, so each
 * bind sets visibility both ways to clear state left by an earlier item. A picture tap reaches
 * openPictureViewer through GridItemClickListener. A delete tap reaches deleteListener through
 * DeleteClickListener. The signed-in user is read once in the constructor and decides which rows
 * show the delete view.
 */
package com.bradaza.mm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.R;
import com.bradaza.attendance.ViewMultiPictureActivity;
import com.bradaza.mm.entity.Dynamic;
import com.bradaza.mm.entity.XUser;
import com.bradaza.mm.view.CircleImageView;
import com.bradaza.mm.view.MultiImageLayout;
import com.bradaza.tool.LogUtils;

import java.util.List;

public class NewsAdapter2 extends BaseAdapter implements MultiImageLayout.OnPicClickListener {

	public static final String TAG = NewsAdapter2.class.getSimpleName();

	private Context context;
	private List<Dynamic> dynamics;
	private LayoutInflater inflater;
	/**
	 * Package-private so DeleteClickListener can read it; until setDeleteListener is called it is
	 * null and delete taps do nothing.
	 */
	OnDeleteListener deleteListener;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The default avatar covers loading, an empty URI and a failed load; RGB_565 stores two bytes
	 * per pixel instead of four, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar)
			.showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	private XUser currentUser;

	public NewsAdapter2(Context context, List<Dynamic> items) {
		this.context = context;
		// Kept by reference, so the caller's later changes to the list show once
		// notifyDataSetChanged is called.
		this.dynamics = items;
		inflater = LayoutInflater.from(context);

		// Read only here, so a change of signed-in user is not seen until a new adapter is made.
		currentUser = XUser.getCurrentUser();
	}

	@Override
	public int getCount() {
		return dynamics.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a fresh row is inflated and has its child views looked up; a recycled row gets them
		// back from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mm_item_teacher_sutdent_news_list, parent, false);

			viewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.imagesView = (GridView) convertView.findViewById(R.id.layout_images);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date_time);
			viewHolder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);

			// 禁用边框
			viewHolder.avatarView.setBorderColor(0);
			viewHolder.avatarView.setBorderWidth(0);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 对ListView 中的各部件视图赋值
		Dynamic dynamic = dynamics.get(position);
		boolean hasContent = true;
		// TextUtils.isEmpty treats null and an empty string alike, so either one hides the content
		// view.
		if (TextUtils.isEmpty(dynamic.content))
			hasContent = false;

		viewHolder.nameView.setText(dynamic.personName);
		viewHolder.contentView.setVisibility(hasContent == true ? View.VISIBLE : View.GONE);
		viewHolder.contentView.setText(dynamic.content);
		viewHolder.dateView.setText(dynamic.formattedTime());

		// 显示头像
		imageLoader.displayImage(dynamic.getRealPortraitUri(), viewHolder.avatarView, displayOptions, null, null);

		// 显示图片
		List<String> pictures = dynamic.getPicturesAsList();
		// A new GridImageAdapter is built on every bind; with no pictures the grid is hidden so a
		// recycled row does not keep showing the earlier item's images.
		if (pictures != null && pictures.size() > 0) {
			viewHolder.imagesView.setVisibility(View.VISIBLE);
			viewHolder.imagesView.setAdapter(new GridImageAdapter(context, pictures));
		} else {
			viewHolder.imagesView.setVisibility(View.GONE);
		}

		// 预览图片
		viewHolder.imagesView.setOnItemClickListener(new GridItemClickListener(this, pictures));

		// 删除按钮，当前用户为 leader 或者是消息发送者时出现
		LogUtils.log(TAG, "dynamic's person code " + dynamic.personCode);
		// Assumes currentUser and its personCode are non-null. The else branch is needed because a
		// recycled row may still show the delete view from an earlier post.
		if (currentUser.isLeader() || currentUser.personCode.equals(dynamic.personCode)) {
			viewHolder.deleteView.setVisibility(View.VISIBLE);
			// DeleteClickListener reads the Dynamic back from this tag when tapped.
			viewHolder.deleteView.setTag(dynamic);
			viewHolder.deleteView.setOnClickListener(new DeleteClickListener(this));
		} else {
			viewHolder.deleteView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Starts ViewMultiPictureActivity with the URIs as a String array under "urls" and the
	 * starting position under "selected_index".
	 */
	public void openPictureViewer(List<String> uris, int index) {
		Intent intent = new Intent(context, ViewMultiPictureActivity.class);
		intent.putExtra("selected_index", index);
		intent.putExtra("urls", (String[]) uris.toArray(new String[0]));

		context.startActivity(intent);
	}

	public final class ViewHolder {
		public CircleImageView avatarView;
		public TextView nameView;
		public TextView contentView;
		public GridView imagesView;
		public TextView dateView;
		public TextView deleteView;
	}

	/**
	 * Implements MultiImageLayout.OnPicClickListener by starting the same viewer intent as
	 * openPictureViewer.
	 */
	@Override
	public void onPicClick(List<String> uris, int index) {
		Intent intent = new Intent(context, ViewMultiPictureActivity.class);
		intent.putExtra("selected_index", index);
		intent.putExtra("urls", (String[]) uris.toArray(new String[0]));

		context.startActivity(intent);
	}

	public void setDeleteListener(OnDeleteListener listener) {
		deleteListener = listener;
	}

	public interface OnDeleteListener {
		public void onDelete(Dynamic dynamic);
	}
}
