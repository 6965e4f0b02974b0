/*
 * Passes the text entered for a comment on to DiscussActivity.submitComment. Null or empty text is
 * dropped, so no blank comment is sent, and completion is ignored.
 */
package cn.raldatro.agriculture.activity.home;

import android.text.TextUtils;

import cn.raldatro.agriculture.callback.ValueCallback;

class CommentSubmitCallback implements ValueCallback<String> {
    final DiscussActivity activity;

    CommentSubmitCallback(final DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            activity.submitComment(result);
        }
    }

    @Override
    public void onComplete() {

    }
}
