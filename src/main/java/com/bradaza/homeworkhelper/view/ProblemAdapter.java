/*
 * Binds Problem objects to rows of item_problem_list, reusing rows through a ProblemHolder stored
 * as each row's tag. Each bind fills the subject, relative time, price, content, author, answer
 * count, and the remind and closed markers. It also loads the avatar and the optional image
 * through the shared ImageLoader and wires image taps through ProblemImageClickListener back to
 * openImage, which opens ViewBitmapActivity. setShowRemind is the only setting and is read on
 * every bind.
 */
package com.bradaza.homeworkhelper.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradaza.attendance.ViewBitmapActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.homeworkhelper.R;
import com.bradaza.mm.view.CircleImageView;
import com.bradaza.homeworkhelper.entity.Problem;
import com.bradaza.homeworkhelper.utils.LogUtils;

import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class ProblemAdapter extends BaseAdapter {

	public static final String TAG = ProblemAdapter.class.getSimpleName();

	/**
	 * Held by reference; getView reads the problem at each position on every bind.
	 */
	private List<Problem> problems;
	private LayoutInflater inflater;
	/**
	 * imageHeight comes from the problem_image_content_height dimension and is applied to every
	 * row's image view.
	 */
	private int imageWidth;
	private int imageHeight;

	private String answerFormat;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * While false, the remind icon stays hidden on every row, whatever problem.hasRemind()
	 * returns.
	 */
	private boolean remindEnabled = false;

	private DisplayImageOptions contentImageOptions;
	private DisplayImageOptions avatarOptions;

	private PrettyTime prettyTime;

	/**
	 * Caches a row's child views so that a recycled row is rebound without findViewById lookups.
	 */
	public final class ProblemHolder {

		public TextView userName;
		public TextView subjectName;
		public TextView time;
		public TextView price;

		public TextView content;
		public ImageView image;
		public TextView answer;

		public TextView closed;
		public ImageView remind;
		public CircleImageView avatar;

	}

	public ProblemAdapter(Context context, List<Problem> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.problems = list;
		imageWidth = context.getResources().getDisplayMetrics().widthPixels;
		imageHeight = context.getResources().getDimensionPixelSize(
				R.dimen.problem_image_content_height);

		LogUtils.debug(TAG, "mBgWidth=" + imageWidth + " mBgHeight="
				+ imageHeight);

		// Content images use the memory and disk caches and RGB_565 decoding; avatars below use
		// memory only and fall back to the default avatar while loading, for an empty URL and on
		// failure.
		contentImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(0).showImageForEmptyUri(0)
				.showImageOnFail(0).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.helper_default_avatar)
				.showImageForEmptyUri(R.drawable.helper_default_avatar)
				.showImageOnFail(R.drawable.helper_default_avatar)
				.cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Filled with problem.answerNum in getView to build the answer count text.
		answerFormat = context.getString(R.string.answer_format);
		// Relative times for each problem's date are rendered for the zh_CN locale.
		prettyTime = new PrettyTime(new Locale("zh", "CN"));

	}

	public void setShowRemind(boolean enabled) {
		this.remindEnabled = enabled;
	}

	/** 上下文对象 */
	private Context context;

	@Override
	public int getCount() {
		return problems.size();
	}

	@Override
	public Object getItem(int location) {
		return problems.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ProblemHolder holder;

		// Without a recycled row, a new one is inflated and its holder is saved as the tag;
		// otherwise the saved holder is reused.
		if (convertView == null) {

			holder = new ProblemHolder();

			convertView = inflater.inflate(R.layout.item_problem_list, parent,
					false);

			holder.subjectName = (TextView) convertView
					.findViewById(R.id.tv_subject_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.price = (TextView) convertView.findViewById(R.id.tv_dous);

			holder.content = (TextView) convertView
					.findViewById(R.id.tv_text_content);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_image_content);
			holder.avatar = (CircleImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.answer = (TextView) convertView
					.findViewById(R.id.tv_answer);
			holder.closed = (TextView) convertView.findViewById(R.id.tv_closed);
			holder.remind = (ImageView) convertView
					.findViewById(R.id.iv_remind);
			convertView.setTag(holder);

		} else {
			holder = (ProblemHolder) convertView.getTag();
		}

		Problem problem = problems.get(position);

		holder.subjectName.setText(problem.getSubjectName());
		holder.time.setText(prettyTime
				.format(problem.getDate()));

		holder.price.setText(String.valueOf(problem.dous));
		// Empty or null content hides the text view, so rows without text take no space for it.
		if (TextUtils.isEmpty(problem.content)) {

			holder.content.setVisibility(View.GONE);

		} else {

			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(problem.content);
		}
		holder.userName.setText(problem.userName);

		holder.answer.setText(String.format(answerFormat, problem.answerNum));
		if (remindEnabled && problem.hasRemind()) {
			holder.remind.setVisibility(View.VISIBLE);
		} else {
			holder.remind.setVisibility(View.GONE);
		}
		// Closed problems show the closed label and all others hide it, which also resets the
		// label on recycled rows.
		if (problem.isClosed()) {

			holder.closed.setVisibility(View.VISIBLE);

		} else {

			holder.closed.setVisibility(View.GONE);
		}

		int defaultColor = context.getResources().getColor(
				R.color.default_avatar_border);
		holder.avatar.setBorderColor(defaultColor);
		imageLoader.displayImage(problem.portraitUrl, holder.avatar,
				avatarOptions, null, null);


		// Only the height is forced; the width keeps the layout's value.
		ViewGroup.LayoutParams lp = holder.image
				.getLayoutParams();
		lp.height = imageHeight;
		holder.image.setLayoutParams(lp);

		String imgPath = problem.imgUrl;
		imageLoader.displayImage(imgPath, holder.image, contentImageOptions,
				null, null);

		// The URL is stored on the image view so that the click listener can open it; rows without
		// a URL hide the image.
		if (!TextUtils.isEmpty(imgPath)) {
			holder.image.setVisibility(View.VISIBLE);
			
			holder.image.setTag(imgPath);
			holder.image.setOnClickListener(new ProblemImageClickListener(this));
		} else {
			holder.image.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Opens the full-screen viewer, passing the parsed URI under the extra "photo".
	 */
	void openImage(String uri) {

		Uri photo_uri = Uri.parse(uri);

		Intent intent = new Intent(context, ViewBitmapActivity.class);
		intent.putExtra("photo", photo_uri);
		context.startActivity(intent);
	}

}
