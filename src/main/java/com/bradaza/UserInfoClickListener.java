/*
 * Click handler that opens the Userinfo activity from Home; it uses nothing from the clicked view.
 */
package com.bradaza;

import android.content.Intent;
import android.view.View;

class UserInfoClickListener implements View.OnClickListener {
    final Home home;

    UserInfoClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(home, Userinfo.class);
        home.startActivity(intent);

    }
}
