/*
 * Profile screen with an avatar and a name, which registers itself as click handler for the avatar
 * row and four other entries. The constructor takes the shared ImageLoader instance. onCreate
 * reads the current RUser and builds the avatar display options. onCreateView inflates the layout,
 * finds the views through initViews and then styles the avatar border.
 */
package com.bradaza.realtime.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bradaza.realtime.R;
import com.bradaza.realtime.base.BaseFragment;
import com.bradaza.realtime.entity.RUser;
import com.bradaza.tool.ToastHelper;
import com.bradaza.mm.view.CircleImageView;

public class MineFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = MineFragment.class.getSimpleName();
	private ToastHelper loader;

	private RUser currentUser;
	private ImageLoader imageLoader;
	private DisplayImageOptions avatarOptions;
	private TextView nameView;
	private CircleImageView avatarView;

	public MineFragment() {
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentUser = RUser.getCurrentUser(getActivity());
		// These options show default_avatar while loading, for an empty URI and on failure. Memory
		// and disk caching are off, so each display fetches the image again. RGB_565 uses two
		// bytes per pixel instead of four.
		avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar)
				.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
		loader = new ToastHelper(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
		initViews(rootView);

		// Must run after initViews, which sets avatarView; called earlier it would hit a null
		// field.
		applyAvatarBorder();
		return rootView;
	}

	private void initViews(View rootView) {
		avatarView = (CircleImageView) rootView.findViewById(R.id.iv_avatar);
		nameView = (TextView) rootView.findViewById(R.id.tv_name);
		rootView.findViewById(R.id.tv_change_pwd).setOnClickListener(this);
		rootView.findViewById(R.id.tv_clear_cache).setOnClickListener(this);
		rootView.findViewById(R.id.tv_check_version).setOnClickListener(this);
		rootView.findViewById(R.id.btn_exit).setOnClickListener(this);
		rootView.findViewById(R.id.layout_avatar).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void applyAvatarBorder() {
		// getDimensionPixelOffset converts the dimension to whole pixels, dropping any fraction.
		int borderWidth = getResources().getDimensionPixelOffset(R.dimen.mine_avatar_border_width);
		// ARGB value: fully opaque light grey.
		avatarView.setBorderColor(0xffe5e5e5);
		avatarView.setBorderWidth(borderWidth);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
