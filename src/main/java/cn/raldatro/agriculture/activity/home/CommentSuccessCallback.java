/*
 * Handles a successful comment submission by showing a success toast and then reloading
 * DiscussActivity's hot comments. handleValue only delegates, and the Void value is never read.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.DialogUtils;

class CommentSuccessCallback extends ValueHandler<Void> {
    final DiscussActivity activity;

    CommentSuccessCallback(final DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleValue(Void value) {
        showCommentSuccess(value);
    }

    public void showCommentSuccess(Void value) {
        DialogUtils.showToast("评论成功");
        activity.loadHotComments();
    }
}
