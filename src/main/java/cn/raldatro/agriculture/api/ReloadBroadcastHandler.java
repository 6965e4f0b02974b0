/*
 * Checks only the result code of a response. On code 0 it calls the callback with an empty string
 * and then sends the user-info update broadcast. Otherwise it shows the error toast and passes
 * null to handleFailure.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.broadcast.BroadcastSender;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 接受判断result，成功后发送用户信息更新广播
 */
final class ReloadBroadcastHandler extends AsyncHttpResponseHandler {
    final ValueHandler callback;

    ReloadBroadcastHandler(ValueHandler callback) {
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
            // Nothing is written to MyApplication here, so the broadcast alone signals the change.
            BroadcastSender.sendUserInfoUpdateBroadcast();
        } else {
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
        // A transport failure shows no toast and sends no broadcast.
        if (callback != null) {
            callback.handleFailure(null);
        }
    }
}
