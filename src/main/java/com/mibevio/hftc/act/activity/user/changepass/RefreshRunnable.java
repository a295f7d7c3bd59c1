/*
 * Background job for the password change: it checks the old password, changes it on success, and
 * posts one response to the handler passed in.
 */
package com.mibevio.hftc.act.activity.user.changepass;

import android.os.Handler;

import com.mibevio.hftc.act.base.RunnableBase;
import com.mibevio.hftc.dao.dominother.User;
import com.mibevio.hftc.network.NetworkUser;
import com.mibevio.hftc.network.ReponseDo;

public class RefreshRunnable extends RunnableBase {
    String oldpass;
    String newpass;

    public RefreshRunnable(Handler handler, String oldpass, String newpass) {
        super(handler);
        this.oldpass = oldpass;
        this.newpass = newpass;
    }

    @Override
    public void run() {
        // verify the old password by logging in with it before changing it
        ReponseDo jCheck = NetworkUser.UserLogin(User.getSelf().getFunId(), oldpass);
        if (jCheck.isSucc()) {
            ReponseDo jAlter = NetworkUser.UserAlterPassword(User.getSelf().getFunId(), newpass);
            // The saved login info is updated only after the server accepts the new password, so a
            // failed change keeps the old stored credentials.
            if (jAlter.isSucc()) {
                User.saveLoginInfo(User.getSelf().getFunId(), newpass);
            }
            sendMessage(jAlter);
        } else {
            sendMessage(jCheck);
        }
    }
}
