/*
 * Reduces a response to success or failure by its result code alone, with the same branches as
 * ResultHandler. Code 0 calls handleValue with an empty string, other codes show the error toast,
 * and nothing is parsed, stored or broadcast.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 接受判断result
 */
final class SimpleResultHandler extends AsyncHttpResponseHandler {
    final ValueHandler callback;

    SimpleResultHandler(ValueHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        int code = ApiClient.parseResultCode(responseBody);
        if (code == 0) {
            if (callback != null) {
                callback.handleValue("");
            }
        } else {
            // A non-zero code shows its toast, then calls handleFailure(null).
            ErrorToastUtils.showError(code);
            if (callback != null) {
                callback.handleFailure(null);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[]
            responseBody,
                          Throwable error) {
        // A transport failure calls handleFailure(null) without a toast, so the callback cannot
        // tell it from a server error by the argument.
        if (callback != null) {
            callback.handleFailure(null);
        }
    }
}
