/*
 * Full-screen dialog for editing one text value. onCreateView inflates the layout, and
 * onViewCreated fills the title, hint, starting text and input_type from the arguments. It then
 * hands this fragment to InputCloseListener and InputSubmitListener on the close and confirm
 * buttons. onAttach keeps the hosting activity as callback when it implements InputCallback.
 * onCreateDialog drops the title bar, and onActivityCreated makes the window transparent and
 * stretches it to the parent's size.
 */
package com.bradaza.realtime.fragment;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaza.realtime.R;
import com.bradaza.tool.ToastHelper;

public class DialogInputFragment extends DialogFragment {
	private static final String TAG = DialogInputFragment.class.getSimpleName();

	public interface InputCallback {
		void onInputConfirmed(String newInput, int type);
	}

	EditText inputEditText;
	ToastHelper loader;
	/**
	 * Stays -1 when no arguments are given; with arguments but no input_type key, getInt returns
	 * 0.
	 */
	int inputType = -1; // -1:invalid type
	InputCallback callback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = new ToastHelper(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_input_rt, container, false);
		inputEditText = (EditText) rootView.findViewById(R.id.et_content);
		return rootView;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			TextView titleTextView = (TextView) view.findViewById(R.id.tv_title);
			inputType = bundle.getInt("input_type");
			String title = bundle.getString("title");
			String hint = bundle.getString("text_hint");
			String content = bundle.getString("text_text");

			titleTextView.setText(title);
			inputEditText.setHint(hint);
			inputEditText.setText(content);
			// Puts the cursor after the prefilled text; with no text_text the field is empty and
			// the cursor sits at 0.
			Selection.setSelection(inputEditText.getText(), inputEditText.length());
		}

		// 关闭输入框
		Button closeButton = (Button) view.findViewById(R.id.btn_back);
		closeButton.setOnClickListener(new InputCloseListener(this));

		// 确认修改
		Button confirmButton = (Button) view.findViewById(R.id.btn_commit);
		confirmButton.setOnClickListener(new InputSubmitListener(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// callback stays null when the activity does not implement InputCallback, so any reader of
		// it must check for null.
		if (activity != null && activity instanceof InputCallback)
			this.callback = (InputCallback) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Removes the system title bar; the layout shows its own title in tv_title.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog();
		Window window = getDialog().getWindow();
		// ColorDrawable(0) is fully transparent, so only the inflated layout's own background
		// shows across the stretched window.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}
}
