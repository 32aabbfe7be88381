/*
 * Shows a full-screen, title-less dialog with one text field, filled from its arguments, and two
 * title-bar buttons whose clicks go to listener objects built around this fragment. onCreateView
 * must set inputText before onViewCreated copies the "which", "hint" and "text" arguments into it.
 * onAttach records the host activity as the OnInputListener when it implements that interface, and
 * the tag given when the dialog is shown becomes its title.
 */
package com.bradaza.homeworkhelper.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaza.homeworkhelper.R;
import com.bradaza.homeworkhelper.utils.ToastHelper;

public class DialogInputFragment extends DialogFragment {
    private static final String TAG = DialogInputFragment.class.getSimpleName();

    ToastHelper helper;
    OnInputListener listener;
    /**
     * Stays -1 only when there are no arguments; when there are, Bundle.getInt returns 0 for a
     * missing "which" key.
     */
    int which = -1;
    /**
     * 输入的内容：
     */
    EditText inputText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new ToastHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input, container, false);
        inputText = (EditText) view.findViewById(R.id.et_content);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            which = args.getInt("which");
            String hint = args.getString("hint");
            String text = args.getString("text");
            inputText.setHint(hint);
            inputText.setText(text);
            //设置光标，在文本尾部插入数据
            Selection.setSelection(inputText.getText(), inputText.length());
        }
    }

    private void initViews(View view) {
        //标题，显示的Tag
        ((TextView) view.findViewById(R.id.tv_title)).setText(getTag());
        //取消
        Button cancelButton = (Button) view.findViewById(R.id.btn_title_left);
        // Cancel clicks are delegated to a DialogDismissListener holding this fragment.
        cancelButton.setOnClickListener(new DialogDismissListener(this));
        //确定
        Button commitButton = (Button) view.findViewById(R.id.btn_title_right);
        commitButton.setVisibility(View.VISIBLE);
        commitButton.setText(R.string.commit);
        // Commit clicks go to a DialogConfirmListener holding this fragment, which can reach the
        // package-private inputText, which and listener fields.
        commitButton.setOnClickListener(new DialogConfirmListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity == null) {
            return;
        }
        if (activity instanceof OnInputListener) {
            listener = (OnInputListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Window features must be requested before the dialog receives its content, which
        // DialogFragment supplies after this method, so the title bar is removed here.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //去除标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog();
        //设置透明背景
        Window window = getDialog().getWindow();
        // This runs after super.onActivityCreated, so the dialog already holds the inflated view;
        // MATCH_PARENT on both axes makes the transparent window cover the whole screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static interface OnInputListener {
        /**
         * 确认
         */
        void onInputCommitted(String input, int which);
    }
}
