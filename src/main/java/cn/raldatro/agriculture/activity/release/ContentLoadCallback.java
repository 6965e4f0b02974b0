/*
 * Handles the load of a post being edited, and both outcomes first dismiss the loading dialog.
 * Success hands the JSON to ReleaseActivity.restoreDraft, while failure makes the activity show an
 * error and lock its editors.
 */
package cn.raldatro.agriculture.activity.release;

import android.app.Dialog;

import cn.raldatro.agriculture.callback.ValueHandler;

class ContentLoadCallback extends ValueHandler<String> {
    final Dialog dialog;
    final ReleaseActivity activity;

    ContentLoadCallback(ReleaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void handleFailure(String t) {
        onContentLoadFailed(t);
    }

    public void onContentLoaded(String contentString) {
        dialog.dismiss();
        activity.restoreDraft(contentString);
    }

    @Override
    public void handleValue(String t) {
        onContentLoaded(t);
    }

    public void onContentLoadFailed(String message) {
        dialog.dismiss();
        activity.showLoadError();
    }
}
