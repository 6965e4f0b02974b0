/*
 * After a profile update succeeds, it redraws the user info on the profile screen, which it
 * reaches through the ProfileInfoCallback that sent the request; the reply text is ignored.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.callback.ValueHandler;

class ProfileUpdateCallback extends ValueHandler {
    final ProfileInfoCallback callback;

    ProfileUpdateCallback(ProfileInfoCallback profileInfoCallback) {
        this.callback = profileInfoCallback;
    }

    @Override
    public void handleValue(Object res) {
        refreshAfterUpdate((String) res);
    }

    public void refreshAfterUpdate(String res) {
        this.callback.activity.showUserInfo();
    }
}
