/*
 * Binds a list of Answer objects to rows of item_answer_list for a ListView, reusing row views
 * through an AnswerHolder kept in each row's tag. Callers configure the adapter with setProblem,
 * setShowRemind and setAcceptable, and getView reads these values every time it binds a row.
 * Avatars and attached images load asynchronously through the shared ImageLoader with the two
 * option sets built in the constructor, and post times are shown as relative phrases by
 * PrettyTime. Tapping the accept label goes through AcceptClickListener back to the hosting
 * activity.
 */
package com.bradaza.homeworkhelper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.homeworkhelper.R;
import com.bradaza.mm.view.CircleImageView;
import com.bradaza.homeworkhelper.entity.Answer;
import com.bradaza.homeworkhelper.entity.Problem;
import com.bradaza.homeworkhelper.utils.LogUtils;

import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class AnswerAdapter extends BaseAdapter {

	public static final String TAG = AnswerAdapter.class.getSimpleName();

	/**
	 * The backing list is held by reference, not copied; getCount, getItem and getView read it
	 * directly, so the caller's later changes show up once the list view rebinds.
	 */
	private List<Answer> answers;
	private LayoutInflater inflater;
	/**
	 * Target size for an attached image: the full screen width in pixels and the height from the
	 * problem_image_content_height dimension, both applied to each visible image in getView.
	 */
	private int imageWidth;
	private int imageHeight;

	/**
	 * Problem state that decides whether the accept label or the accepted mark is shown; while it
	 * is null, getView does not touch either view.
	 */
	private Problem problem;

	private String answerFormat;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * showRemind gates the remind icon; acceptable gates whether an unresolved problem offers the
	 * accept label.
	 */
	private boolean showRemind = false;
	private boolean acceptable = false;

	private DisplayImageOptions contentImageOptions;
	private DisplayImageOptions avatarOptions;

	private PrettyTime prettyTime;

	/** 上下文对象 */
	Context context;

	/**
	 * Caches the child views of one inflated row so that rebinding a recycled row needs no
	 * repeated findViewById lookups.
	 */
	public final class AnswerHolder {

		public CircleImageView avatar;
		public TextView userName;
		public TextView time;
		public TextView accept;

		public TextView content;
		public ImageView image;
		public TextView discussions;

		/* 满意度，即接受 */
		public ImageView satisfied;
		public ImageView remind;

	}

	public AnswerAdapter(Context context, List<Answer> list) {
		this.context = context;
		this.answers = list;
		inflater = LayoutInflater.from(context);
		imageWidth = context.getResources().getDisplayMetrics().widthPixels;
		imageHeight = (int) context.getResources().getDimensionPixelSize(
				R.dimen.problem_image_content_height);
		LogUtils.debug(TAG, "mBgWidth=" + imageWidth + " mBgHeight="
				+ imageHeight);
		// Content images are cached in memory and on disk and decoded as RGB_565, which uses two
		// bytes per pixel instead of four.
		contentImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(0).showImageForEmptyUri(0)
				.showImageOnFail(0).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// Avatars fall back to helper_default_avatar while loading, for an empty URL and on
		// failure, and are cached in memory only.
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.helper_default_avatar)
				.showImageForEmptyUri(R.drawable.helper_default_avatar)
				.showImageOnFail(R.drawable.helper_default_avatar)
				.cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Format pattern for the discussion count; getView fills it with answer.detailNum through
		// String.format.
		answerFormat = context.getString(R.string.discuss_format);
		prettyTime = new PrettyTime(Locale.SIMPLIFIED_CHINESE);
	}

	public void setProblem(Problem problem) {
		this.problem = problem;
	}

	public void setShowRemind(boolean enabled) {
		this.showRemind = enabled;
	}

	public void setAcceptable(boolean accept) {
		acceptable = accept;
	}

	@Override
	public int getCount() {
		return answers.size();
	}

	@Override
	public Object getItem(int location) {
		return answers.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when the list is reordered or items are
		// inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final AnswerHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder is attached as the tag; otherwise the holder stored earlier is reused.
		if (convertView == null) {

			holder = new AnswerHolder();

			convertView = inflater.inflate(R.layout.item_answer_list, parent,
					false);

			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.accept = (TextView) convertView
					.findViewById(R.id.tv_accept);

			holder.content = (TextView) convertView
					.findViewById(R.id.tv_text_content);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_image_content);
			holder.discussions = (TextView) convertView
					.findViewById(R.id.tv_discussions);
			holder.satisfied = (ImageView) convertView
					.findViewById(R.id.iv_satisfied);
			holder.remind = (ImageView) convertView
					.findViewById(R.id.iv_remind);
			convertView.setTag(holder);

		} else {
			holder = (AnswerHolder) convertView.getTag();
		}

		final Answer answer = answers.get(position);
		holder.time.setText(prettyTime.format(answer.getDate()));
		holder.content.setText(answer.content);
		holder.userName.setText(answer.userName);
		holder.avatar.setBorderColor(context.getResources().getColor(
				R.color.default_avatar_border));

		holder.discussions
				.setText(String.format(answerFormat, answer.detailNum));

		// Both conditions must hold: while showRemind is false the icon stays hidden, even for
		// answers that have a remind.
		if (showRemind && answer.hasRemind()) {
			holder.remind.setVisibility(View.VISIBLE);
		} else {
			holder.remind.setVisibility(View.GONE);
		}

		// Example: on a resolved problem the accepted answer shows only the satisfied mark and
		// every other answer hides both views; on an unresolved problem with acceptable true, each
		// row shows the accept label.
		if (problem != null) {
			if (problem.isResolved()) {
				if (answer.isAccepted()) {
					holder.accept.setVisibility(View.GONE);
					holder.satisfied.setVisibility(View.VISIBLE);
				} else {

					holder.accept.setVisibility(View.GONE);
					holder.satisfied.setVisibility(View.GONE);
				}
			} else if (problem.isUnresolved()) {
				if (acceptable) {
					holder.accept.setVisibility(View.VISIBLE);
					holder.accept.setText(R.string.accept);
					// The answer id is stored on the label so that the listener can tell which
					// answer was tapped.
					holder.accept.setTag(answer.answerId);

					// A new listener is attached on every bind, replacing whatever listener a
					// recycled row had.
					holder.accept.setOnClickListener(new AcceptClickListener(this));
				} else {
					holder.accept.setVisibility(View.GONE);
					holder.satisfied.setVisibility(View.GONE);
				}

			}

		}

		imageLoader.displayImage(answer.portraitUrl, holder.avatar,
				avatarOptions, null, null);

		String imgPath = answer.imgUrl;
		// Rows without an image URL collapse the image view; otherwise the view is sized to screen
		// width by the fixed height before the image loads.
		if (TextUtils.isEmpty(imgPath)) {
			holder.image.setVisibility(View.GONE);

		} else {
			holder.image.setVisibility(View.VISIBLE);

			ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
			lp.width = imageWidth;
			lp.height = imageHeight;
			holder.image.setLayoutParams(lp);

			imageLoader.displayImage(imgPath, holder.image, contentImageOptions,
					null, null);
		}

		return convertView;
	}

}
