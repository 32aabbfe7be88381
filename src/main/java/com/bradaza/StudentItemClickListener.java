/*
 * Returns the tapped student's person code and name to the calling activity with result code 1,
 * then closes the list.
 */
package com.bradaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradaza.entity.HSPersonData;

class StudentItemClickListener implements AdapterView.OnItemClickListener {
    final StutentActivity owner;

    StudentItemClickListener(StutentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Rows are offset by one, so row 1 reads students entry 0.
        bundle.putString("personcode", ((HSPersonData)this.owner.students.get(position - 1)).getPersonCode());
        bundle.putString("personname", ((HSPersonData)this.owner.students.get(position - 1)).getPersonName());
        intent.putExtras(bundle);
        this.owner.setResult(1, intent);
        this.owner.finish();
    }
}
