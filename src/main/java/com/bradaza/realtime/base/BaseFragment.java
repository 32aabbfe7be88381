/*
 * Fragment base class whose two overrides only call the superclass, so subclasses get standard
 * Fragment behaviour.
 */
package com.bradaza.realtime.base;

import android.support.v4.app.Fragment;

/**
 * Fragment基类
 * 
 */
public class BaseFragment extends Fragment {
	
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public boolean getUserVisibleHint() {
		return super.getUserVisibleHint();
	}

	
}
