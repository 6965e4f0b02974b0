package cn.raldatro.agriculture.activity.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchSubmitListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchSubmitListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean handle = false;
        // Only the search action is handled and consumed; other actions return false and keep
        // their default handling. Empty text still reaches doSearch, which ignores it.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            String key = activity.keyText.getText().toString();
            activity.doSearch(key);
            handle = true;
        }
        return handle;

    }
}
