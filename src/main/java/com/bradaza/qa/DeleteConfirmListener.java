/*
 * Confirm button for deleting a recorded voice clip: it finds the clip's File through the panel's
 * adapter, drops it from the shared list, deletes it on disk and refreshes the list view.
 */
package com.bradaza.qa;

import android.content.DialogInterface;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener
        {
            final Media_1.DeleteLongClickListener dialogHolder;
            private final int position;
            
                DeleteConfirmListener(com.bradaza.qa.Media_1.DeleteLongClickListener dialogHolder,
                        int position) {
                    this.dialogHolder = dialogHolder;
                    this.position = position;
                }

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The click position is shifted by one, as in RecordItemClickListener, so
                    // position 1 maps to adapter item 0.
                    File file = (File) dialogHolder.panel.voiceAdapter.getItem(position - 1);
                    dialogHolder.panel.voiceFiles.remove(file);
                    // The list entry is removed before the file is deleted, and the adapter is
                    // told afterwards so the row disappears.
                    file.delete();
                    dialogHolder.panel.voiceAdapter.notifyDataSetChanged();
                }
            }
