/*
 * Adapts an edit-content reply into a ValueHandler<String>. On result code 0 the data member is
 * handed over as a raw string. A transport failure or a nonzero code reports failure, and a
 * nonzero code also shows a toast.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class EditContentHandler extends AsyncHttpResponseHandler {
    final ValueHandler<String> callback;

    EditContentHandler(ValueHandler<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        if (null != callback)
            callback.handleFailure(null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

        int result = ApiClient.parseResultCode(bytes);
        if (result == 0) {
            if (null != callback) {
                // The data string is not parsed here. It is "" when the body has no data member.
                String data = ApiClient.parseData(bytes);

                callback.handleValue(data);
            }

        } else {
            ErrorToastUtils.showError(result);
            if (null != callback)
                callback.handleFailure(null);
        }
    }
}
