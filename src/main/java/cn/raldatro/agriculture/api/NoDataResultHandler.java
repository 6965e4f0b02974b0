package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Used when a request returns no data to deliver. Code 0 calls handleValue(null), and everything
 * else calls handleFailure(null).
 */
final class NoDataResultHandler extends AsyncHttpResponseHandler {
    final ValueHandler listener;

    NoDataResultHandler(ValueHandler listener) {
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
        int ret = ApiClient.parseResultCode(responseBody);
        if (ret == 0) {
            if (listener != null) {
                listener.handleValue(null);
            }
        } else {
            // The toast appears for server-reported errors only. Network failures call
            // handleFailure(null) silently.
            ErrorToastUtils.showError(ret);
            if (listener != null) {
                listener.handleFailure(null);
            }
        }
    }
}
