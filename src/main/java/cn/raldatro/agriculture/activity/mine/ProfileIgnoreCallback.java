/*
 * Success handler for profile requests whose reply is not needed; the result is cast to String and
 * then dropped.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.callback.ValueHandler;

class ProfileIgnoreCallback extends ValueHandler {
    final ProfileActivity activity;

    ProfileIgnoreCallback(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public void handleValue(Object return_info) {
        ignoreResult((String) return_info);
    }

    public void ignoreResult(String return_info) {
    }
}
