/*
 * Sends colors from the picker to the sketch pad. The media screen's colorTarget decides where a
 * color goes: 1 is the stroke color and 2 the background color. The background follows the picker
 * live while it moves, but the stroke color changes only when a color is finally selected.
 */
package com.bradaza.qa;

import com.bradaza.canavs.ColorSelector;

class PenColorSelectorListener implements ColorSelector.ColorSelectorListener {

    final Media voiceRecorder;
    
        PenColorSelectorListener(Media voiceRecorder) {
            this.voiceRecorder = voiceRecorder;
        }
    
        @Override
        public void onColorSelected(ColorSelector picker) {
            int color = picker.getPenColor();
            // Final selection: target 1 sets the stroke color, target 2 the background, and any
            // other value does nothing.
            switch (voiceRecorder.colorTarget) {
            case 1:
                voiceRecorder.sketchPad.setStrokeColor(color);
                break;
            case 2:
                voiceRecorder.sketchPad.setBkColor(color);
                break;
            default:
                break;
            }
        }
    
        @Override
        public void onColorChanging(ColorSelector picker) {
            int color = picker.getPenColor();
    
            // While dragging, only target 2 is previewed live; target 1 waits for onColorSelected.
            switch (voiceRecorder.colorTarget) {
            case 1:
    
                break;
            case 2:
                voiceRecorder.sketchPad.setBkColor(color);
                break;
            default:
                break;
            }
        }
    
        @Override
        public void onColorChanged(ColorSelector picker) {
            int color = picker.getPenColor();
    
            // Same rule as onColorChanging: only the background changes at this stage.
            switch (voiceRecorder.colorTarget) {
            case 1:
    
                break;
            case 2:
                voiceRecorder.sketchPad.setBkColor(color);
                break;
            default:
                break;
            }
        }
        
    }
