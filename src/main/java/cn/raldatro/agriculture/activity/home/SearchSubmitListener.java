/*
 * Runs a search when the keyboard's search action is pressed, using the search box's current text.
 * Other editor actions return false, so their default handling goes on.
 */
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
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = activity.keyText.getText().toString();
            activity.doSearch(key);
            handled = true;
        }
        return handled;

    }
}
