/*
 * Parses the reply data into a flat Map<String, String> with Gson, with StringMapToken carrying
 * the parameterized type, and reports non-zero codes and transport errors as failures.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

/**
 * Delivers the data as a Map<String, String> on code 0. Other outcomes call handleFailure(null).
 */
final class StringMapHandler extends AsyncHttpResponseHandler {
    final ValueHandler listener;

    StringMapHandler(ValueHandler listener) {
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
                String data = ApiClient.parseData(responseBody);
                // Values are read as strings, so numeric or boolean JSON values come through as
                // their text; a nested object or array makes Gson throw out of onSuccess.
                Map<String, String> datas = new Gson().fromJson(data, new StringMapToken(this).getType());
                listener.handleValue(datas);
            }
        } else {
            // Non-zero codes are shown to the user first and then reported; the map is never built
            // in this branch.
            ErrorToastUtils.showError(retCode);
            if (listener != null) {
                listener.handleFailure(null);
            }
        }
    }
}
