/*
 * When a reply row with a nonzero rAID is tapped, opens Release_OfflineMsg with flag "4" and that
 * reply's text.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.HSRecordAnswerData;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final StuReply owner;

    ReplyItemClickListener(StuReply owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are shifted down by one, so row 1 reads adapter entry 0.
        HSRecordAnswerData data = this.owner.adapter.getAnswer(position - 1);
        // rAID must parse as an integer. Rows whose rAID is 0 do nothing when tapped.
        int answerId = Integer.parseInt(data.getrAID());
        if (answerId != 0) {
            Intent intent = new Intent(this.owner, Release_OfflineMsg.class);
            Bundle bundle = new Bundle();
            bundle.putString("flag", "4");
            bundle.putString("replyContent", data.getrACommon());
            intent.putExtras(bundle);
            this.owner.startActivity(intent);
        }

    }
}
