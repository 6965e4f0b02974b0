/*
 * Maps a reply to a success or failure callback by its result code, with no payload parsing, and
 * shows a toast for server-side error codes.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Turns a response with no payload into a callback. Result code 0 calls handleValue(null), and any
 * other outcome calls handleFailure(null).
 */
final class ErrorOnlyHandler extends AsyncHttpResponseHandler {
    final ValueHandler listener;

    ErrorOnlyHandler(ValueHandler listener) {
        this.listener = listener;
    }

    /**
     * Reached for transport errors and non-success HTTP statuses, where no result code is parsed
     * and no toast is shown.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (listener != null) {
            listener.handleFailure(null);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        int retCode = ApiClient.parseResultCode(responseBody);
        if (retCode == 0) {
            if (listener != null) {
                listener.handleValue(null);
            }
        } else {
            // The code goes only to the toast; the listener gets null and learns just that the
            // call failed.
            ErrorToastUtils.showError(retCode);
            if (listener != null) {
                listener.handleFailure(null);
            }
        }
    }
}
