/*
 * Checks only the result code of a response. On code 0 it calls the callback with an empty string
 * and then sends the user-logout broadcast. The response data is never read.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.broadcast.BroadcastSender;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 接受判断result
 */
final class RefreshBroadcastHandler extends AsyncHttpResponseHandler {
    final ValueHandler callback;

    RefreshBroadcastHandler(ValueHandler callback) {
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
            // The logout broadcast follows the callback, so the callback runs before receivers
            // react to the logout.
            BroadcastSender.sendUserLogoutBroadcast();
        } else {
            // A non-zero code shows the toast, calls handleFailure(null) and sends no broadcast.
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
        // Transport failures pass null to handleFailure, matching the non-zero code path but
        // without a toast.
        if (callback != null) {
            callback.handleFailure(null);
        }
    }
}
