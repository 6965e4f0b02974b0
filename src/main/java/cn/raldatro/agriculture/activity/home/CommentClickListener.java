/*
 * Opens DiscussActivity's comment dialog only when the application reports login status 1. For any
 * other status, a click shows a toast and does nothing more.
 */
package cn.raldatro.agriculture.activity.home;

import android.view.View;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.ui.DialogUtils;

class CommentClickListener implements View.OnClickListener {
    final DiscussActivity activity;

    CommentClickListener(final DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int loginStatus = MyApplication.getInstance()
                .getLoginStatus();
        // 1: 已登录
        if (loginStatus == 1) {
            activity.showCommentDialog();
        } else {
            DialogUtils.showToast("登录后可评论");
        }

    }
}
