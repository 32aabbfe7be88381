/*
 * Shows the panel's recording layout; nothing here hides it again.
 */
package com.bradaza.qa;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener
    {

        final Media_1 panel;
        
            ShowPanelClickListener(Media_1 panel) {
            this.panel = panel;
        }

            @Override
            public void onClick(View v)
            {
                panel.recordingLayout.setVisibility(View.VISIBLE);
                
            }
        
    }
