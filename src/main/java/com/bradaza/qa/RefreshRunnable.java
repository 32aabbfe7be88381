/*
 * Each time it runs, it asks the panel to refresh its amplitude display.
 */
package com.bradaza.qa;

class RefreshRunnable implements Runnable
    {
        final Media_1 panel;
        
        
        
        RefreshRunnable(Media_1 panel) {
            super();
            this.panel = panel;
        }

        @Override
        public void run()
        {
            panel.updateAmplitude();
        }
    }
