/*
 * Takes the value entered for one profile field and sends it to the server under the activity's
 * editKey. When the update succeeds, it refreshes the shown profile.
 */
package cn.raldatro.agriculture.activity.mine;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import cn.raldatro.agriculture.api.UserApi;
import cn.raldatro.agriculture.callback.ValueCallback;

class ProfileInfoCallback implements ValueCallback<String> {
    final ProfileActivity activity;

    ProfileInfoCallback(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public void onResult(String value) {
        // Null or empty input sends nothing, and onComplete does nothing.
        if (!TextUtils.isEmpty(value)) {
            Map<String, String> param = new HashMap<>();
            param.put(this.activity.editKey, value);
            UserApi.updateUser(param, new ProfileUpdateCallback(this));
        }
    }

    @Override
    public void onComplete() {
    }
}
