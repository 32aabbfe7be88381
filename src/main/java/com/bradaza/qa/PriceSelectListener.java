/*
 * Handles a pick in the price dialog. It compares the account's "dous" balance from loginPrefs
 * with the chosen price. An insufficient balance shows a top-up toast; otherwise the price is
 * saved as "dous" in questPrefs and the submit dialog opens.
 */
package com.bradaza.qa;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

class PriceSelectListener implements DialogInterface.OnClickListener {

    final PVDActivity activity;
    private final String[] prices;

    PriceSelectListener(PVDActivity outerActivity, String[] priceArray) {
        this.activity = outerActivity;
        this.prices = priceArray;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Both values are parsed as integers, so a non-numeric string throws
        // NumberFormatException. For example, a balance of "5" with a price of "10" fails the
        // check, while "10" against "10" passes.
        int dous = Integer.parseInt(
                activity.loginPrefs.getString("dous", "0"));
        int price = Integer.parseInt(prices[which]);
        if (dous < price) {
            Toast.makeText(activity, "豆豆总数不足以提问，请先充值！",
                    Toast.LENGTH_LONG).show();
        } else {
            SharedPreferences.Editor editor = activity.questPrefs.edit();
            // Stores the price string itself, which AskQuestionClickListener later reads as a
            // nonzero "dous".
            editor.putString("dous", prices[which]);
            editor.commit();
            activity.showSubmitDialog();
        }
    }

}
