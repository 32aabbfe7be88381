/*
 * Opens the Chatting screen for the tapped class, passing its school, grade and class codes and
 * the signed-in account as the teacher code.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.HSClassData;

class ClassChatItemClickListener implements AdapterView.OnItemClickListener {
    final TeaChatting owner;

    ClassChatItemClickListener(TeaChatting owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is used as is, with no header offset.
        HSClassData data = this.owner.adapter.getClassAt(position);
        Intent intent = new Intent(this.owner, Chatting.class);
        Bundle bundle = new Bundle();
        bundle.putString("schoolCode", data.getSchoolCode());
        bundle.putString("gradeCode", data.getGradeCode());
        bundle.putString("classID", data.getClassCode());
        // Falls back to an empty string when no "Account" preference is stored.
        bundle.putString("teacherCode", this.owner.prefs.getString("Account", ""));
        intent.putExtras(bundle);
        this.owner.startActivity(intent);
    }
}
