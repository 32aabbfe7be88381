/*
 * Shows a grid of Reward entries from Reward.initRewards(), titled with the fragment's tag, and
 * passes the tapped reward to the host activity. onCreateView caches the GridView and title view.
 * onViewCreated fills the title, builds the RewardAdapter and makes this fragment the click
 * handler. Each tap records the position in the adapter, reads the reward back, notifies the host
 * if it implements OnRewardSelectedListener, then dismisses the dialog.
 */
package com.bradaza.homeworkhelper.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bradaza.homeworkhelper.R;
import com.bradaza.homeworkhelper.entity.Reward;

import java.util.List;

public class DialogSelectRewardFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = DialogSelectRewardFragment.class.getSimpleName();

    private TextView titleView;
    private GridView gridView;
    private RewardAdapter rewardAdapter;

    /**
     * Set in onAttach only when the activity implements the interface; otherwise it stays null and
     * no selection is reported.
     */
    private OnRewardSelectedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_grid_view_text, container, false);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tag passed when the dialog is shown doubles as its title, so a null tag leaves the
        // title empty.
        titleView.setText(getTag());
        List<Reward> rewards = Reward.initRewards();
        rewardAdapter = new RewardAdapter(getActivity(), rewards);
        gridView.setAdapter(rewardAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity == null) {
            return;
        }
        if (activity instanceof OnRewardSelectedListener) {
            listener = (OnRewardSelectedListener) activity;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getSelectedReward reads selectedIndex, so it has to be updated first; tapping cell 0
        // returns rewards.get(0).
        rewardAdapter.setSelectedPosition(position);
        rewardAdapter.notifyDataSetChanged();
        Reward reward = rewardAdapter.getSelectedReward();
        if (listener != null) {
            listener.onRewardSelected(reward);
        }
        // Closes the dialog even when no listener is attached.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //去除标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // Transparent so that only the inflated layout is visible around the grid.
        window.setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    class RewardAdapter extends BaseAdapter {
        private Context context;
        private List<Reward> rewards;
        /**
         * Defaults to the first reward until a tap changes it.
         */
        private int selectedIndex = 0;

        public RewardAdapter(Context context, List<Reward> rewards) {
            this.context = context;
            this.rewards = rewards;
        }

        public void setSelectedPosition(int position) {
            selectedIndex = position;
        }

        public Reward getSelectedReward() {
            return rewards.get(selectedIndex);
        }

        @Override
        public int getCount() {
            return rewards.size();
        }

        @Override
        public Object getItem(int position) {
            return rewards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id, which the grid hands back to onItemClick.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // New cells are styled once; recycled ones keep their styling but always get the
            // current reward's name, or they would show stale text.
            if (convertView == null) {
                textView = new TextView(context);
                textView.setTextColor(0xff7e7e7e);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                textView.setGravity(Gravity.CENTER);
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(rewards.get(position).name);
            return textView;
        }
    }

    /**
     * Host activities implement this to receive the picked Reward; onAttach picks it up.
     */
    public static interface OnRewardSelectedListener {
        void onRewardSelected(Reward reward);
    }
}
