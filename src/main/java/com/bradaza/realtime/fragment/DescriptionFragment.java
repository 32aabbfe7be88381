/*
 * Displays the name, address and introduction of the camera passed as the "camera_info" argument,
 * each in its own text view.
 */
package com.bradaza.realtime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradaza.realtime.R;
import com.bradaza.realtime.base.BaseFragment;
import com.bradaza.realtime.entity.MyCameraInfo;

public class DescriptionFragment extends BaseFragment {

    private static final String TAG = DescriptionFragment.class.getSimpleName();
    /**
     * Null when the fragment has no arguments.
     */
    private MyCameraInfo cameraInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            cameraInfo = args.getParcelable("camera_info");
        }
    }


    /**
     * The views are filled once, when the view is created. A later change to cameraInfo does not
     * reach them until the view is rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_description, container, false);
        TextView titleTextView = (TextView) rootView.findViewById(R.id.tv_device_title);
        TextView placeTextView = (TextView) rootView.findViewById(R.id.tv_device_place);
        TextView descriptionTextView = (TextView) rootView.findViewById(R.id.tv_device_description);

        // Without camera info the three views keep whatever text the layout gives them, and no
        // error is raised.
        if (cameraInfo != null) {
            titleTextView.setText(cameraInfo.cameraName);
            placeTextView.setText(cameraInfo.address);
            descriptionTextView.setText(cameraInfo.introduction);
        }

        return rootView;
    }


}
