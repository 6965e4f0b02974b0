package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Success is signalled by handleValue(null) and failure by accept(null), so callers tell them
 * apart by which method runs.
 */
final class SimpleResultHandler extends AsyncHttpResponseHandler {
    final ValueHandler listener;

    SimpleResultHandler(ValueHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (listener != null) {
            listener.accept(null);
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
            // Non-zero codes show the error toast before the listener hears about the failure.
            ErrorToastUtils.showError(ret);
            if (listener != null) {
                listener.accept(null);
            }
        }
    }
}
