/*
 * Mirrors the WebView's load progress on the activity's progress bar and resets the page state
 * whenever a new load is under way.
 */
package cn.raldatro.agriculture.activity.home;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final NewsActivity activity;

    ProgressChromeClient(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
        // At 100 the activity's loadOnce runs. Any lower value shows the bar again and clears
        // contentInfo and loadRequested, so content from the previous page is not kept for the one
        // now loading.
        if (newProgress == 100) {
            activity.loadOnce();
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.contentInfo = null;
            activity.loadRequested = false;
        }
    }
}
