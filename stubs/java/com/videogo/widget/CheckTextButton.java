// Stand-in for the Ezviz (videogo) open SDK: a check button whose own toggling on a tap can be turned
// off, so that its owner sets the checked state.
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckTextButton extends CheckBox {
    private boolean toggleEnable = true;

    public CheckTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToggleEnable(boolean enable) {
        toggleEnable = enable;
    }

    @Override
    public void toggle() {
        if (toggleEnable) super.toggle();
    }
}
