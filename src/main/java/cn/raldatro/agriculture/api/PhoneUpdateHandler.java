/*
 * Applies a phone number change locally once the server confirms it. On result code 0 the phone
 * given to the constructor replaces the one in MyApplication's UserInfo, the callback gets an
 * empty string, and a user-info update broadcast is sent.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.broadcast.BroadcastSender;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 更新手机号码
 */
final class PhoneUpdateHandler extends AsyncHttpResponseHandler {
    final String phone;
    final ValueHandler callback;

    PhoneUpdateHandler(String phone, ValueHandler callback) {
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        int code = ApiClient.parseResultCode(responseBody);
        if (code == 0) {
            // The local update happens before the callback and the broadcast, so both see the new
            // number.
            MyApplication.getInstance().getUserInfo().setPhone(phone);
            if (callback != null) {
                callback.handleValue("");
            }
            BroadcastSender.sendUserInfoUpdateBroadcast();
        } else {
            // On failure the stored phone keeps its old value, and handleFailure gets null.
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
        // A transport failure leaves the stored phone alone and, like a non-zero code, passes null
        // to handleFailure.
        if (callback != null) {
            callback.handleFailure(null);
        }
    }
}
