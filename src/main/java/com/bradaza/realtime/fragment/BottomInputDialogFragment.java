/*
 * Shows a comment-entry dialog pinned to the bottom of the screen and passes the trimmed text to a
 * registered CommentSubmitListener. onCreateDialog removes the title, sets bottom gravity and
 * forces the keyboard open. onCreateView inflates the input and send button, and onActivityCreated
 * then widens the window over a transparent background. setOnSendListener must be called before
 * the user presses send, because submission is skipped while the listener is null.
 */
package com.bradaza.realtime.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.bradaza.realtime.R;
import com.bradaza.tool.ToastHelper;
import com.bradaza.realtime.utils.Util;

public class BottomInputDialogFragment extends DialogFragment implements
        View.OnClickListener {

    private static final String TAG = BottomInputDialogFragment.class
            .getSimpleName();

    ToastHelper toaster;
    EditText contentEditText;
    private Button sendButton;
    /**
     * Receives the submitted text; stays null until setOnSendListener is called.
     */
    private CommentSubmitListener listener;

    public interface CommentSubmitListener {

        public void onCommentSubmitted(String content);
    }

    public void setOnSendListener(CommentSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toaster = new ToastHelper(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_input_dialog, container,
                false);
        contentEditText = (EditText) view.findViewById(R.id.et_content);
        sendButton = (Button) view.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        contentEditText.addTextChangedListener(new BottomInputTextWatcher(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Input that is empty after trimming, such as "   " becoming "", shows an error toast and
     * keeps the dialog open. Otherwise the text is read first, then the keyboard is hidden and the
     * dialog dismissed, and only then is the listener called. With no listener set, a non-empty
     * click does nothing at all.
     */
    @Override
    public void onClick(View view) {
        // 发送按钮
        if (view.getId() == R.id.btn_send) {
            String content = contentEditText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                toaster.show(R.string.error_input_empty_comment);
            } else {
                if (listener != null) {
                    Util.hideSoftInput(contentEditText);
                    dismiss();
                    listener.onCommentSubmitted(content);
                }
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * requestWindowFeature has to run here, before the dialog's content view is attached, or the
     * platform rejects the feature request.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Runs after onCreateDialog, so getDialog() already has a window. The transparent background
     * drops the default dialog frame, MATCH_PARENT width spans the screen, and the height follows
     * the content.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
