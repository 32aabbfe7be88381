/*
 * Click handler for the publish button. It reads title, content and the selected type, and shows a
 * toast for the first empty one, checked in the order type, title, content. Otherwise it calls
 * submitBroadcast with the account, name and school values from preferences.
 */
package com.bradaza;

import android.view.View;
import android.widget.Toast;

class PublishBroadcastClickListener implements View.OnClickListener{
    final Fabu_Broadcast activity;

    PublishBroadcastClickListener(Fabu_Broadcast activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {

        String title=activity.titleEdit.getText().toString();
        String  content=  activity.contentEdit.getText().toString();
        String type =((Fabu_Broadcast.TypeOption)activity.typeSpinner.getSelectedItem()).getValue();
        if(type.equals("")||type==null){
            Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
        }else if(title.equals("")||title==null){
            Toast.makeText(activity, "广播标题不能为空",Toast.LENGTH_LONG).show();
        }else if(content.equals("")||content==null){
            Toast.makeText(activity, "广播内容不能为空",Toast.LENGTH_LONG).show();
        }else{

            // Account, PersonName, SchoolCode and SchoolName fall back to empty strings when
            // missing.
            activity.submitBroadcast(activity.prefs.getString("Account", ""), activity.prefs.getString("PersonName",""), activity.prefs.getString("SchoolCode",""),
                    activity.prefs.getString("SchoolName",""),content, "",type,"",title);
        }

    }
}
