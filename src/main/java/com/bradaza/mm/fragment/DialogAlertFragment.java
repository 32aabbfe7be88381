package com.bradaza.mm.fragment;

/**
 * The confirm dialog (layout dialog_fragment_alert) and what its host hears from it.
 */
public class DialogAlertFragment {

	public interface Callback {
		void onDialogConfirmed();

		void onDialogDismissed();
	}
}
