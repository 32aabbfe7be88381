package com.bradaza.realtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of the play screen's loading percentage.
 */
public class LoadingTextView extends TextView {

	public LoadingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
