/*
 * Reads a numeric verification code from a response and gives it to the callback as a string.
 * Result code 0 leads to parsing the data as a JSON object and reading its verifyCode field. Other
 * codes and transport failures call handleFailure(null).
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 获取验证码
 */
final class VerifyCodeHandler extends AsyncHttpResponseHandler {
    final ValueHandler callback;

    VerifyCodeHandler(ValueHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        int code = ApiClient.parseResultCode(responseBody);
        if (code == 0) {
            String data = ApiClient.parseData(responseBody);
            // If the data is malformed, the error is printed and handleFailure gets null.
            try {
                JSONObject jsonItem = new JSONObject(data);
                // A verifyCode that is neither a number nor a numeric string throws here and lands
                // in the catch below.
                int captchaKey = jsonItem.getInt("verifyCode");
                if (callback != null) {
                    // The int is turned back into text by concatenation, so a verifyCode of 4821
                    // arrives as "4821", while a string "0123" would come through getInt as 123
                    // and arrive as "123".
                    callback.handleValue("" + captchaKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.handleFailure(null);
                }
            }
        } else {
            // Any non-zero code shows the error toast, then calls handleFailure(null).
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
        if (callback != null) {
            callback.handleFailure(null);
        }
    }
}
