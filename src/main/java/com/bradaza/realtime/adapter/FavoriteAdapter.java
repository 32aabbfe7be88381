/*
 * Feeds the favorite camera list and tracks a multi-selection used in select mode. Rows reuse the
 * camera list layout with a checkbox that is shown and checked only in select mode. Checkbox
 * clicks go through ItemCheckClickListener to toggleSelection, which adds or removes the camera
 * and redraws the list so checkboxes follow selectedCameras. Selection matches cameras by
 * deviceinfoId, not by object identity.
 */
package com.bradaza.realtime.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bradaza.realtime.R;
import com.bradaza.realtime.entity.MyCameraInfo;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends BaseAdapter {

    private Context context = null;
    private List<MyCameraInfo> cameras = null;
    /**
     * Entries compare by deviceinfoId, so each entry needs a non-null id for equals to work.
     */
    private List<MyCameraInfo> selectedCameras;
    /**
     * Controls only checkbox visibility; rows render the same otherwise.
     */
    private boolean selectMode = false;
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


    @Override
    public Object getItem(int i) {
        return getCamera(i);
    }

    public FavoriteAdapter(Context context, List<MyCameraInfo> cameras) {
        this.context = context;
        this.cameras = cameras;
        this.selectedCameras = new ArrayList<MyCameraInfo>();
    }


    @Override
    public int getCount() {

        return cameras.size();
    }

    public MyCameraInfo getCamera(int position) {
        // Unlike the other adapters, an out-of-range position returns null rather than throwing.
        if (position < 0 || getCount() <= position) {
            return null;
        }
        return cameras.get(position);
    }


    /**
     * Returns the live list, so a caller's changes alter the adapter's selection directly.
     */
    public List<MyCameraInfo> getSelectedCameras() {
        return selectedCameras;
    }

    /**
     * Entering or leaving select mode clears the selection, but this method does not redraw; the
     * caller must refresh the list to show or hide checkboxes.
     */
    public void setSelectMode(boolean mode) {
        this.selectMode = mode;
        selectedCameras.clear();
    }

    /**
     * Selected cameras are removed by id and others are appended, so a second click on the same
     * camera undoes the first.
     */
    public void toggleSelection(MyCameraInfo camera) {
        if (isSelected(camera)) {
            for (int i = 0; i < selectedCameras.size(); i++) {
                if (selectedCameras.get(i).deviceinfoId.equals(camera.deviceinfoId)) {
                    // Only the first entry with a matching id goes; the break stops the loop after
                    // removal.
                    selectedCameras.remove(i);
                    break;
                }
            }
        } else {
            selectedCameras.add(camera);
        }
        notifyDataSetChanged();
    }

    /**
     * A linear scan: cost grows with the number of selected cameras, and it runs once per visible
     * row in getView.
     */
    private boolean isSelected(MyCameraInfo camera) {
        for (MyCameraInfo selected : selectedCameras) {
            if (selected.deviceinfoId.equals(camera.deviceinfoId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clearing first avoids duplicates when some cameras were already selected.
     */
    public void selectAll() {
        selectedCameras.clear();
        selectedCameras.addAll(cameras);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedCameras.clear();
        notifyDataSetChanged();
    }

    /**
     * Compares counts only: with 3 cameras and 3 selected entries it returns true, and it never
     * checks that the ids match.
     */
    public boolean isAllSelected() {
        return selectedCameras.size() == cameras.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_camera_list, viewgroup, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.screenShot = (ImageView) convertView.findViewById(R.id.iv_screen_shot);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.description = (TextView) convertView.findViewById(R.id.tv_description);
            holder.favorites = (TextView) convertView.findViewById(R.id.tv_favorites);
            holder.viewCount = (TextView) convertView.findViewById(R.id.tv_view_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyCameraInfo cameraInfo = getCamera(i);
        // Checked state is recomputed from selectedCameras on every bind, so a recycled row never
        // keeps the previous row's tick.
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(isSelected(cameraInfo));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.title.setText(cameraInfo.cameraName);
        holder.description.setText(cameraInfo.address);
        holder.favorites.setText("" + cameraInfo.likeCount);
        holder.viewCount.setText("" + cameraInfo.viewedCount);
        // Thumbnail loading uses the shared ImageLoader with memory and disk caching.
        imageLoader.displayImage(cameraInfo.picUrl, holder.screenShot, displayOptions, null, null);

        // The listener is attached even while the checkbox is hidden, and each bind replaces it
        // with one holding the current position.
        holder.checkBox.setOnClickListener(new ItemCheckClickListener(i));
        return convertView;
    }

    /**
     * Holds the row position from bind time and toggles that camera when the checkbox is clicked.
     */
    class ItemCheckClickListener implements View.OnClickListener {

        int position;

        public ItemCheckClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Reads the list directly without getCamera's bounds check, so the position must still
            // be valid when the click happens.
            toggleSelection(cameras.get(position));
        }
    }


    public static class ViewHolder
    {
        public CheckBox checkBox;
        public ImageView screenShot;
        public TextView title;
        public TextView description;
        public TextView favorites;
        public TextView viewCount;
    }

}
