/*
 * Feeds a list view with camera rows, showing name, address, like count, view count and a
 * thumbnail. getView reuses recycled rows through a ViewHolder stored in the row's tag. Thumbnails
 * load asynchronously through the shared ImageLoader, with the default item image as placeholder,
 * except for one fixed picture URL that is swapped for the local default image.
 */
package com.bradaza.realtime.adapter;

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
import com.bradaza.realtime.R;
import com.bradaza.realtime.entity.MyCameraInfo;

import java.util.List;

public class CameraAdapter extends BaseAdapter {

    private Context context = null;
    /**
     * The caller's list itself is kept, not a copy; it must be non-null, because getCount calls
     * size() on it.
     */
    private List<MyCameraInfo> cameras = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving thumbnail memory;
     * images are cached in memory and on disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_item_image)
            .showImageForEmptyUri(R.drawable.default_item_image)
            .showImageOnFail(R.drawable.default_item_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();


    @Override
    public Object getItem(int i) {
        return getCamera(i);
    }

    public CameraAdapter(Context context, List<MyCameraInfo> cameras) {
        this.context = context;
        this.cameras = cameras;
    }


    @Override
    public int getCount() {

        return cameras.size();
    }

    public MyCameraInfo getCamera(int position) {
        // No bounds check: an index outside 0 to size()-1 throws IndexOutOfBoundsException.
        return cameras.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewgroup) {
        ViewHolder holder;
        // A null convertView means no recycled row exists, so the layout is inflated and its child
        // views are looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_camera_list, viewgroup, false);
            holder.screenShot = (ImageView) convertView.findViewById(R.id.iv_screen_shot);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.description = (TextView) convertView.findViewById(R.id.tv_description);
            holder.favorites = (TextView) convertView.findViewById(R.id.tv_favorites);
            holder.viewCount = (TextView) convertView.findViewById(R.id.tv_view_count);
            // The holder rides in the tag so a recycled row skips findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyCameraInfo cameraInfo = getCamera(i);
        holder.title.setText(cameraInfo.cameraName);
        holder.description.setText(cameraInfo.address);
        // Concatenating with an empty string makes setText take a CharSequence rather than reading
        // the int as a resource id.
        holder.favorites.setText("" + cameraInfo.likeCount);
        holder.viewCount.setText("" + cameraInfo.viewedCount);
        // When picUrl is this exact fixed URL, the bundled default image is used instead of
        // downloading it.
        if(!TextUtils.isEmpty(cameraInfo.picUrl) && cameraInfo.picUrl.equals("https://i.ys7.com/assets/imgs/public/homeDevice.jpeg")){
            holder.screenShot.setImageResource(R.drawable.default_item_image);
        } else {
            // Passing the recycled ImageView lets ImageLoader swap the pending load to this row's
            // URL.
            imageLoader.displayImage(cameraInfo.picUrl, holder.screenShot, displayOptions, null, null);
        }
        return convertView;
    }


    public static class ViewHolder
    {
        public ImageView screenShot;
        public TextView title;
        public TextView description;
        public TextView favorites;
        public TextView viewCount;
    }

}
