/*
 * Switches InfoActivity's tab host to the tab whose tag belongs to the radio button just checked,
 * out of three buttons.
 */
package com.bradaza.set;

import android.widget.RadioGroup;

import com.bradaza.R;

class InfoTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final InfoActivity activity;

    InfoTabCheckListener(InfoActivity activity) {
        this.activity = activity;
    }

    //信息选项卡监听器
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any other checked id leaves the current tab unchanged. Each tag string here must match a
        // tag the tab host's tabs were registered with.
        switch (i) {
            case R.id.unprocess_btn:
                activity.tabHost.setCurrentTabByTag("未处理");
                break;
            case R.id.process_btn:
                activity.tabHost.setCurrentTabByTag("已处理");
                break;
            case R.id.senmsg_btn:
                activity.tabHost.setCurrentTabByTag("发送信息");
                break;
        }
    }
}
