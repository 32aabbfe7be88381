/*
 * Drives the like, favourite and comment controls for one camera described by the "camera_info"
 * argument. The two check boxes start from the camera's liked and favourited flags. Each later
 * toggle posts a request whose operation code follows the new checked state. Tapping the comment
 * field notifies the host activity and opens BottomInputDialogFragment with this fragment as its
 * send listener, so the typed text comes back through onCommentSubmitted and is posted. A badge on
 * the like box shows the camera's like count.
 */
package com.bradaza.realtime.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.bradaza.realtime.R;
import com.bradaza.realtime.base.BaseFragment;
import com.bradaza.realtime.entity.MyCameraInfo;
import com.bradaza.realtime.entity.ParamsBuilder;
import com.bradaza.tool.ToastHelper;
import com.bradaza.realtime.view.BadgeView;

public class BottomPanelFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BottomInputDialogFragment.CommentSubmitListener {

    static final String TAG = BottomPanelFragment.class.getSimpleName();
    ToastHelper toaster;
    /**
     * Set in onAttach only when the host activity implements BottomPanelListener; otherwise it
     * stays null and its callbacks are skipped.
     */
    BottomPanelListener listener;
    Dialog dialog;
    /**
     * Read without null checks in initViews and in every request method, so the "camera_info"
     * argument has to be supplied.
     */
    private MyCameraInfo cameraInfo;
    private CheckBox likeCheckBox;
    private CheckBox favoriteCheckBox;
    BadgeView badge;// 赞的角标

    public static interface BottomPanelListener {
        public void onCommentClicked();

        public void onPanelDismissed();

    }

    /**
     * After super.onAttach, getActivity() returns the attaching activity, which is then tested for
     * the listener interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentActivity context = getActivity();
        if (context != null && context instanceof BottomPanelListener) {
            listener = (BottomPanelListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            cameraInfo = args.getParcelable("camera_info");
        }
        toaster = new ToastHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bottom_panel, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * The checked states are applied before the change listeners are attached. Because of that
     * order, restoring the saved flags does not fire onCheckedChanged or send like or favourite
     * requests.
     */
    private void initViews(View rootView) {
        rootView.findViewById(R.id.tv_content).setOnClickListener(this);
        likeCheckBox = (CheckBox) rootView.findViewById(R.id.cb_like);
        favoriteCheckBox = (CheckBox) rootView.findViewById(R.id.cb_favorite);

        boolean liked = cameraInfo.isLiked();
        boolean favorited = cameraInfo.isFavorited();

        likeCheckBox.setChecked(liked);
        favoriteCheckBox.setChecked(favorited);

        likeCheckBox.setOnCheckedChangeListener(this);
        favoriteCheckBox.setOnCheckedChangeListener(this);

        badge = new BadgeView(getActivity());

        badge.setBadgeGravity(53);
        badge.setBadgeMargin(0, 2, 2, 0);
        // The badge is anchored to the like box and starts from cameraInfo.likeCount.
        badge.setTargetView(likeCheckBox);
        badge.setBadgeCount(cameraInfo.likeCount);
    }

    /**
     * The host listener is told before the dialog opens. The dialog is shown on the child fragment
     * manager with an empty tag, and this fragment becomes its send listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_content) {
            if (listener != null) {
                listener.onCommentClicked();
            }
            BottomInputDialogFragment dialog = new BottomInputDialogFragment();
            dialog.setOnSendListener(this);
            dialog.show(getChildFragmentManager(), "");
        }

    }

    /**
     * Both boxes map checked to "A" and unchecked to "D". For example, unticking the like box
     * sends likeOrNot(cameraId, "D"). Each toggle by the user sends one request.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int id = button.getId();
        if (id == R.id.cb_like) {
            String operation = isChecked ? "A" : "D";
            sendLikeRequest(cameraInfo.cameraId, operation);
        } else if (id == R.id.cb_favorite) {
            String operation = isChecked ? "A" : "D";
            sendFavoriteRequest(cameraInfo.cameraId, operation);
        }

    }

    @Override
    public void onCommentSubmitted(String content) {
        postComment(content);
    }

    /**
     * Here the JSON goes into the query string, while the like and favourite requests put it in
     * the body. Empty strings fill the two middle arguments of comment(). A zero cache expiry
     * stops xUtils from answering with a cached response.
     */
    private void postComment(String content) {
        String json = ParamsBuilder.getInstance(getActivity()).comment(cameraInfo.cameraId, "", "", content);
        RequestParams param = new RequestParams();
        param.addQueryStringParameter("json", json);

        HttpUtils httpUtils = new HttpUtils();

        httpUtils.configCurrentHttpCacheExpiry(0L);

        httpUtils.send(HttpMethod.POST, "http://www.service.example:80/boss/appdis/A7007", param, new BottomPanelCallback(BottomPanelFragment.this));
    }

    private void sendLikeRequest(String cameraId, String operation) {
        String json = ParamsBuilder.getInstance(getActivity()).likeOrNot(cameraId, operation);
        RequestParams param = new RequestParams();
        param.addBodyParameter("json", json);

        HttpUtils httpUtils = new HttpUtils();

        httpUtils.configCurrentHttpCacheExpiry(0L);

        // The same operation string is handed to BadgeUpdateCallback, so the response handler
        // receives the direction that was sent.
        httpUtils.send(HttpMethod.POST, "http://www.service.example:80/boss/appdis/A7011", param, new BadgeUpdateCallback(BottomPanelFragment.this, operation));
    }

    private void sendFavoriteRequest(String cameraId, String operation) {
        String json = ParamsBuilder.getInstance(getActivity()).favoriteOrNot(cameraId, operation);
        RequestParams param = new RequestParams();
        param.addBodyParameter("json", json);

        HttpUtils httpUtils = new HttpUtils();

        httpUtils.configCurrentHttpCacheExpiry(0L);

        // Favourite responses go to ErrorToastCallback, which gets no operation value.
        httpUtils.send(HttpMethod.POST, "http://www.service.example:80/boss/appdis/A7009", param, new ErrorToastCallback(BottomPanelFragment.this));
    }

    /**
     * Does nothing when dialog is null or not showing.
     */
    final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
