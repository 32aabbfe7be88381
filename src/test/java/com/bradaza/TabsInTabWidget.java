package com.bradaza;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Host support (robolectric.properties): Robolectric's TabHost adds a tab's indicator view to the
 * TabHost itself, over its content; a device puts it in the TabWidget (android:id/tabs), where the
 * layout places the tabs, and marks the current one there. Everything else stays Robolectric's.
 */
@Implements(TabHost.class)
public class TabsInTabWidget extends ShadowTabHost {
	@RealObject
	TabHost host;

	@Implementation
	@Override
	protected void addTab(TabHost.TabSpec spec) {
		super.addTab(spec);
		View indicator = Shadow.<ShadowTabSpec>extract(spec).getIndicatorAsView();
		TabWidget tabs = (TabWidget) host.findViewById(android.R.id.tabs);
		if (indicator != null && tabs != null && indicator.getParent() == host) {
			host.removeView(indicator);
			// the layout parameters TabWidget gives a view that comes without any
			indicator.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
			tabs.addView(indicator);
			select(getCurrentTab());
		}
	}

	@Implementation
	@Override
	protected void setCurrentTab(int index) {
		super.setCurrentTab(index);
		select(index);
	}

	private void select(int index) {
		TabWidget tabs = (TabWidget) host.findViewById(android.R.id.tabs);
		if (tabs != null && index >= 0 && index < tabs.getTabCount()) tabs.setCurrentTab(index);
	}
}
