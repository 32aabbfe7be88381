/*
 * Lets the user pick a sex with two radio buttons and reports "M" or "F" through
 * OnSexSelectedListener when the host activity implements it. onCreateView routes both buttons to
 * this fragment's onClick and caches the group and title view. onViewCreated then titles the
 * dialog with its tag and preselects a button from the "sex" argument.
 */
package com.bradaza.homeworkhelper.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradaza.homeworkhelper.R;

/**
 * 点击某个可选项，后对话框消失
 * 选择性别对话框：男/女
 */
public class DialogSelectSexFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = DialogSelectSexFragment.class.getSimpleName();

    private TextView titleView;
    /**
     * radio 按钮组
     */
    private RadioGroup sexGroup;

    /**
     * Null when the host does not implement the interface; clicks then just close the dialog.
     */
    private OnSexSelectedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_sex, container, false);
        sexGroup = (RadioGroup) view.findViewById(R.id.rg_sex);
        View maleView = view.findViewById(R.id.rb_male);
        maleView.setOnClickListener(this);
        View femaleView = view.findViewById(R.id.rb_female);
        femaleView.setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.dialog_title);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(getTag());
        Bundle args = getArguments();
        // With no arguments nothing is checked. With arguments, any value other than "M" or "F",
        // including a missing key, checks male.
        if (args != null) {
            String sex = args.getString("sex");
            if ("M".equals(sex)) {
                sexGroup.check(R.id.rb_male);
            } else if ("F".equals(sex)) {
                sexGroup.check(R.id.rb_female);
            } else {
                sexGroup.check(R.id.rb_male);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity == null) {
            return;
        }
        if (activity instanceof OnSexSelectedListener) {
            listener = (OnSexSelectedListener) activity;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int id = v.getId();
            // Only a click from some other view leaves this empty; the two buttons map to the same
            // one-letter codes that onViewCreated accepts.
            String sex = "";
            if (id == R.id.rb_male) {
                sex = "M";
            } else if (id == R.id.rb_female) {
                sex = "F";
            }
            listener.onSexSelected(sex);
        }
        // Dismissal follows every click, whether or not a listener received the value.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //去除标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature is dropped before DialogFragment sets the content, and the transparent
        // background lets the layout show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    public static interface OnSexSelectedListener {
        void onSexSelected(String sex);
    }
}
