/*
 * Subscribe button on the personal homepage: users who are not logged in are sent to the login
 * screen, and others toggle the subscription for catId.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.View;

import cn.raldatro.agriculture.api.NewsApi;
import cn.raldatro.agriculture.application.MyApplication;

class SubscribeClickListener implements View.OnClickListener {
    final PersonalHomepageActivity activity;

    SubscribeClickListener(PersonalHomepageActivity personalHomepageActivity) {
        this.activity = personalHomepageActivity;
    }

    @Override
    public void onClick(View v) {
        if (MyApplication.getInstance().getLoginStatus() == 0) {
            this.activity.openActivity(LoginActivity.class);
        } else {
            // The first argument is 1 when catSub is "1" and 0 otherwise, so it reports the
            // current state; SubscribeCallback flips catSub only on success.
            NewsApi.subscribe(this.activity.catSub.equals("1") ? 1 : 0, this.activity.catId, new SubscribeCallback(this));
        }
    }
}
