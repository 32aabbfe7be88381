/*
 * Maps RingTypeSetActivity's three alert-mode radio buttons to the selectedType strings "0", "1"
 * and "2".
 */
package com.bradaza.set;

import android.widget.RadioGroup;

class RingTypeCheckListener implements RadioGroup.OnCheckedChangeListener{

    final RingTypeSetActivity activity;

    RingTypeCheckListener (RingTypeSetActivity activity){

        this.activity=activity;

    }
	//报警方式单选按钮监听器
	
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			// These codes match the flag values RingTypeLoadCallback reads, so a loaded setting
			// and a user choice store the same code.
			if(checkedId==activity.ringRadio.getId()){
				
				activity.selectedType="0";//选中响铃
			}
			else if(checkedId==activity.shakeRadio.getId()){
				
				activity.selectedType="1";//选中震动
			}
			else if(checkedId==activity.ringShakeRadio.getId()){
				
				activity.selectedType="2";//选中响铃加震动
			}
			
		}
	}
