/*
 * Dialog button handler that only cancels the dialog it belongs to; onClick never reads the stored
 * holder.
 */
package com.bradaza.qa;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
        {
            final Media_1.DeleteLongClickListener dialogHolder;
            


            CancelDialogListener(com.bradaza.qa.Media_1.DeleteLongClickListener dialogHolder) {
                this.dialogHolder = dialogHolder;
            }

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // cancel() also runs any cancel listener set on the dialog before it dismisses it.
                dialog.cancel();

            }
        }
