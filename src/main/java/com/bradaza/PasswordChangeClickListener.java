/*
 * Validates the change-password form in a fixed order. The old password must be present and match
 * the stored one, both new fields must be non-empty, and the two new entries must be equal. Only
 * when every check passes does it call submitPassword; otherwise it shows one long toast for the
 * first failing check.
 */
package com.bradaza;

import android.view.View;
import android.widget.Toast;

class PasswordChangeClickListener implements View.OnClickListener {
    final UpatePassword owner;

    PasswordChangeClickListener(UpatePassword owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String oldPassword = this.owner.oldPasswordEdit.getText().toString();
        // The new password is kept on the owner before validation so the update callback can save
        // it on success.
        this.owner.pendingPassword = this.owner.newPasswordEdit.getText().toString();
        String confirmPassword = this.owner.confirmPasswordEdit.getText().toString();
        if(oldPassword.equals("")) {
            Toast.makeText(this.owner, "原密码不能为空！！！", Toast.LENGTH_LONG).show();
        } else if(!this.owner.storedPassword.equals(oldPassword)) {
            Toast.makeText(this.owner, "原密码错误，请重新输入！！！", Toast.LENGTH_LONG).show();
        } else if(!this.owner.pendingPassword.equals("") && !confirmPassword.equals("")) {
            if(!this.owner.pendingPassword.equals(confirmPassword)) {
                Toast.makeText(this.owner, "两次新密码不一致，请重新输入！！！", Toast.LENGTH_LONG).show();
            } else {
                this.owner.submitPassword();
            }
        } else {
            Toast.makeText(this.owner, "新密码不能为空！！！", Toast.LENGTH_LONG).show();
        }

    }
}
