package com.bradaza.mm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that measures to the full height of its rows, for use inside a scrolling parent.
 */
public class NoScrollGridView extends GridView{
	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	public NoScrollGridView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	public NoScrollGridView(Context context){
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// Let the grid take as much height as it needs so all rows show without scrolling
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		// MAX_VALUE >> 2 fits MeasureSpec's 30-bit size field, since the top two bits hold the
		// mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
