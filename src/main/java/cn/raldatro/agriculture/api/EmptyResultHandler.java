/*
 * Reduces a reply to success or failure by its result code alone, ignoring any data, and reports
 * it through a ValueHandler whose value is always null.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Completion handler for requests whose reply has no data. Code 0 calls handleValue(null), and any
 * other result calls handleFailure(null).
 */
final class EmptyResultHandler extends AsyncHttpResponseHandler {
    final ValueHandler listener;

    EmptyResultHandler(ValueHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (listener != null) {
            listener.handleFailure(null);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Any non-zero code counts as failure; the code itself goes only to the toast, while the
        // listener gets null either way and cannot tell codes apart.
        int ret = ApiClient.parseResultCode(responseBody);
        if (ret == 0) {
            if (listener != null) {
                listener.handleValue(null);
            }
        } else {
            ErrorToastUtils.showError(ret);
            if (listener != null) {
                listener.handleFailure(null);
            }
        }
    }
}
