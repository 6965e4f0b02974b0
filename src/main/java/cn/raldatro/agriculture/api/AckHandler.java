/*
 * Turns a reply that carries only a result code into a ValueHandler call: onFailure covers
 * transport errors, and onSuccess decides by the parsed code.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Acknowledges a request without reading its data. Result code 0 calls handleValue(null), and
 * anything else calls handleFailure(null).
 */
final class AckHandler extends AsyncHttpResponseHandler {
    /**
     * May be null; each use below checks it, so with no listener only the toast on a non-zero code
     * has any effect.
     */
    final ValueHandler listener;

    AckHandler(ValueHandler listener) {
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
        int retCode = ApiClient.parseResultCode(responseBody);
        if (retCode == 0) {
            if (listener != null) {
                listener.handleValue(null);
            }
        } else {
            // The toast comes before the listener call, so it still shows when no listener is set.
            ErrorToastUtils.showError(retCode);
            if (listener != null) {
                listener.handleFailure(null);
            }
        }
    }
}
