/*
 * Takes the category data returned for the personal homepage and copies it onto the activity. It
 * then redraws the header and starts loading the first news page.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.callback.ValueHandler;

class HomepageInfoCallback extends ValueHandler {
    final PersonalHomepageActivity activity;

    HomepageInfoCallback(PersonalHomepageActivity personalHomepageActivity) {
        this.activity = personalHomepageActivity;
    }

    @Override
    public void handleValue(Object res) {
        applySubscription((SubscribeContent) res);
    }

    public void applySubscription(SubscribeContent content) {
        this.activity.catName = content.getCatname();
        this.activity.catDesc = content.getDescription();
        this.activity.catSub = content.getSub();
        this.activity.catImageUrl = content.getImage();
        // The fields are set before updateHeader so that it shows the new values, and catName is
        // set before the page loads because the news callbacks stamp it on each item.
        this.activity.updateHeader();
        this.activity.loadFirstPage();
    }
}
