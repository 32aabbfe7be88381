/*
 * Presents a full-screen, title-less feedback dialog with a text field and back and commit
 * buttons. onCreateDialog removes the title, and onCreateView inflates the layout and keeps the
 * EditText. onViewCreated then attaches FeedbackCloseListener and FeedbackSubmitListener, each
 * built around this fragment. Finally, onActivityCreated makes the window transparent and
 * full-screen.
 */
package com.bradaza.realtime.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;

import com.bradaza.realtime.R;
import com.bradaza.tool.ToastHelper;

/**
 * 吐槽Fragment
 *
 */
public class DialogFeedbackFragment extends DialogFragment {

    private static final String TAG = DialogFeedbackFragment.class
            .getSimpleName();
    ToastHelper toaster;
    /**
     * Package-private and set in onCreateView, so code in this package can read the typed text
     * once the view exists.
     */
    EditText contentEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toaster = new ToastHelper(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_feedback, container,
                false);
        contentEditText = (EditText) view.findViewById(R.id.et_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The buttons are looked up after onCreateView has returned the inflated view, so both are
        // present here.
        Button btnBack = (Button) view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new FeedbackCloseListener(DialogFeedbackFragment.this));
        Button btnCommit = (Button) view.findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(new FeedbackSubmitListener(DialogFeedbackFragment.this));
    }

    /**
     * The title feature has to be removed here, before DialogFragment attaches the content view
     * later in the lifecycle.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * getDialog() has a window by now. The transparent background removes the default dialog
     * frame, and MATCH_PARENT in both directions makes the dialog fill the screen.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
    }

}
