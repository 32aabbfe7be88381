/*
 * Plays the voice clip tapped in the panel's list through the panel's playAudio, and logs any
 * IOException it throws.
 */
package com.bradaza.qa;

import android.view.View;
import android.widget.AdapterView;

import com.bradaza.tool.WriteToFile;

import java.io.File;
import java.io.IOException;

class RecordItemClickListener implements AdapterView.OnItemClickListener
    {
        final Media_1 panel;
        
        
        
        RecordItemClickListener(Media_1 panel) {
            super();
            this.panel = panel;
        }



        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
        {

            // The list position is shifted by one before the adapter lookup, as in
            // DeleteConfirmListener, so position 1 is adapter item 0.
            File file = (File) panel.voiceAdapter.getItem(position - 1);
            try {
                panel.playAudio(file.getAbsolutePath());
            } catch (IOException e) {
                WriteToFile.log("-----" + e.getMessage());
            }
        }
    }
