/*
 * On success, stores the username given at construction under the key "username" in preferences,
 * then sends a message with what 2 to ChangePhoneActivity2's handler.
 */
package cn.raldatro.agriculture.activity.mine;

import android.os.Message;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.util.PrefsUtil;

class SaveUsernameCallback extends ValueHandler {

    final ChangePhoneActivity2 activity;
    final String username;

    SaveUsernameCallback(ChangePhoneActivity2 activity, String username) {

        this.activity = activity;
        this.username = username;

    }

    public void saveUsernameAndNext(String result) {

        // The username is stored before the message goes out, so whatever handles that message
        // already finds the new value.
        PrefsUtil.put(activity, "username", username);

        Message message = new Message();
        message.what = 2;

        activity.handler.sendMessage(message);

    }

    @Override
    public void handleValue(Object o) {
        saveUsernameAndNext((String) o);
    }

}
